/*
 * Shows a bottom-sheet menu for one shelf book, with its cover, title and author plus entries to
 * download or remove, view details, toggle the favorite flag and run the main action. The book is
 * looked up by the id packed into the fragment arguments by newInstance. A BookHelper wrapping the
 * book picks every label and performs every action, and each click handler delegates to it and
 * then dismisses the sheet. Views are bound in onCreateView and filled in onResume. While resumed,
 * the sheet listens on the event bus so download and installation events relabel the main button.
 */
package com.talmelin.core.ui.desk.items.shelf;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talmelin.core.R;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.events.download.DownloadEvent;
import com.talmelin.core.events.installation.InstallationEvent;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookBottomSheet extends BottomSheetDialogFragment {

    /**
     * Log tag for this sheet's lifecycle messages.
     */
    public static final String TAG = "BookBottomSheet";

    /**
     * Resolved from its id by setBook and stays null when no id was given, in which case
     * refreshBookViews leaves every view untouched.
     */
    private Book book;
    /**
     * Created together with book in setBook and null until then, which refreshActionButton checks
     * before using it.
     */
    private BookHelper helper;
    /**
     * Read back from the arguments in onCreateView.
     */
    private ContentManager.Origin origin;

    private ImageView cover;
    private TextView title;
    private TextView author;
    private TextView downloadView;
    private TextView infosView;
    private TextView favoriteView;
    private GtButton actionButton;

    /**
     * Packs the origin and book id into the arguments bundle, which the fragment keeps across
     * recreation; onCreateView reads them back under the same keys.
     */
    public static BookBottomSheet newInstance(ContentManager.Origin origin, String bookId) {
        BookBottomSheet b = new BookBottomSheet();
        Bundle args = new Bundle();
        args.putSerializable("origin", origin);
        args.putSerializable("bookId", bookId);
        b.setArguments(args);
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.book_menu, container, false);

        if (getArguments() != null) {
            origin = (ContentManager.Origin) getArguments().getSerializable("origin");
            // refresh is false because none of the views below are bound yet at this point;
            // onResume fills them later.
            setBook(getArguments().getString("bookId"), false);
        }

        // Show menu in full size if expandable
        getDialog().setOnShowListener(dialog -> {
            FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog)dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        
        cover = view.findViewById(R.id.cover);
        title = view.findViewById(R.id.title);
        author = view.findViewById(R.id.author);

        downloadView = view.findViewById(R.id.book_menu_download);
        downloadView.setOnClickListener(e -> onDownloadClicked());
        // Default medium-emphasis tint, replaced by the high-emphasis tint in refreshBookViews for
        // the download and favorite entries.
        ColorUtils.setCompoundDrawableTintRes(downloadView, R.color.MediumEmphasis);

        infosView = view.findViewById(R.id.book_menu_infos);
        infosView.setOnClickListener(e -> onInfosClicked());
        ColorUtils.setCompoundDrawableTintRes(infosView, R.color.MediumEmphasis);

        favoriteView = view.findViewById(R.id.book_menu_favorite);
        favoriteView.setOnClickListener(e -> onFavoriteClicked());
        ColorUtils.setCompoundDrawableTintRes(favoriteView, R.color.MediumEmphasis);

        actionButton = view.findViewById(R.id.book_menu_action);
        actionButton.setOnClickListener(e -> onMainActionClicked());

        return view;
    }

    /**
     * Runs on the main thread because it touches views; a download event for any book relabels the
     * button, and the label is recomputed from this book's state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent downloadEvent) {
        refreshActionButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InstallationEvent installationEvent) {
        refreshActionButton();
    }

    /**
     * Stops event delivery while the sheet is not in the foreground, pairing with the registration
     * at the end of onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventsManager.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // Caps the dialog width on wide screens: a 900dp-wide tablet gets a 600dp sheet, while a
        // 400dp phone keeps the default width.
        int dpWidth = getActivity().getResources().getConfiguration().screenWidthDp;
        if (dpWidth > 600) {
            getDialog().getWindow().setLayout(Utils.dpToPx(getContext(), 600), WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Runs on every resume, so changes made while the sheet was in the background show up.
        refreshBookViews();

        // Guarded because onResume runs again after each onPause, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }
    }

    /**
     * Lets a caller switch the book after creation; with refresh true the views update at once,
     * which needs onCreateView to have bound them first. A null id leaves the current book and
     * helper unchanged.
     */
    public void setBook(String bookId, boolean refresh) {
        if (bookId == null) { return; }
        book = ContentManager.getInstance().getBook(bookId);
        helper = new BookHelper(book, getContext());
        if (refresh) { refreshBookViews(); }
    }

    private void refreshBookViews() {
        if (book != null) {
            title.setText(book.getHtmlTitle());
            author.setText(book.getAuthor());
            ImageUtils.asyncLoadImageIntoImageView(getContext(), ContentManager.getInstance().getCover(book), cover, R.drawable.default_cover_book);

            // translate view
            LocalizationManager.getInstance().localizeView(getView());

            downloadView.setVisibility(View.VISIBLE);
            // The label is the download text only when the main action is Download; for Open or
            // CancelDownlad the GT_CONTENT_CANCEL_DOWNLOAD_BUTTON key is used, in line with
            // BookHelper.onDownload, which cancels a running download or removes an installed
            // book.
            downloadView.setText(StringUtils.getString(helper.getMainAction() == BookHelper.ActionType.Download ? "GT_CONTENT_DOWNLOAD_BUTTON" : "GT_CONTENT_CANCEL_DOWNLOAD_BUTTON"));
            downloadView.setCompoundDrawablesWithIntrinsicBounds(helper.getMainAction() == BookHelper.ActionType.Download ? R.drawable.ic_save_alt : R.drawable.ic_remove_circle_outline, 0, 0, 0);
            // Index 0 is the start drawable set on the line above; it is null only if no drawable
            // was set, hence the check.
            if (downloadView.getCompoundDrawables()[0] != null) {
                downloadView.getCompoundDrawables()[0].setTint(getResources().getColor(R.color.HighEmphasis));
            }

            favoriteView.setVisibility(View.VISIBLE);
            // Label and star icon show the opposite of the current flag, so the entry offers the
            // toggle that onFavoriteClicked performs.
            favoriteView.setText(StringUtils.getString(book.isFavorite() ? "GT_CONTENT_REMOVE_FROM_FAVORITES" : "GT_CONTENT_ADD_TO_FAVORITES"));
            favoriteView.setCompoundDrawablesWithIntrinsicBounds(book.isFavorite() ? R.drawable.ic_star : R.drawable.ic_star_border, 0, 0, 0);
            if (favoriteView.getCompoundDrawables()[0] != null) {
                favoriteView.getCompoundDrawables()[0].setTint(getResources().getColor(R.color.HighEmphasis));
            }

            refreshActionButton();
        }
    }

    /**
     * Called from refreshBookViews and from both event handlers. The text is rebuilt from the
     * book's live state each time, so a download at 40% shows the downloading text formatted with
     * 40.
     */
    private void refreshActionButton() {
        if (helper != null) {
            actionButton.setText(helper.getMainActionString(false));
        }
    }

    /**
     * Dismisses right after delegating, although the helper may still show its own dialogs or
     * toasts through the activity.
     */
    private void onDownloadClicked() {
        helper.onDownload(getActivity(), AnalyticsEventBook.From.menu);
        dismiss();
    }

    private void onFavoriteClicked() {
        helper.onFavorite();
        dismiss();
    }

    private void onInfosClicked() {
        helper.onInfos(AnalyticsEventBook.From.menu);
        dismiss();
    }

    private void onMainActionClicked() {
        helper.onMainAction(getActivity(), AnalyticsEventBook.From.menu);
        dismiss();
    }
}
