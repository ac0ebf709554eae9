/*
 * Shows one type of user input, such as bookmarks or all inputs, in a vertical RecyclerView, with
 * a placeholder text when the list is empty. The type comes from the arguments that newInstance
 * sets and onCreate reads. The listener is resolved in onAttach from the parent fragment or the
 * hosting activity, and it supplies both the items and the display mode. setupView builds the
 * adapter over one list owned by the fragment, and reloadData refills that same list in place, so
 * the adapter is never replaced. The fragment stays on the event bus from attach to detach and
 * reloads on config or annotation changes.
 */
package com.talmelin.core.ui.userinputs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnnotationsListFragment extends Fragment {
    /**
     * Implemented by the parent fragment or the host activity; it provides the data and display
     * mode per input type and handles item taps and menu requests.
     */
    public interface UserInputsListInteractionListener {
        int getDisplayMode(String type);

        ArrayList<UserInputItem> getUserInputs(String type);

        void onOpenInReader(UserInputItem item);

        void onUserInputMenu(UserInputItem item);
    }

    private AnnotationsListAdapter adapter;

    private String inputsType;

    private boolean inputsFrom;

    private UserInputsListInteractionListener listener;

    private RecyclerView recyclerView;

    private TextView placeholderView;

    /**
     * Shared with the adapter by reference: reloadData clears and refills it, then notifies the
     * adapter, so the adapter sees new contents without being handed a new list.
     */
    private final ArrayList userInputs = new ArrayList();

    /**
     * Reads the display mode and the items for the current type from the listener, refreshes the
     * adapter, then toggles the empty placeholder. setupView must have run first, since adapter,
     * recyclerView and placeholderView are created there.
     */
    private void reloadData() {
        adapter.setDisplayMode(listener.getDisplayMode(inputsType));
        if (listener != null) {
            userInputs.clear();
            userInputs.addAll(listener.getUserInputs(inputsType));
        }
        adapter.notifyDataSetChanged();
        // Must come after the refill, because the empty check uses the adapter's item count.
        updateEmptyState();
    }

    private View setupView() {
        // Inflated with no parent, so layout params from the root element are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.annotations_fragment_generic, null);
        recyclerView =  view.findViewById(R.id.grid_view);
        placeholderView = view.findViewById(R.id.place_holder);
        // The adapter receives the same userInputs list, which is still empty at this point; the
        // reloadData call below fills it.
        adapter = new AnnotationsListAdapter(getContext(), listener, userInputs, listener.getDisplayMode(inputsType));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reloadData();
        return view;
    }

    /**
     * When the list is empty, the list view is hidden and a localized message is shown instead.
     * Only the "bookmark" and "all" types set a text, so any other type keeps whatever text the
     * placeholder already had.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
            switch (inputsType) {
                case "bookmark":
                    placeholderView.setText(StringUtils.getString("GT_USER_INPUTS_NO_BOOKMARK"));
                    break;
                case "all":
                    placeholderView.setText(StringUtils.getString("GT_USER_INPUTS_NO_INPUT"));
                    break;
            }
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        }
    }
    /**
     * Stores both values in a Bundle so the system can recreate the fragment with the same type
     * and flag.
     */
    public static AnnotationsListFragment newInstance(String inputsType, boolean inputsFrom) {
        AnnotationsListFragment fragment = new AnnotationsListFragment();
        Bundle args = new Bundle();
        args.putString("inputs_type", inputsType);
        args.putBoolean("inputs_from", inputsFrom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers on the event bus only once, since the isRegistered check prevents a duplicate
     * registration. It then picks the listener, and a parent fragment takes priority over the
     * activity. If there is no parent fragment and the activity does not implement the interface,
     * listener stays null.
     */
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }
        if (getParentFragment() != null) {
            listener = (UserInputsListInteractionListener)getParentFragment();
        }
        else if (getActivity() instanceof UserInputsListInteractionListener) {
            Activity activity = (Activity)ctx;
            try {
                listener = (UserInputsListInteractionListener)activity;
            }
            catch (ClassCastException e) {
                throw new ClassCastException(activity + " must implement OnValuesFragmentListener");
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            inputsType = getArguments().getString("inputs_type");
            inputsFrom = getArguments().getBoolean("inputs_from");
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup root, Bundle bundle) {
        super.onCreateView(layoutInflater, root, bundle);
        return setupView();
    }

    /**
     * Clears the listener and unregisters, pairing with onAttach so that no events arrive after
     * detach.
     */
    public void onDetach() {
        super.onDetach();
        listener = null;
        EventsManager.getEventBus().unregister(this);
    }

    /**
     * Delivered on the main thread; the adapter null check skips the reload when the view has not
     * been created yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent configChangedEvent) {
        if (adapter != null) {
            reloadData();
        }
    }

    /**
     * Reloads on every annotation change, also on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnnotationsChangeEvent event) {
        reloadData();
    }
}
