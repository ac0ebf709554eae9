/*
 * Shows the details of one book: cover, metadata, HTML description, sizes, license packs, the
 * user's notes, highlights and bookmarks, and download, open or update buttons. The path is
 * onCreate reading the book id extra, then loadBook fetching the Book and wrapping it in a
 * BookHelper, then bindBookDetails filling the views. bindBookDetails ends by calling
 * updateLicenses, updateActionButtons and updateActivityInfo. Event bus handlers run on the main
 * thread. They react only to events about the shown book or its pending update, and they either
 * reload it or refresh the buttons. onResume recounts the user inputs each time the screen comes
 * back.
 */
package com.talmelin.core.ui.bookdetails;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.content.BookUpdateEvent;
import com.talmelin.core.events.download.DownloadEvent;
import com.talmelin.core.events.installation.InstallationEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.LicenseManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.licenses.LicensePackInfo;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.BaseActivity;
import com.talmelin.core.ui.GtAlertDialogs;
import com.talmelin.core.ui.desk.items.shelf.BookHelper;
import com.talmelin.core.ui.userinputs.UserInputsUtils;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.FileUtils;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.ViewUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.text.StringEscapeUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookInfosActivity extends BaseActivity {
    /**
     * Intent extra key for the id of the book to show. The installation handler rewrites it when
     * an update finishes installing.
     */
    public static final  String ARG_BOOK_ID = "bookId";

    // Data
    private BookInfosViews     views;
    private BookLicensesAdapter licensesAdapter;
    /**
     * Null when no book matches the requested id. bindBookDetails, updateLicenses and
     * updateActivityInfo then return early.
     */
    private Book               book;
    /**
     * Set together with book in loadBook, so it is null exactly when book is null. It decides the
     * current main action and its label.
     */
    private BookHelper         bookHelper;
    private String             bookId;

    // ==================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a restart is needed, setup stops here and book stays null. onResume's
        // updateActivityInfo then returns before touching the views, which were never found.
        if(needRestartApp()) { return; }

        setContentView(R.layout.book_infos_activity);

        // Views can only be found after the layout is set above. All later methods reach the views
        // through this holder.
        views = findViews();

        setupActionBar(true);
        getSupportActionBar().setHomeActionContentDescription(LocalizationManager.getInstance().translateString("GT_DETAIL_BACK_BUTTON_ACCESS_LABEL"));
        setActionBarTitle(StringUtils.getString("GT_CONTENT_DETAILS_TITLE"));

        // Get the book id as an argument
        String bookId = "";

        // getStringExtra returns null when the extra is missing, so loadBook can receive null as
        // well as a real id.
        Intent passedIntent = getIntent();
        if (passedIntent != null) {
            bookId = passedIntent.getStringExtra(ARG_BOOK_ID);
        }

        loadBook(bookId);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The user may add notes, highlights or bookmarks on another screen, so the counts and
        // last-open date are recomputed on every return.
        updateActivityInfo();
    }

    /**
     * Base-class hook left as a no-op. This screen builds its UI in bindBookDetails instead.
     */
    @Override
    public void setUI()
    {
    }

    /**
     * No-op: this screen does not rebind on config or language change events.
     */
    @Override
    public void onEvent(ConfigChangedEvent event) {
    }

    @Override
    public void onEvent(LanguageChangedEvent event) {
    }

    // ==================================================================================
    // Structure

    /**
     * Container for all the view instances.
     */
    class BookInfosViews {
        /** The imageview of the book cover. */
        public ImageView cover;
        /** The title of the book. */
        public TextView title;
        /** The subtitle of the book. */
        public TextView subtitle;
        /** The author of the book. */
        public TextView author;
        /** The main action button. */
        public GtButton mainAction;
        /**
         * Shown alone as the cancel button while downloading. Shown next to mainAction as an
         * update button when the opened book has a pending update.
         */
        public GtButton secondaryAction;
        /**
         * Section holding the last-open date and the three user-input cells. It is hidden when
         * every count is zero and the book was never opened.
         */
        public View activity;

        /**
         * Clickable cells that open the notes, highlights and bookmarks lists for the book's
         * project.
         */
        public View notes;
        public View highlights;
        public View bookmarks;

        /**
         * Count labels, tinted with the app's primary color and filled by updateActivityInfo.
         */
        public TextView bookmarkTextView;
        public TextView noteTextView;
        public TextView highlightTextView;

        /**
         * Icons tinted with the MediumEmphasis color in bindBookDetails.
         */
        public ImageView noteImageView;
        public ImageView highlightImageView;
        public ImageView bookmarkImageView;

        public TextView   lastOpenValue;
        /**
         * Wrapper hidden when the description is blank. descriptionText renders the description as
         * HTML.
         */
        public View       description;
        public WebView    descriptionText;
        /**
         * sizeBook shows the book's size, or "-" when it is zero. sizeDevice shows the free space
         * on the device.
         */
        public TextView   sizeBook;
        public TextView   sizeDevice;
        /**
         * Wrapper for the license list, hidden when the project has no license packs.
         */
        public View       licenses;
        RecyclerView licenseList;
    }

    // ---------------------------------------------------------------------------------
    /**
     * Handles BookUpdate event and update views.
     * @param event the book update event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookUpdateEvent event) {
        // Matches on the old book's id because the stored book is being replaced by a new one. The
        // screen then reloads using the new book's id.
        if (book != null && event.getOldBook().getId().equals(book.getId())) {
            loadBook(event.getNewBook().getId());
        }
    }

    // ---------------------------------------------------------------------------------
    /**
     * Find all the views in the layout.
     * @return a BookInfosViews instance with all its views
     */
    private BookInfosViews findViews() {
        BookInfosViews views = new BookInfosViews();

        views.cover = findViewById(R.id.cover);
        views.title = findViewById(R.id.title);
        views.subtitle = findViewById(R.id.subtitle);

        views.mainAction = findViewById(R.id.main_action);
        views.secondaryAction = findViewById(R.id.secondary_action);

        views.activity = findViewById(R.id.activity);
        views.author = findViewById(R.id.author);

        views.notes = findViewById(R.id.notes);
        views.highlights = findViewById(R.id.highlights);
        views.bookmarks = findViewById(R.id.bookmarks);
        
        views.bookmarkTextView = findViewById(R.id.bookmark_text_view);
        views.noteTextView = findViewById(R.id.note_text_view);
        views.highlightTextView = findViewById(R.id.highlight_text_view);
        
        views.noteImageView = findViewById(R.id.note_image_view);
        views.highlightImageView = findViewById(R.id.highlight_image_view);
        views.bookmarkImageView = findViewById(R.id.bookmark_image_view);

        views.lastOpenValue = findViewById(R.id.last_open_value);

        views.description = findViewById(R.id.description);
        views.descriptionText = findViewById(R.id.description_text);
        views.sizeBook = findViewById(R.id.size_book);
        views.sizeDevice = findViewById(R.id.size_device);

        views.licenses = findViewById(R.id.licenses);
        views.licenseList = findViewById(R.id.license_list);

        return views;
    }

    // ---------------------------------------------------------------------------------
    /**
     * Make a query on the database to find the currently selected book and trigger the display of its details.
     * @param bookId the id of the book
     */
    private void loadBook(String bookId) {
        // book and bookHelper are replaced together, so the helper always wraps the book on
        // screen.
        this.bookId = bookId;
        this.book = ContentManager.getInstance().getBook(bookId);
        // The helper is only built for a real book. Code that calls bookHelper therefore must run
        // after the book check.
        bookHelper = book != null ? new BookHelper(book, this) : null;
        // The bundle argument is ignored by bindBookDetails, so null is passed.
        bindBookDetails(null);
    }

    // ---------------------------------------------------------------------------------
    /**
     * Display all the information of the current book in the view.

     * @param savedInstanceState the saved state bundle (unused)
     */
    private void bindBookDetails(Bundle savedInstanceState) {
        // With no book, no click listeners are attached and no view content is set.
        if (book == null) {
            return;
        }

        // Set listeners on buttons
        views.mainAction.setOnClickListener(v -> onMainActionClick());
        // Listeners are set again on every bind, replacing the earlier ones.
        views.secondaryAction.setOnClickListener(v -> onSecondaryActionClick());

        // Set listeners on activity menu cells
        views.notes.setOnClickListener(v -> onUserInputsNoteClick(book.getProjectId(), book.getTitle()));
        // These lambdas read the book field when clicked, so after a reload they use the new
        // book's project id and title.
        views.highlights.setOnClickListener(v -> onUserInputsHighlightClick(book.getProjectId(), book.getTitle()));
        views.bookmarks.setOnClickListener(v -> onUserInputsBookmarkClick(book.getProjectId(), book.getTitle()));

        // ==================================================================
        // Cover
        ImageUtils.asyncLoadImageIntoImageView(this, ContentManager.getInstance().getCover(book), views.cover, R.drawable.default_cover_book);

        // ==================================================================
        // Metadata
        views.title.setText(book.getHtmlTitle());
        
        // A blank subtitle hides its view. Otherwise the subtitle is shown in its HTML form.
        if(StringUtils.isBlank(book.getSubtitle())) {
            views.subtitle.setVisibility(View.GONE);
        } else {
            views.subtitle.setText(book.getHtmlSubtitle());
        }

        views.author.setText(book.getAuthor());

        int primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        // The three count labels take the configured primary color of the app.
        ViewUtils.setTextColor(primaryColor, views.bookmarkTextView, views.noteTextView, views.highlightTextView);
        
        int mediumEmphasis = ContextCompat.getColor(this, R.color.MediumEmphasis);
        // mutate() gives each icon its own drawable state, so the color filter does not spread to
        // other views that share the same drawable resource.
        ColorUtils.applyFilterColor(views.noteImageView.getDrawable().mutate(), mediumEmphasis);
        ColorUtils.applyFilterColor(views.highlightImageView.getDrawable().mutate(), mediumEmphasis);
        ColorUtils.applyFilterColor(views.bookmarkImageView.getDrawable().mutate(), mediumEmphasis);

        // Description
        if (StringUtils.isBlank(book.getDescription())) {
            views.description.setVisibility(View.GONE);
        } else {
            // Wraps the description in a page whose CSS forces the body text color to
            // MediumEmphasis with !important. The description is unescaped first, so
            // entity-encoded markup such as &lt;b&gt; is rendered as bold rather than shown as
            // text.
            String htmlData = "<html><head><style type=\"text/css\">body{color: "+ ColorUtils.toCSSColor(getResources().getColor(R.color.MediumEmphasis))+" !important; }</style></head><body>"+ StringEscapeUtils.unescapeHtml4(book.getDescription())+"</body></html>";
            // A color of 0 is fully transparent, so the screen background shows behind the
            // WebView.
            views.descriptionText.setBackgroundColor(0);
            views.descriptionText.loadDataWithBaseURL(null, htmlData, "text/html","utf-8", null);
        }

        // A size of 0 is treated as unknown and shown as "-".
        long size = ContentManager.getInstance().getBookSize(book.getId());

        views.sizeBook.setText(size == 0 ? "-" : FileUtils.sizeFormatter(size));
        // Free device space is followed by a translated suffix.
        views.sizeDevice.setText(FileUtils.sizeFormatter(FileUtils.getAvailableSize()) + " " + LocalizationManager.getInstance().translateString("GT_SIZE_AVAILABLE"));

        // Applies translations to the whole window's view tree after the texts above are set.
        LocalizationManager.getInstance().localizeView(getWindow().getDecorView().getRootView());

        // These three rely on book and bookHelper from loadBook, and they also run on every
        // reload.
        updateLicenses();
        updateActionButtons();
        updateActivityInfo();
    }

    // ---------------------------------------------------------------------------------
    /**
     * Load licenses for a book and prepare the license picker view.
     */
    private void updateLicenses() {
        if (book == null) {
            return;
        }

        // Licenses are keyed by project id, the same key the user-input lookups use.
        ArrayList<LicensePackInfo> licensePackInfos = LicenseManager.getInstance().getLicensesByProjectId(book.getProjectId());

        // If the book is not protected, we don't show anything
        if (licensePackInfos == null || licensePackInfos.size() == 0) {
            views.licenses.setVisibility(View.GONE);
        } else {
            // In-app and unlimited licenses go first, the others are ordered by latest end date
            Collections.sort(licensePackInfos, (o1, o2) -> {
                // A negative result puts o1 first whenever o1 is in-app or has an endDate of 0.
                // When both have end dates, o2.endDate - o1.endDate puts the later end first. For
                // example, ends of 200 and 100 give -100, so the license ending at 200 leads.
                if(o1.type.equals("inapp") || o1.endDate == 0) {
                    return Integer.MIN_VALUE;
                } else {
                    if(!o2.type.equals("inapp") && o2.endDate != 0) {
                        return (int)(o2.endDate - o1.endDate);
                    } else {
                        return Integer.MAX_VALUE;
                    }
                }
            });

            // The adapter keeps its own copy of the sorted list. Its first element becomes the
            // main row, with no header.
            licensesAdapter = new BookLicensesAdapter(this, licensePackInfos);
            views.licenseList.setAdapter(licensesAdapter);
            views.licenseList.setLayoutManager(new LinearLayoutManager(this));
            views.licenses.setVisibility(View.VISIBLE);
        }
    }

    // ---------------------------------------------------------------------------------
    /**
     * Open the activity to see the bookmarks of the book.
     * @param bookId the id of the book
     * @param bookName the name of the book
     */
    private void onUserInputsBookmarkClick(String bookId, String bookName) {
        // The bookId parameter receives the project id from the click listeners. The same holds
        // for the highlight and note handlers below.
        UserInputsUtils.displayUserInputsBookmark(this, bookId, bookName, null);
    }

    /**
     * Open the activity to see the highlights of the book.
     * @param bookId the id of the book
     * @param bookName the name of the book
     */
    private void onUserInputsHighlightClick(String bookId, String bookName) {
        UserInputsUtils.displayUserInputsHighlight(this, bookId, bookName, null);
    }

    /**
     * Open the activity to see the notes of the book.
     * @param bookId the id of the book
     * @param bookName the name of the book
     */
    private void onUserInputsNoteClick(String bookId, String bookName) {
        UserInputsUtils.displayUserInputsNote(this, bookId, bookName, null);
    }

    // ---------------------------------------------------------------------------------
    /**
     * Update the action buttons to display the right labels for the status of the book.
     */
    public void updateActionButtons() {
        // Within this class, this is reached only after a book was found, so bookHelper is set.
        // Download shows only the main button. CancelDownlad shows only the secondary button with
        // the helper's label. Open shows the main button, plus an Update button when an update is
        // pending.
        switch(bookHelper.getMainAction()) {
            case Download:
                views.mainAction.setVisibility(View.VISIBLE);
                views.mainAction.setText(bookHelper.getMainActionString(false));
                views.secondaryAction.setVisibility(View.GONE);
                break;
            case CancelDownlad:
                views.mainAction.setVisibility(View.GONE);
                views.secondaryAction.setVisibility(View.VISIBLE);
                views.secondaryAction.setText(bookHelper.getMainActionString(false));
                break;
            case Open:
                views.mainAction.setVisibility(View.VISIBLE);
                views.mainAction.setText(bookHelper.getMainActionString(false));
                if(book.getUpdateAvailable() != null){
                    views.secondaryAction.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_BUTTON_UPDATE"));
                    views.secondaryAction.setVisibility(View.VISIBLE);
                } else {
                    views.secondaryAction.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void onMainActionClick() {
        // The main button acts only for Download and Open, since cancelling lives on the secondary
        // button. The buttons are redrawn afterwards because the helper's action may have changed.
        switch (bookHelper.getMainAction()) {
            case Download:
            case Open:
                bookHelper.onMainAction(this, AnalyticsEventBook.From.infos);
                updateActionButtons();
                break;
        }
    }

    private void onSecondaryActionClick() {
        // The secondary button either cancels a running download through the helper, or starts a
        // pending update for an opened book.
        switch (bookHelper.getMainAction()) {
            case CancelDownlad:
                bookHelper.onMainAction(this, AnalyticsEventBook.From.infos);
                updateActionButtons();
                break;
            case Open:
                if (book.getUpdateAvailable() != null) {
                    // Free disk space is checked before connectivity. A shortage shows an alert,
                    // and no update starts.
                    long needSpaceForInstall = ContentManager.getInstance().spaceNeededForBookUpdate(book.getId());
                    if(FileUtils.notEnoughDiskSpace(needSpaceForInstall)){
                        GtAlertDialogs.alertNoEnoughSpaceAvailable(getSupportFragmentManager());
                    } else {
                        if(ConnectivityService.isConnected()){
                            // Starts the update for the current user. Its progress comes back
                            // through the DownloadEvent and InstallationEvent handlers.
                            ContentManager.getInstance().updateBook(UsersManager.getInstance().getUserId(), book.getId());
                        } else {
                            Toast.makeText(this, StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG"), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Redrawn even when nothing was started, so the buttons match the helper's current
                // action.
                updateActionButtons();
                break;
        }
    }

    // ---------------------------------------------------------------------------------
    /**
     * Update the book activity based on current user.
     * Call when user have been modified and userInput, to set if we hide or not the view.
     */
    private void updateActivityInfo() {
        if (book == null) {
            return;
        }
        String userId = UsersManager.getInstance().getUserId();
        // Counts are for the current user and the book's project id. The book check above means
        // the zero fallback is never taken.
        int bookNoteCount = book != null ? NoteManager.getInstance().loadByUserAndBook(userId, book.getProjectId()).size():0;
        int bookHighlightCount = book != null ? HighlightManager.getInstance().loadByUserAndBook(userId, book.getProjectId()).size():0;
        int bookBookmarkCount = book != null ? BookmarkManager.getInstance().loadByUserAndBook(userId, book.getProjectId()).size():0;
        Date lastOpen = ContentManager.getInstance().getLastOpenDate(book.getProjectId());

        // The section is shown if any count is nonzero or the book has a last-open date.
        if(bookNoteCount != 0 || bookHighlightCount != 0 || bookBookmarkCount != 0 || lastOpen != null) {
            views.activity.setVisibility(View.VISIBLE);
            if(lastOpen != null) {
                // Medium-length date in the app's current language rather than the device locale.
                SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale(LocalizationManager.getInstance().getCurrentLanguage()));
                String reformattedStr = sdf.format(lastOpen);
                views.lastOpenValue.setText(reformattedStr);
            } else {
                views.lastOpenValue.setText("");
            }

            // Each translated pattern takes its count as the format argument.
            views.noteTextView.setText(String.format(LocalizationManager.getInstance().translateString("GT_USER_INPUTS_NOTES_COUNT"), bookNoteCount));
            views.highlightTextView.setText(String.format(LocalizationManager.getInstance().translateString("GT_USER_INPUTS_HIGHLIGHTS_COUNT"), bookHighlightCount));
            views.bookmarkTextView.setText(String.format(LocalizationManager.getInstance().translateString("GT_USER_INPUTS_BOOKMARKS_COUNT"), bookBookmarkCount));
        } else {
            views.activity.setVisibility(View.GONE);
        }
    }

    // ==================================================================================
    // Download and installation listener
    // ==================================================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        Log.d("UPDATE", "DownloadEvent " + event.getCause().toString() + " Progress"+ event.getProgress());
        // Download progress for the shown book or its pending update only refreshes the buttons.
        if(isCurrentBook(event.getId())) {
            updateActionButtons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InstallationEvent event) {
        Log.d("UPDATE", "InstallationEvent " + event.getCause().toString() + " Progress"+ event.getProgress());
        if(!isCurrentBook(event.getId())) {
            return;
        }

        // When an installation ends and the book had a pending update, the screen switches to the
        // update. The intent's id extra is replaced so it points at the installed version, then
        // the book is reloaded.
        if(event.getCause() == InstallationEvent.Cause.End) {
            if(book.getUpdateAvailable() != null) {
                Intent intent = getIntent();
                intent.getExtras().clear();
                intent.putExtra(ARG_BOOK_ID, book.getUpdateAvailable().getId());
                loadBook(book.getUpdateAvailable().getId());
            } else {
                updateActionButtons();
            }
        } else {
            updateActionButtons();
        }
    }

    private boolean isCurrentBook(String id) {
        // True for the shown book's id or its pending update's id, because updating reports events
        // under the update's id.
        return book != null && (book.getId().equals(id) || (book.getUpdateAvailable() != null && book.getUpdateAvailable().getId().equals(id)));
    }
}
