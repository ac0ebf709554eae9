/*
 * Bottom-sheet menu for one annotation item, offering add note, edit note, open in reader and
 * delete. The item travels as a serializable argument and is read back in onCreateView. The menu
 * listener is kept only in a field set by newInstance, so it is not part of the saved arguments.
 * Which options show depends on whether the item holds a highlight, a note or a bookmark, checked
 * in that order. Delete asks for confirmation, removes the input through the matching manager and
 * posts update events so that lists reload.
 */
package com.talmelin.core.ui.userinputs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talmelin.core.R;
import com.talmelin.core.analytics.events.AnalyticsEventUserInput;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.ui.AskDialog;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.utils.ColorUtils;

public class AnnotationsMenuBottomSheet extends BottomSheetDialogFragment {

    /**
     * Callbacks for the actions other than delete; each click dismisses the sheet before calling
     * the listener, and nothing is called if no listener was set.
     */
    public interface AnnotationMenuListener {
        void onAddNote(UserInputItem item);
        void onEditNote(UserInputItem item);
        void onOpenInReader(UserInputItem item);
    }

    public static final String TAG = "AnnotationsMenuBottomSheet";

    private UserInputItem item;
    private TextView addNoteView;
    private AnnotationMenuListener menuListener;
    private TextView editNoteView;
    private TextView openView;
    private TextView deleteView;
    /**
     * Id of the highlight, note or bookmark in the item, set near the end of onCreateView; the
     * highlight delete uses it.
     */
    private String annotationId;

    public static AnnotationsMenuBottomSheet newInstance(final UserInputItem item, final AnnotationMenuListener menuListener) {
        final AnnotationsMenuBottomSheet frag = new AnnotationsMenuBottomSheet();
        frag.setMenuListener(menuListener);
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.annotations_item_menu, container, false);
        item = (UserInputItem) getArguments().getSerializable("item");
        addNoteView = rootView.findViewById(R.id.add_note);
        editNoteView = rootView.findViewById(R.id.edit_note);
        openView = rootView.findViewById(R.id.open);
        deleteView = rootView.findViewById(R.id.delete);
        ColorUtils.setCompoundDrawableTintRes(addNoteView, R.color.MediumEmphasis);
        ColorUtils.setCompoundDrawableTintRes(editNoteView,R.color.MediumEmphasis);
        ColorUtils.setCompoundDrawableTintRes(openView, R.color.MediumEmphasis);
        ColorUtils.setCompoundDrawableTintRes(deleteView, R.color.MediumEmphasis);
        addNoteView.setOnClickListener(v -> {
            dismiss();
            if (menuListener != null) {
                menuListener.onAddNote(item);
            }
        });
        editNoteView.setOnClickListener(v -> {
            dismiss();
            if (menuListener != null) {
                menuListener.onEditNote(item);
            }
        });
        openView.setOnClickListener(v -> {
            dismiss();
            if (menuListener != null) {
                menuListener.onOpenInReader(item);
            }
        });
        deleteView.setOnClickListener(v -> {
            // Only the positive button acts; any other button leaves the sheet open and deletes
            // nothing.
            AskDialog.confirmDelete(getActivity(), (dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // A highlight or a note is deleted, then followed by an analytics event
                        // and an annotation sync. A bookmark is removed by toggling it on its
                        // page, with no analytics or sync call here.
                        if (item.getHighlight() != null) {
                            HighlightManager.getInstance().deleteHighlight(null, annotationId, true);
                            EventsManager.getInstance().publishAnalyticsEventUserInput(item.getHighlight().getId(), AnalyticsEventUserInput.Type.highlight, AnalyticsEventUserInput.Action.delete);
                            SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);
                        }
                        else if (item.getNote() != null) {
                            NoteManager.getInstance().deleteNote(null, item.getNote());
                            EventsManager.getInstance().publishAnalyticsEventUserInput(item.getNote().getId(), AnalyticsEventUserInput.Type.note, AnalyticsEventUserInput.Action.delete);
                            SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);
                        }
                        else if (item.getBookmark() != null) {
                            BookmarkManager.getInstance().toggleBookmark(item.getBookmark().getPageId());
                        }
                        // Both events are posted whatever the type, so listening lists reload even
                        // in the bookmark case.
                        EventsManager.getEventBus().post(new AnnotationsNeedToUpdateEvent(true));
                        EventsManager.getEventBus().post(new AnnotationUpdateEvent());
                        dismiss();
                        break;
                }
            });
        });
        // A highlight can get a note but has none to edit; a note can be edited but not added
        // again; a bookmark allows only open and delete. An item holding none of the three keeps
        // all options and leaves annotationId null.
        if (item.getHighlight() != null) {
            annotationId = item.getHighlight().getId();
            editNoteView.setVisibility(View.GONE);
        }
        else if (item.getNote() != null) {
            annotationId = item.getNote().getId();
            addNoteView.setVisibility(View.GONE);
        }
        else if (item.getBookmark() != null) {
            annotationId = item.getBookmark().getId();
            editNoteView.setVisibility(View.GONE);
            addNoteView.setVisibility(View.GONE);
        }
        LocalizationManager.getInstance().localizeView(rootView);
        // Once the sheet is shown, the peek height is set to its full measured height and the
        // state is forced to expanded, so the whole menu appears without dragging.
        getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(bottomSheet.getHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On screens wider than 600dp the dialog is capped at 600dp wide instead of spanning the
        // full width.
        if (getActivity().getResources().getConfiguration().screenWidthDp > 600) {
            getDialog().getWindow().setLayout(Utils.dpToPx(getContext(), 600), WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Returns this so the call can be chained; newInstance uses it to attach the listener.
     */
    public AnnotationsMenuBottomSheet setMenuListener(final AnnotationMenuListener annotationMenuListener) {
        menuListener = annotationMenuListener;
        return this;
    }
}
