/*
 * Shows the notebook as one row per book that has annotations or bookmarks, with counts, ordered
 * by most recent activity. The user inputs are loaded into userInputsByType. updateList then
 * merges the "all" and "bookmark" lists, sorts them newest first and groups them by sharing id
 * into GlobalNoteBookItem rows. It filters those rows by the search text and installs a fresh
 * adapter. Main-thread event handlers reload and rerun updateList after annotation or bookmark
 * syncs and after shelf or notebook changes, while language and config events only relocalize.
 * Pull-to-refresh posts a RefreshDeskEvent, and the spinner follows that event's state.
 */
package com.talmelin.core.ui.desk.items.notebook;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelin.core.R;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.notebook.NotebookContentUpdateEvent;
import com.talmelin.core.events.shelf.RefreshDeskEvent;
import com.talmelin.core.events.shelf.ShelfContentUpdateEvent;
import com.talmelin.core.events.synchronization.SynchroEvent;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.managers.userinputs.UserInputsManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.desk.items.DeskBaseFragment;
import com.talmelin.core.ui.userinputs.UserInputItem;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeskNotebookFragment extends DeskBaseFragment {

    // Properties
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Tapping a row opens the "userInputs" view for that book, passing its project id and title as
     * arguments.
     */
    private final GlobalNotebookItemHolder.GlobalNotebookItemListener itemListener = item -> {
        Bundle args = new Bundle();
        args.putString("arg_bookid", item.getBook().getProjectId());
        args.putString("title", item.getBook().getTitle());
        WorkflowManager.getInstance().displayView(getActivity(), "userInputs", args, false);
    };
    private GlobalNotebookListAdapter adapter;
    private RecyclerView notebookList;
    /**
     * updateList reads the "all" and "bookmark" keys as collections of UserInputItem, and a
     * missing key makes addAll throw NullPointerException.
     */
    private HashMap userInputsByType;
    private TextView placeHolder;
    /**
     * Rows are kept in first-seen order, and itemsBySharingId indexes the same objects so that
     * further inputs of one book add to a single row.
     */
    private final ArrayList items = new ArrayList();
    private final HashMap itemsBySharingId = new HashMap();

    // Helpers
    public static DeskNotebookFragment newInstance() {
        DeskNotebookFragment fragment = new DeskNotebookFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    private void updateList() {
        // Get user inputs
        ArrayList userInputs = new ArrayList();
        // Both lists are merged before sorting so that row order reflects the newest input of
        // either kind.
        userInputs.addAll((Collection) userInputsByType.get("all"));
        userInputs.addAll((Collection) userInputsByType.get("bookmark"));
        // Rows are created on the first occurrence after sorting, so a book's row position follows
        // its newest input. For example, A@5, B@9, A@3 sorts to B9, A5, A3 and gives rows B (1
        // input) then A (2 inputs).
        this.sortByLastUpdate(userInputs);

        // Create Items
        this.items.clear();
        this.itemsBySharingId.clear();
        Iterator userInputItr = userInputs.iterator();

        while (userInputItr.hasNext()) {
            UserInputItem userInputItem = (UserInputItem) userInputItr.next();
            GlobalNoteBookItem item = (GlobalNoteBookItem) this.itemsBySharingId.get(userInputItem.getSharingId());

            if (item == null) {
                Book book = ContentManager.getInstance().getBookForSharingId(userInputItem.getSharingId());

                // Inputs whose sharing id maps to no book are dropped and create no row.
                if (book == null) {
                    continue;
                }

                item = new GlobalNoteBookItem(book);
                this.items.add(item);
                this.itemsBySharingId.put(userInputItem.getSharingId(), item);
            }

            // Any type other than BOOKMARK is counted as an annotation.
            if (userInputItem.getType() == UserInputItem.Type.BOOKMARK) {
                item.addBookmark();
            } else {
                item.addAnnotations();
            }
        }

        // Update UI
        ArrayList displayedItems = this.items;

        if (!StringUtils.isBlank(NotebookFilterManager.getSearchText())) {
            displayedItems = NotebookFilterManager.filter(this.items);
        }

        this.adapter = new GlobalNotebookListAdapter(this.getActivity(), displayedItems, this.itemListener);
        this.notebookList.setAdapter(this.adapter);

        // The placeholder replaces the list when no book has inputs or nothing matches the search.
        if (displayedItems.size() == 0) {
            this.placeHolder.setVisibility(View.VISIBLE);
            this.notebookList.setVisibility(View.GONE);
        } else {
            this.placeHolder.setVisibility(View.GONE);
            this.notebookList.setVisibility(View.VISIBLE);
        }
    }

    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("DeskNotebookFragment", "onCreate " + savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate view
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.global_notebook_activity, container, false);

        // Set on refresh listener
        swipeRefreshLayout.setOnRefreshListener(() -> EventsManager.getEventBus().post(new RefreshDeskEvent(RefreshDeskEvent.State.Started)));

        // Init user inputs
        this.userInputsByType = UserInputsManager.getInstance().loadUserInputsForBook2(null);
        String placeHolderText = LocalizationManager.getInstance().translateString("GT_NOTEBOOK_NO_ANNOTATED_BOOKS");

        // Get views
        this.placeHolder = this.swipeRefreshLayout.findViewById(R.id.place_holder);
        this.placeHolder.setText(placeHolderText);

        this.notebookList = this.swipeRefreshLayout.findViewById(R.id.notebook_list);
        this.notebookList.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        // Set up UI
        this.updateList();

        return this.swipeRefreshLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent event) {
        LocalizationManager.getInstance().localizeView(this.swipeRefreshLayout);
        this.placeHolder.setText(LocalizationManager.getInstance().translateString("GT_NOTEBOOK_NO_ANNOTATED_BOOKS"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        this.placeHolder.setText(LocalizationManager.getInstance().translateString("GT_NOTEBOOK_NO_ANNOTATED_BOOKS"));
        // Rebinding the rows makes the holders reformat their counts with the newly translated
        // patterns.
        this.adapter.notifyDataSetChanged();
        LocalizationManager.getInstance().localizeView(this.swipeRefreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SynchroEvent event) {
        // Other sync types are ignored, as only annotations and bookmarks change the rows.
        if (event.getSyncType() == SynchronizationManager.SyncType.ANNOTATIONS || event.getSyncType() == SynchronizationManager.SyncType.BOOKMARKS) {
            this.userInputsByType = UserInputsManager.getInstance().loadUserInputsForBook2(null);
            updateList();
        }
    }

    private void sortByLastUpdate(ArrayList userInputs) {
        // Comparing o2 to o1 puts the larger lastUpdate first, and Long.compare avoids the
        // overflow a subtraction could cause.
        Collections.sort(userInputs, (UserInputItem o1, UserInputItem o2) -> Long.compare(o2.getLastUpdate(), o1.getLastUpdate()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShelfContentUpdateEvent event) {
        // Reloads from UserInputsManager rather than reusing the cached map, so new inputs appear.
        this.userInputsByType = UserInputsManager.getInstance().loadUserInputsForBook2(null);
        this.updateList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotebookContentUpdateEvent event) {
        this.userInputsByType = UserInputsManager.getInstance().loadUserInputsForBook2(null);
        this.updateList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDeskEvent event) {
        // The event may arrive before onCreateView has set the layout.
        if (this.swipeRefreshLayout != null) {
            // Any state other than Ended, such as Started, shows the spinner.
            this.swipeRefreshLayout.setRefreshing(event.getState() != RefreshDeskEvent.State.Ended);
        }
    }
}
