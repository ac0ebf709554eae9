/*
 * Hosts an AssignmentDetailItemView inside a NestedScrollView for one assignment id and forwards
 * the vertical scroll offset to the host activity. The host must implement the listener interface,
 * or onAttach throws. The id comes from newInstance and survives recreation through the saved key
 * "id". Each onResume wires the listeners, loads the id's data into the item view and registers
 * that view on the app event bus. onDestroyView and onDetach unregister it, and the bookmark,
 * highlight and note clicks are passed to UserInputsUtils with the host activity.
 */
package com.talmelin.core.ui.assignmentdetails;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.talmelin.core.R;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.ui.userinputs.OnUserInputsInteractionListener;
import com.talmelin.core.ui.userinputs.UserInputsUtils;

public class AssignmentDetailFragment extends Fragment implements OnUserInputsInteractionListener {

	private AssignmentDetailItemView itemView;
	private NestedScrollView scrollView;
	private String assignementId;
	private OnAssignementDetailFragmentInteractionListener listener;

	private void setupListeners() {
		// Runs on every onResume, after the view exists, replacing the scroll listener set on the
		// previous resume.
		this.setItemView((AssignmentDetailItemView) this.getView().findViewById(R.id.assignment_detail_item));
		this.getItemView().setOnUserInputsListener(this);

		// WE ADD A SCROLL LISTENER FROM OUTSIDE
		this.scrollView = getView().findViewById(R.id.scroll_detail_item);
		this.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				Log.d("AssignmentDetailFragment", "onScrollChange " + oldScrollX + "," + oldScrollY + " => " + scrollX + "," + scrollY);
				// The listener is null after onDetach, so scroll callbacks that arrive late are
				// dropped.
				if (listener != null) {
					listener.onScrollChange(scrollY);
				}
			}
		});

	}

	public AssignmentDetailFragment() {
	}

	public static AssignmentDetailFragment newInstance(String id) {
		AssignmentDetailFragment fragment = new AssignmentDetailFragment();
		fragment.setAssignementId(id);
		return fragment;
	}

	public String getAssignementId() {
		return this.assignementId;
	}

	/**
	 * Measured pixel height of the header; the host uses it as the scroll distance over which the
	 * action bar fades.
	 */
	public int getHeaderHeight() {
		View header = getItemView().findViewById(R.id.ad_header_layout);
		return header.getMeasuredHeight();
	}

	public AssignmentDetailItemView getItemView() {
		return this.itemView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails at attach time, so the listener cast below cannot fail later.
		if (!(context instanceof OnAssignementDetailFragmentInteractionListener)) {
			throw new RuntimeException(context + " must implement " + OnAssignementDetailFragmentInteractionListener.class.getSimpleName());
		}
		this.listener = (OnAssignementDetailFragmentInteractionListener) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the system recreates the fragment it uses the no-argument constructor, so the saved
		// "id" is the only way to get the id back.
		if (savedInstanceState != null) {
			this.setAssignementId(savedInstanceState.getString("id"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.assignment_detail_fragment, container, false);
	}

	@Override
	public void onDestroyView() {
		// EVENT
		if (this.getItemView() != null && EventsManager.getEventBus().isRegistered(this.getItemView())) {
			EventsManager.getEventBus().unregister(this.getItemView());
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		this.listener = null;

		// EVENT
		if (this.getItemView() != null) {
			EventsManager.getEventBus().unregister(getItemView());
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		this.setupListeners();

		// With a null id, the item view is left without data.
		if (this.getAssignementId() != null) {
			this.getItemView().setData(this.getAssignementId());
		}

		// EVENT
		if (!EventsManager.getEventBus().isRegistered(this.getItemView())) {
			EventsManager.getEventBus().register(this.getItemView());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putString("id", this.getAssignementId());
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onUserInputsBookmarkClick(String bookId, String title) {
		UserInputsUtils.displayUserInputsBookmark(getActivity(), bookId, title, null);
	}

	@Override
	public void onUserInputsHighlightClick(String bookId, String title) {
		UserInputsUtils.displayUserInputsHighlight(getActivity(), bookId, title, null);
	}

	@Override
	public void onUserInputsNoteClick(String bookId, String title) {
		UserInputsUtils.displayUserInputsNote(getActivity(), bookId, title, null);
	}

	public void setAssignementId(String id) {
		this.assignementId = id;
	}

	protected void setItemView(AssignmentDetailItemView itemView) {
		this.itemView = itemView;
	}

	// INTERFACES
	public interface OnAssignementDetailFragmentInteractionListener {

		/**
		 * Receives the NestedScrollView's vertical offset in pixels.
		 */
		void onScrollChange(int scrollY);
	}
}
