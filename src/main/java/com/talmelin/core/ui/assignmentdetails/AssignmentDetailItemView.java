/*
 * Shows the detail screen for one assignment: its cover, title, description, type, dates, author,
 * reading stats, the user's note, highlight and bookmark counts, and the download or installation
 * state of the assignment's book. The constructor inflates the layout. Once inflation finishes,
 * the children are bound and styled, but content is only filled in after setData has looked up the
 * assignment, its book, the user's stats and an AssignmentHelper. applyTheme runs at both points
 * and ends in populateData, which does nothing until that data exists. EventBus download and
 * installation events arrive on the main thread and all go to updateDownloadInstallation, which
 * redraws the progress ring and action button for the matching book.
 */
package com.talmelin.core.ui.assignmentdetails;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmelin.core.R;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.events.download.DownloadCancelEvent;
import com.talmelin.core.events.download.DownloadEndEvent;
import com.talmelin.core.events.download.DownloadProgressEvent;
import com.talmelin.core.events.download.DownloadStartEvent;
import com.talmelin.core.events.installation.InstallationCancelEvent;
import com.talmelin.core.events.installation.InstallationEndEvent;
import com.talmelin.core.events.installation.InstallationProgressEvent;
import com.talmelin.core.events.installation.InstallationStartEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.FontManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.StatsManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.stats.BookStats;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.assignment.AssignmentHelper;
import com.talmelin.core.ui.userinputs.OnUserInputsInteractionListener;
import com.talmelin.core.ui.widgets.circleprogressview.CircleProgressView;
import com.talmelin.core.ui.widgets.circleprogressview.TextMode;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;

public class AssignmentDetailItemView extends LinearLayout
{
	private ImageView coverImage;
	private TextView titleText;
    private Button actionButton;
    /**
     * Second copy of the cover; updateActionButton dims it while the helper's action is a
     * download.
     */
    private ImageView coverInfoImage;
    /**
     * Visible only while the helper's action is Download; a click runs the same action as
     * actionButton.
     */
    private ImageView downloadButton;

    private TextView descriptionTitle;
    private TextView descriptionText;

    private TextView infoTitle;

    private TextView typeTitle;
    private TextView typeText;

    private LinearLayout startLayout;
    private TextView startTitle;
    private TextView startText;

    private LinearLayout dueLayout;
    private TextView dueTitle;
    private TextView dueText;

    private LinearLayout endLayout;
    private TextView endTitle;
    private TextView endText;

    private LinearLayout authorLayout;
    private TextView authorTitle;
    private TextView authorText;

    /**
     * populateData always hides this row.
     */
    private LinearLayout fileLayout;
    private TextView fileTitle;

    /**
     * The time, pages and last-opened rows are hidden together when no stats were loaded.
     */
    private LinearLayout timeLayout;
    private TextView timeTitle;
    private TextView timeText;

    private LinearLayout pagesLayout;
    private TextView pagesTitle;
    private TextView pagesText;

    private LinearLayout openLayout;
    private TextView openTitle;
    private TextView openText;

    private LinearLayout userInputsLayout;

    private RelativeLayout noteLayout;
    private ImageView noteImage;
    private TextView noteText;

    private RelativeLayout highlightLayout;
    private ImageView highlightImage;
    private TextView highlightText;

    private RelativeLayout bookmarkLayout;
    private ImageView bookmarkImage;
    private TextView bookmarkText;

    /**
     * Ring that shows download progress as a value, or spins with a text label during
     * installation; applyTheme gives it a 0 to 100 range.
     */
    private CircleProgressView progressView;

    /**
     * These four fields stay null until setData; populateData and updateDownloadInstallation
     * return early while the book is null.
     */
    private Book book;
    private Assignment assignment;
    private AssignmentHelper assignmentHelper;
    private BookStats bookStats;

    /**
     * Receives taps on notes, highlights and bookmarks; while null, those taps do nothing.
     */
    private OnUserInputsInteractionListener userInputsListener;

    /**
     * Read once in init; applyTheme asks ConfigManager again rather than using this copy.
     */
    private ConfigApp configApp;

    /**
     * Every constructor runs init, so the child layout is attached before onFinishInflate binds
     * it.
     */
    public AssignmentDetailItemView(Context context) {
        super(context);
        init(context);
    }

    public AssignmentDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AssignmentDetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        configApp = ConfigManager.getInstance().getConfigApp();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children directly under this
        // LinearLayout, so findViewById on this view reaches them.
        inflater.inflate(R.layout.assignment_detail_item, this);
    }

    /**
     * Runs once this view's own XML inflation is complete. Binding must come before applyTheme,
     * which dereferences the bound views. No assignment is set yet at this point, so applyTheme
     * only styles the views and populateData returns early.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    /**
     * Each cast must match the widget type declared in the layout for that id, or a
     * ClassCastException is thrown here.
     */
    private void bindViews() {
        coverImage = (ImageView) findViewById(R.id.ad_header_image_view);
        coverInfoImage = (ImageView) findViewById(R.id.ad_header_info_cover);
        downloadButton = (ImageView) findViewById(R.id.downloadBook);
        titleText = (TextView) findViewById(R.id.ad_header_title_view);
        actionButton = (Button) findViewById(R.id.ad_action_read_button);

        descriptionTitle = (TextView) findViewById(R.id.ad_content_description_title);
        descriptionText = (TextView) findViewById(R.id.ad_content_description_text);

        infoTitle = (TextView) findViewById(R.id.ad_content_info_title);

        typeTitle = (TextView) findViewById(R.id.ad_content_type_title);
        typeText = (TextView) findViewById(R.id.ad_content_type_text);

        startLayout = (LinearLayout) findViewById(R.id.ad_content_assignment_start_layout);
        startTitle = (TextView) findViewById(R.id.ad_content_assignment_start_title);
        startText = (TextView) findViewById(R.id.ad_content_assignment_start_text);

        dueLayout = (LinearLayout) findViewById(R.id.ad_content_assignment_due_layout);
        dueTitle = (TextView) findViewById(R.id.ad_content_assignment_due_title);
        dueText = (TextView) findViewById(R.id.ad_content_assignment_due_text);

        endLayout = (LinearLayout) findViewById(R.id.ad_content_assignment_end_layout);
        endTitle = (TextView) findViewById(R.id.ad_content_assignment_end_title);
        endText = (TextView) findViewById(R.id.ad_content_assignment_end_text);

        authorLayout = (LinearLayout) findViewById(R.id.ad_content_assignment_author_layout);
        authorTitle = (TextView) findViewById(R.id.ad_content_assignment_author_title);
        authorText = (TextView) findViewById(R.id.ad_content_assignment_author_text);

        fileLayout = (LinearLayout) findViewById(R.id.ad_content_assignment_file_layout);
        fileTitle = (TextView) findViewById(R.id.ad_content_assignment_file_title);

        timeLayout = (LinearLayout) findViewById(R.id.ad_content_assignment_time_layout);
        timeTitle = (TextView) findViewById(R.id.ad_content_assignment_time_title);
        timeText = (TextView) findViewById(R.id.ad_content_assignment_time_text);

        pagesLayout = (LinearLayout) findViewById(R.id.ad_content_assignment_pages_layout);
        pagesTitle = (TextView) findViewById(R.id.ad_content_assignment_pages_title);
        pagesText = (TextView) findViewById(R.id.ad_content_assignment_pages_text);

        openLayout = (LinearLayout) findViewById(R.id.ad_content_assignment_open_layout);
        openTitle = (TextView) findViewById(R.id.ad_content_assignment_open_title);
        openText = (TextView) findViewById(R.id.ad_content_assignment_open_text);

        userInputsLayout = (LinearLayout) findViewById(R.id.ad_user_inputs_layout);

        noteLayout = (RelativeLayout) findViewById(R.id.ad_note_layout);
        noteImage = (ImageView) findViewById(R.id.ad_note_image_view);
        noteText = (TextView) findViewById(R.id.ad_note_text_view);

        highlightLayout = (RelativeLayout) findViewById(R.id.ad_highlight_layout);
        highlightImage = (ImageView) findViewById(R.id.ad_highlight_image_view);
        highlightText = (TextView) findViewById(R.id.ad_highlight_text_view);

        bookmarkLayout = (RelativeLayout) findViewById(R.id.ad_bookmark_layout);
        bookmarkImage = (ImageView) findViewById(R.id.ad_bookmark_image_view);
        bookmarkText = (TextView) findViewById(R.id.ad_bookmark_text_view);

        progressView = (CircleProgressView) findViewById(R.id.progressDownload);


    }

    /**
     * Loads the assignment by id, then its book through the assignment's module id, then the
     * current user's stats keyed by the same assignment id. The assignment must exist, because its
     * module id is read without a null check. The helper is rebuilt before applyTheme so that
     * populateData and the click lambdas use the new assignment.
     */
    public void setData(String id) {
        assignment = ContentManager.getInstance().getAssignment(id);
        book = ContentManager.getInstance().getBook(assignment.getModuleId());
        bookStats = StatsManager.getInstance().loadStats(UsersManager.getInstance().getUserId(), id);
        assignmentHelper = new AssignmentHelper(assignment);
        applyTheme();
    }

    /**
     * The fragment is stored under the OnUserInputsInteractionListener interface that the three
     * click listeners call.
     */
    public void setOnUserInputsListener(AssignmentDetailFragment listener){
        this.userInputsListener = listener;
    }

    /**
     * Brings the button label, icon, download badge and cover tint in line with the helper's
     * current action type. setData must have run first, since assignmentHelper is dereferenced at
     * once.
     */
    public void updateActionButton(){
        actionButton.setText(assignmentHelper.getActionButtonText());
        if(assignmentHelper.getActionType() == AssignmentHelper.ActionType.Download){
            // 0x55000000 is black at alpha 0x55 (85 of 255, about a third), which dims the cover
            // behind the download badge.
            coverInfoImage.setColorFilter(0x55000000);
            downloadButton.setVisibility(VISIBLE);
            actionButton.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.stat_sys_download,0,0,0);
        }
        else{
            // Alpha 0 makes this filter invisible, which removes the dimming set in the Download
            // branch.
            coverInfoImage.setColorFilter(0x00FFFFFF);
            downloadButton.setVisibility(GONE);
            actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chrome_reader_mode_black_24dp,0,0,0);
        }

        // getCompoundDrawables lists the start/left drawable first. mutate gives this button its
        // own drawable state, so the white tint does not reach other views that use the same
        // resource.
        if(actionButton.getCompoundDrawables().length > 0) {
            ColorUtils.applyFilterColor(actionButton.getCompoundDrawables()[0].mutate(), Color.WHITE);
        }

    }

    /**
     * Called from onFinishInflate and again from every setData, so each step here must be safe to
     * repeat; listeners, texts and visibilities are simply set again.
     */
    private void applyTheme() {
        LocalizationManager.getInstance().localizeView(this);

        // primaryColor fills the button, icon circles and progress bar. primaryBackColor is the
        // text color on top of it, fontDarkGrey is the body text color, and secondaryColor is the
        // progress rim.
        int backColor = ConfigManager.getInstance().getConfigApp().theme.getTheme().primaryColor.getValue();
        int fontOnColor = ConfigManager.getInstance().getConfigApp().theme.getTheme().primaryBackColor.getValue();
        int fontColor = ConfigManager.getInstance().getConfigApp().theme.getTheme().fontDarkGrey.getValue();
        int progressBackColor=ConfigManager.getInstance().getConfigApp().theme.getTheme().secondaryColor.getValue();

        Typeface fontOnBold = FontManager.getInstance().getTypeFace(getContext(), ConfigManager.getInstance().getConfigApp().theme.getTheme().fontBold.getValue());
        Typeface fontNormal = FontManager.getInstance().getTypeFace(getContext(), ConfigManager.getInstance().getConfigApp().theme.getTheme().fontNormal.getValue());

        titleText.setTypeface(fontOnBold);
        titleText.setTextColor(fontOnColor);

        actionButton.setTextColor(fontOnColor);
        actionButton.setTypeface(fontOnBold);
        ColorUtils.setBackgroundViewColor(actionButton, backColor);

        ViewUtils.setTextTypeFace(fontOnBold, descriptionTitle, infoTitle);
        ViewUtils.setTextColor(fontColor, descriptionTitle, descriptionText, infoTitle, typeTitle, typeText, startTitle, startText, dueTitle, dueText, endTitle, endText, authorTitle, authorText, fileTitle, openTitle, openText, pagesTitle, pagesText, openTitle, openText);
        ViewUtils.setTextTypeFace(fontNormal, descriptionText, typeTitle, typeText, startTitle, startText, dueTitle, dueText, endTitle, endText, authorTitle, authorText, fileTitle, openTitle, openText, pagesTitle, pagesText, openTitle, openText);

        descriptionTitle.setText(StringUtils.getString("GT_CONTENT_DETAILS_DESCRIPTION"));

        infoTitle.setText(StringUtils.getString("GT_CONTENT_DETAIL_INFORMATION"));

        // Placeholder label only; populateData later reaches updateActionButton, which replaces it
        // with the helper's text once a book is loaded.
        actionButton.setText(StringUtils.getString("GT_CONTENT_START_BUTTON"));

        ViewUtils.setTextColor(fontColor, noteText, bookmarkText, highlightText);
        ViewUtils.setTextTypeFace(fontNormal, noteText, bookmarkText, highlightText);

        // mutate keeps the white tint on these icons from changing drawables shared with other
        // views; the backgrounds are then tinted with the primary color without mutate.
        ColorUtils.applyFilterColor(noteImage.getDrawable().mutate(), Color.WHITE);
        ColorUtils.applyFilterColor(highlightImage.getDrawable().mutate(), Color.WHITE);
        ColorUtils.applyFilterColor(bookmarkImage.getDrawable().mutate(), Color.WHITE);

        ColorUtils.applyFilterColor(noteImage.getBackground(), backColor);
        ColorUtils.applyFilterColor(highlightImage.getBackground(), backColor);
        ColorUtils.applyFilterColor(bookmarkImage.getBackground(), backColor);

        // The lambdas read assignmentHelper at click time, so they use whichever helper the latest
        // setData created. The button and the download badge both trigger the same action with the
        // infos origin.
        actionButton.setOnClickListener(v -> assignmentHelper.onAction(getContext(), AnalyticsEventBook.From.infos));
        downloadButton.setOnClickListener(v -> assignmentHelper.onAction(getContext(), AnalyticsEventBook.From.infos));

        noteLayout.setOnClickListener(noteClickListener);
        highlightLayout.setOnClickListener(highlightClickListener);
        bookmarkLayout.setOnClickListener(bookmarkClickListener);

        // Each user-input entry is shown only when the reader feature flag for it is on.
        bookmarkLayout.setVisibility( ConfigManager.getInstance().getConfigApp().screens.reader.features.bookmark.getValue() ? VISIBLE : GONE);
        highlightLayout.setVisibility( ConfigManager.getInstance().getConfigApp().screens.reader.features.highlight.getValue() ? VISIBLE : GONE);
        noteLayout.setVisibility( ConfigManager.getInstance().getConfigApp().screens.reader.features.note.getValue() ? VISIBLE : GONE);

        // Widths are converted from dp so the ring keeps its size across screen densities. A max
        // value of 100 with a % unit means setValue is given a percentage.
        progressView.setRimWidth(Utils.dpToPx(getContext(), 10));
        progressView.setBarWidth(Utils.dpToPx(getContext(), 8));
        progressView.setAutoTextSize(true);
        progressView.setMaxValue(100);
        progressView.setUnitVisible(true);
        progressView.setBarColor(backColor);
        progressView.setRimColor(progressBackColor);
        // 0xA0FFFFFF is white at alpha 160 of 255, a semi-transparent fill behind the text.
        progressView.setFillCircleColor(0xA0FFFFFF);
        progressView.setTextColor(fontColor);
        progressView.setUnitColor(fontColor);
        progressView.setUnit("%");

        // Runs last so content is filled only after styling; it returns at once while no
        // assignment or book is set.
        populateData();

    }

    /**
     * Each of the three click listeners passes the assignment's id and title to the listener and
     * ignores the tap when no listener is set.
     */
    private final OnClickListener noteClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(userInputsListener != null){
                userInputsListener.onUserInputsNoteClick(assignment.getId(), assignment.getTitle());
            }
        }
    };

    private final OnClickListener highlightClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(userInputsListener != null){
                userInputsListener.onUserInputsHighlightClick(assignment.getId(), assignment.getTitle());
            }
        }
    };

    private final OnClickListener bookmarkClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(userInputsListener != null){
                userInputsListener.onUserInputsBookmarkClick(assignment.getId(), assignment.getTitle());
            }
        }
    };

    /**
     * Counts are looked up by the current user and the assignment id, not the book id; the early
     * return keeps labels unchanged while no book is loaded.
     */
    private void updateUserInputCounts(){

        if(book == null){
            return;
        }

        String userId = UsersManager.getInstance().getUserId();
        int countNotes = book != null ? NoteManager.getInstance().loadByUserAndBook(userId, assignment.getId()).size() : 0;
        int countHighlights = book != null ? HighlightManager.getInstance().loadByUserAndBook(userId, assignment.getId()).size() : 0;
        int countBookmarks = book != null ? BookmarkManager.getInstance().loadByUserAndBook(userId, assignment.getId()).size() : 0;

        // The translated template goes to String.format with the count as its only argument, so it
        // needs one integer placeholder. For example, a template such as "%d notes" with 3 notes
        // gives "3 notes", which is then underlined in full.
        SpannableString spanStringNotes = new SpannableString(String.format(LocalizationManager.getInstance().translateString("GT_USER_INPUTS_NOTES_COUNT"),countNotes));
        // SPAN_INCLUSIVE_INCLUSIVE would also extend the underline over text inserted at either
        // end of the string.
        spanStringNotes.setSpan(new UnderlineSpan(), 0, spanStringNotes.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString spanStringHighlights = new SpannableString(String.format(LocalizationManager.getInstance().translateString("GT_USER_INPUTS_HIGHLIGHTS_COUNT"),countHighlights));
        spanStringHighlights.setSpan(new UnderlineSpan(), 0, spanStringHighlights.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString spanStringBookmarks = new SpannableString(String.format(LocalizationManager.getInstance().translateString("GT_USER_INPUTS_BOOKMARKS_COUNT"),countBookmarks));
        spanStringBookmarks.setSpan(new UnderlineSpan(), 0, spanStringBookmarks.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        noteText.setText(spanStringNotes);
        highlightText.setText(spanStringHighlights);
        bookmarkText.setText(spanStringBookmarks);

    }

    /**
     * Fills every field from the assignment, book and stats. When the assignment or its book is
     * null it does nothing, which is the case on the first theme pass before setData.
     */
    private void populateData() {

        if (assignment == null || book == null) {
            return;
        }

        // Counts and download state come first; updateDownloadInstallation ends in
        // updateActionButton, which replaces applyTheme's placeholder label.
        updateUserInputCounts();

        updateDownloadInstallation(book.getId());

        // The pattern comes from the localized strings and the locale from the current app
        // language, so month and day names follow that language. UTC makes a stored instant print
        // the same on every device, whatever the device's own time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringUtils.getString("GT_CONTENT_DETAILS_DATE_FORMAT"), new Locale(LocalizationManager.getInstance().getCurrentLanguage()));
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Both cover views load the same image and fall back to the default assignment cover; the
        // header copy is also passed black at alpha 153 (60%) and two flags.
        ImageUtils.asyncLoadImageIntoImageView(getContext(), ContentManager.getInstance().getCover(book), coverImage, R.drawable.default_cover_assignment, Color.argb(153, 0, 0, 0), true, false);
        ImageUtils.asyncLoadImageIntoImageView(getContext(), ContentManager.getInstance().getCover(book), coverInfoImage, R.drawable.default_cover_assignment);

        titleText.setText(assignment.getTitle());
        // Jsoup parses the description as HTML and text() keeps only its visible text, so tags
        // never appear in the view.
        descriptionText.setText(Jsoup.parse(assignment.getDescription()).text());

        typeTitle.setText(StringUtils.getString("GT_CONTENT_DETAILS_TYPE"));

        String type;

        // Any mode other than training or evaluation leaves the type text empty, while its title
        // stays visible.
        switch (assignment.getMode()) {

            case Assignment.TRAINING_MODE:
                type = StringUtils.getString("GT_CONTENT_TYPE_TRAINING");
                break;

            case Assignment.EVALUATION_MODE:
                type = StringUtils.getString("GT_CONTENT_TYPE_EVALUATION");
                break;

            default:
                type = "";
        }

        typeText.setText(type);

        // Each optional row below is shown with its label only when its value exists and is hidden
        // otherwise, so a row cannot linger from an assignment shown by an earlier setData.
        if (assignment.getStartDate() != null) {
            startTitle.setText(StringUtils.getString("GT_CONTENT_DETAILS_START_DATE"));
            startText.setText(dateFormat.format(assignment.getStartDate()));
            startLayout.setVisibility(VISIBLE);
        } else {
            startLayout.setVisibility(GONE);
        }

        if (assignment.getDueDate() != null) {
            dueTitle.setText(StringUtils.getString("GT_CONTENT_DETAILS_DUE_DATE"));
            dueText.setText(dateFormat.format(assignment.getDueDate()));
            dueLayout.setVisibility(VISIBLE);
        } else {
            dueLayout.setVisibility(GONE);
        }

        if (assignment.getEndDate() != null) {
            endTitle.setText(StringUtils.getString("GT_CONTENT_DETAILS_END_DATE"));
            endText.setText(dateFormat.format(assignment.getEndDate()));
            endLayout.setVisibility(VISIBLE);
        } else {
            endLayout.setVisibility(GONE);
        }

        if (assignment.getAuthor() != null) {
            authorTitle.setText(StringUtils.getString("GT_ASSIGNMENT_DETAILS_AUTHOR"));
            authorText.setText(assignment.getAuthor());
            authorLayout.setVisibility(VISIBLE);
        } else {
            authorLayout.setVisibility(GONE);
        }

        fileLayout.setVisibility(GONE);

        // This branch only sets text and leaves the visibility of the time, pages and last-opened
        // rows as the layout or an earlier call left it.
        if(bookStats != null){

            timeTitle.setText(StringUtils.getString("GT_CONTENT_DETAILS_READING_TIME"));
            timeText.setText(BookStats.timeToString(bookStats.getTotalReadingTime()));

            // Pages read is the number of entries in pagesRead compared with the book's spine
            // length; for example, 12 entries and 40 spine ids give "12/40".
            int pagesRead = bookStats.pagesRead.size();
            int pagesCount = book.getSpineIds().size();
            pagesTitle.setText(StringUtils.getString("GT_CONTENT_DETAILS_PAGES_READ"));
            pagesText.setText(pagesRead + "/" + pagesCount);

            // The Date constructor takes lastOpened as epoch milliseconds, and the value is
            // formatted with the same UTC pattern as the assignment dates.
            Date lastOpenDate = new Date(bookStats.lastOpened);
            openTitle.setText(StringUtils.getString("GT_CONTENT_DETAILS_LAST_OPENED"));
            openText.setText(dateFormat.format(lastOpenDate));
        }
        else{
            timeLayout.setVisibility(GONE);
            pagesLayout.setVisibility(GONE);
            openLayout.setVisibility(GONE);
        }
    }

    /**
     * Handles every download and installation event. Ids of other books, and any id before
     * setData, are ignored. For a match, it redraws the progress ring for the book's current state
     * and then the action button.
     */
    public void updateDownloadInstallation(String id){

        if(book == null || !book.getId().equals(id)){
            return;
        }

        // When the book is neither installing nor downloading, the ring is hidden and the
        // assignment's module cache is reset, every time this method runs in that state.
        if (!book.isInstalling() && !book.isDownloading()) {
            if (progressView != null) {
                progressView.setVisibility(GONE);
            }
            assignment.resetModuleCache();
        }
        else {
            if (progressView != null) {

                // A canceled download hides the ring even while the book still reports activity.
                if(book.isDownloadCanceled()){
                    progressView.setVisibility(GONE);
                }
                else{

                    progressView.setVisibility(VISIBLE);

                    // Downloading is checked before installing, so if both flags are set the ring
                    // shows the download value. During installation it spins with a text label and
                    // no unit.
                    if(book.isDownloading()) {
                        progressView.stopSpinning();
                        progressView.setTextMode(TextMode.VALUE);
                        progressView.setUnitVisible(true);
                        progressView.setValue(book.getDownloadProgress());
                    }
                    else if(book.isInstalling()) {
                        progressView.spin();
                        progressView.setTextMode(TextMode.TEXT);
                        progressView.setShowTextWhileSpinning(true);
                        progressView.setText(StringUtils.getString("Installation"));
                        progressView.setUnitVisible(false);
                    }
                }
            }
        }

        // Runs for every matching id, idle case included, so the button label, icon and download
        // badge follow each state change.
        updateActionButton();
    }

    /**
     * All eight subscribers only forward the event's id. ThreadMode.MAIN delivers them on the main
     * thread, which the view updates in updateDownloadInstallation require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadStartEvent event) {
        updateDownloadInstallation(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadProgressEvent event) {
        updateDownloadInstallation(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEndEvent event) {
        updateDownloadInstallation(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadCancelEvent event) {
        updateDownloadInstallation(event.getId());
    }

    /*
	 * Installation
	 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationStartEvent event) {
        updateDownloadInstallation(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationProgressEvent event) {
        updateDownloadInstallation(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationEndEvent event) {
        updateDownloadInstallation(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationCancelEvent event) {
        updateDownloadInstallation(event.getId());
    }
}
