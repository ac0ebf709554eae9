/*
 * A list card that shows one assignment, with its cover, title, author, due date, mode, content
 * counts, reading progress, download state and an overflow menu. It reads the Book that matches
 * the assignment's module id, and an AssignmentHelper answers the state questions: which action is
 * available, its status and whether it can restart. onFinishInflate looks up the child views,
 * applies theme fonts and colors, and ends with initializeViews, which does nothing until setData
 * has stored the assignment, the book and the helper. initializeViews fills the texts and
 * listeners, then calls updateDownloadInstallation, which in turn refreshes the action button, the
 * cover band and the status line.
 */
package com.talmelin.core.ui.assignment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.talmelin.core.R;
import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.apis.v2.statistics.APIStatisticsResponse;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.config.v4.app.ConfigAppTheme;
import com.talmelin.core.database.core.IDatabaseLMSAnswers;
import com.talmelin.core.database.core.IDatabaseUserInputs;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.FontManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.StatsManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.stats.BookStats;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.assignmentdetails.AssignmentDetailActivityGeneric;
import com.talmelin.core.ui.widgets.circleprogressview.CircleProgressView;
import com.talmelin.core.ui.widgets.circleprogressview.TextMode;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.HtmlUtils;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.ViewUtils;

import java.util.ArrayList;

public class AssignmentItemView extends LinearLayout {

    private ConfigApp configApp;

    private TextView dueDate;
    private Button downloadButton;
    private Button actionButton;
    private TextView title;
    private TextView description;
    private ProgressBar progressBar;
    private TextView progressStateLabel;
    private TextView progressPercent;
    private ImageView blurredCover;
    private ImageView cover;
    private ImageView dotMenu;
    private TextView coverStatus;
    private TextView actionStatus;
    private TextView author;
    private TextView textMode;
    private TextView countContents;
    private TextView contents;
    private CircleProgressView downloadProgress;
    private Button resultsButton;
    private Book book;
    private Assignment assignment;
    private AssignmentHelper helper;
    
    /**
     * True only when the localized "see report" string is not empty; it decides whether the
     * results button gets text and a listener and whether it may be shown. It is recomputed on
     * every initializeViews call.
     */
    private boolean reportLinkEnabled;
    /**
     * Background color of the "new" band on the cover, read from the assignments screen config.
     */
    private int statusBandColor;
    private int defaultBandColor;
    private int placeholderColor;

    public AssignmentItemView(Context context) {
        super(context);
        initLayout(context);
    }

    public AssignmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public AssignmentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * All three constructors go through here; the layout is inflated with this view as root, so
     * its children attach directly to the card.
     */
    private void initLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.assignment_recycler_item, this);
        configApp = ConfigManager.getInstance().getConfigApp();
    }

    /**
     * Show popup.
     */
    private void showPopupMenu(View v) {
        // Builds the overflow menu fresh on each tap of the dot icon, then removes or disables
        // entries according to the helper and the config. All choices are handled in one listener.
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.getMenuInflater().inflate(R.menu.assignment_menu, popup.getMenu());

        // Add menu
        MenuItem restartItem = popup.getMenu().findItem(R.id.restart);
        MenuItem lastResultsItem = popup.getMenu().findItem(R.id.last_results);
        MenuItem infosItem = popup.getMenu().findItem(R.id.infos);
        MenuItem deleteItem = popup.getMenu().findItem(R.id.uninstall);

        // Restart
        if (!helper.hasMenuRestart()) {
            // Restart is removed entirely when the helper offers no restart menu; otherwise it is
            // shown but enabled only when canRestart() is true.
            popup.getMenu().removeItem(R.id.restart);
        } else {
            restartItem.setTitle(StringUtils.getString("GT_CONTENT_RESTART_BUTTON"));
            restartItem.setEnabled(helper.canRestart());
        }

        // Last Results
        String resultsText = StringUtils.getString("GT_CONTENT_TRAINING_LAST_RESULTS");
        // This entry depends on the desk report flag in config, not on reportLinkEnabled; when
        // shown, it is enabled only if the helper reports results.
        if (ConfigManager.getInstance().getConfigApp().screens.desk.report.getValue()) {
            lastResultsItem.setTitle(resultsText);
            lastResultsItem.setEnabled(helper.hasResults());
        } else {
            popup.getMenu().removeItem(R.id.last_results);
        }

        // Infos
        infosItem.setTitle(StringUtils.getString("GT_CONTENT_MENU_ITEM_INFORMATIONS"));

        // Delete
        deleteItem.setTitle(StringUtils.getString("GT_CONTENT_MENU_ITEM_DELETE"));
        // Delete stays visible but is greyed out for a book that is not installed, and the click
        // branch checks isInstalled() again before asking.
        deleteItem.setEnabled(book.isInstalled());

        // Add listener
        popup.setOnMenuItemClickListener(menuItem -> {
            int i = menuItem.getItemId();
            if (i == R.id.restart) { // Reset all exercises.
                // Restart deletes the current user's stored exercise inputs, keyed by the
                // assignment id. It sets the open origin to menu before opening the assignment
                // with the restart flag set to true.
                IDatabaseUserInputs db = (IDatabaseUserInputs) DatabaseManager.getManagerByCategory("UserInputs");
                db.deleteExercisesByUserAndBook(UsersManager.getInstance().getUserId(), assignment.getId());
                AnalyticsEngineManager.getInstance().setOpenBookOrigin(AnalyticsEventBook.From.menu);
                helper.openAssignement(getContext(), true);
            } else if (i == R.id.last_results) { // Open last results.
                AssignmentReportActivity.startActiviy(getContext(), assignment.getId());
            } else if (i == R.id.infos) { // Open infos.
                EventsManager.getEventBus().post(
                        new AnalyticsEventBook(AnalyticsEventBook.From.menu, AnalyticsEventBook.Action.infosOpened, assignment)
                );
                // Infos opens the generic detail screen. It passes the id of every assignment
                // ContentManager holds, plus this assignment's id as the selection.
                Intent intent = new Intent(getContext(), AssignmentDetailActivityGeneric.class);
                ArrayList<String> ids = new ArrayList<>();
                for(Assignment item : ContentManager.getInstance().getAssignments()){
                    ids.add(item.getId());
                }
                intent.putExtra("arg_assignments", new ArrayList<>(ids));
                intent.putExtra("arg_selection", assignment.getId());
                getContext().startActivity(intent);
            } else if (i == R.id.uninstall) { // Delete.
                // Uninstall first asks for confirmation; the assignment title is formatted into
                // the localized message.
                if (book.isInstalled()) {
                    LocalizationManager locale = LocalizationManager.getInstance();
                    AlertDialog.Builder uninstallDialog = new AlertDialog.Builder(getContext());
                    uninstallDialog.setMessage(
                            String.format(locale.getString("@GT_ALERTE_DELETE_CONTENT_MSG"),
                                    assignment.getTitle()));
                    uninstallDialog.setPositiveButton(locale.getString("@GT_YES"),
                            (dialogInterface, i1) -> {
                                dialogInterface.dismiss();
                                EventsManager.getEventBus().post(
                                        new AnalyticsEventBook(AnalyticsEventBook.From.menu, AnalyticsEventBook.Action.removed, assignment)
                                );
                                // On confirmation, the book is uninstalled for the current user.
                                // The card is then refreshed at once: the id passed is the book's
                                // own, so the refresh is not skipped. Last, the LMS answers for
                                // this user and assignment are deleted and a toast names the
                                // removed title.
                                String userId = UsersManager.getInstance().getUserId();
                                ContentManager.getInstance().uninstallBookForUser(book.getId(), userId);
                                updateDownloadInstallation(book.getId());
                                IDatabaseLMSAnswers iDatabaseLMSAnswers = (IDatabaseLMSAnswers) DatabaseManager.getManagerByCategory("LMSExercises");
                                iDatabaseLMSAnswers.deleteLMSAnswers(userId, assignment.getId());
                                Toast.makeText(getContext(), String.format(LocalizationManager.getInstance().getString("@GT_ALERT_CONTENT_REMOVED_MSG"), assignment.getTitle()), Toast.LENGTH_SHORT).show();
                            });
                    uninstallDialog.setNegativeButton(locale.getString("@GT_NO"),
                            (dialogInterface, i1) -> dialogInterface.dismiss());
                    uninstallDialog.create().show();
                }
            }
            // Every click is reported as handled, including an id that matches no branch.
            return true;
        });
        popup.show();
    }

    /**
     * Initializes the data in the views.
     */
    protected void initializeViews() {
        // Both the assignment and its book must be present. Any call before setData, such as the
        // one at the end of onFinishInflate, changes nothing.
        if (book != null && assignment != null) {
            reportLinkEnabled = !TextUtils.isEmpty(StringUtils.getString("GT_CONTENT_SEE_REPORT"));
            progressStateLabel.setText(StringUtils.getString("GT_CONTENT_PROGRESS_STATE_LABEL"));
            // The accessibility text reads as the title, the translated "by" label, then the
            // author.
            blurredCover.setContentDescription(assignment.getTitle() + " "
                    + LocalizationManager.getInstance().translateString("GT_BY_ACCESS_LABEL") + " "
                    + assignment.getAuthor());
            // Passing the book's own id makes updateDownloadInstallation's id check pass, so the
            // action button, band and status are set during this first fill.
            updateDownloadInstallation(book.getId());
            title.setText(assignment.getTitle());
            author.setText(assignment.getAuthor());
            description.setText(HtmlUtils.fromHtml(assignment.getDescription()));

            // The same cover is loaded twice: as the blurred background, with a dark overlay at
            // alpha 140 of 255 (about 55% black), and as the sharp cover. Both use the default
            // assignment cover as fallback.
            ImageUtils.asyncLoadImageIntoImageView(getContext(), ContentManager.getInstance().getCover(book), blurredCover,
                    R.drawable.default_cover_assignment, Color.argb(140, 0, 0, 0), false, true);
            ImageUtils.asyncLoadImageIntoImageView(getContext(), ContentManager.getInstance().getCover(book), cover,
                    R.drawable.default_cover_assignment);

            String dueDateFormat = StringUtils.getString("GT_CONTENT_DUE_DATE_FORMAT");
            dueDate.setText(DateFormat.format(dueDateFormat, assignment.getDueDate()).toString());
            // Any other mode leaves the mode label empty.
            String modeText = "";
            // Any other mode leaves the mode label empty.
            switch (assignment.getMode()) {
                case Assignment.TRAINING_MODE:
                    modeText = StringUtils.getString("GT_CONTENT_TYPE_TRAINING");
                    break;
                case Assignment.EVALUATION_MODE:
                    modeText = StringUtils.getString("GT_CONTENT_TYPE_EVALUATION");
                    break;
                default:
                    break;
            }

            textMode.setText(modeText);
            String countContentFormat = StringUtils.getString("GT_CONTENT_COUNT_FORMAT");
            // Two different counts are shown. This one is the number of content ids in the book;
            // the contents label shows the assignment's own content count. Both use a localized
            // format with one integer argument.
            countContents.setText(String.format(countContentFormat, book.getContentIds().size()));
            updateProgression();
            String countContentsFormat = StringUtils.getString("GT_CONTENT_COUNT_MORE");
            contents.setText(String.format(countContentsFormat, assignment.getCountContents()));

            // The action and download buttons share one listener, and the helper decides what a
            // click does from its current action type, with the card as origin.
            View.OnClickListener action = v -> helper.onAction(getContext(), AnalyticsEventBook.From.card);
            actionButton.setOnClickListener(action);
            downloadButton.setOnClickListener(action);

            // The report link's text and listener are set only when enabled. Whether the button is
            // visible is left to updateLastResultsLink below.
            if (reportLinkEnabled) {
                resultsButton.setText(Html.fromHtml(StringUtils.getString("GT_CONTENT_SEE_REPORT")));
                resultsButton.setOnClickListener(view -> AssignmentReportActivity.startActiviy(getContext(), assignment.getId()));
            }
            updateLastResultsLink();

            // Set menu dot icon and click listener.
            ColorUtils.applyFilterColor(dotMenu.getDrawable().mutate(), Color.WHITE);
            dotMenu.setContentDescription(LocalizationManager.getInstance().translateString("GT_DESK_SHELF_CONTENTS_CELL_MORE_ACCESS_LABEL"));
            dotMenu.setOnClickListener(this::showPopupMenu);

            // Title and cover both open the assignment without restarting it, marking the card as
            // the origin first.
            title.setOnClickListener(view -> {
                AnalyticsEngineManager.getInstance().setOpenBookOrigin(AnalyticsEventBook.From.card);
                helper.openAssignement(getContext(), false);
            });

            cover.setOnClickListener(view -> {
                AnalyticsEngineManager.getInstance().setOpenBookOrigin(AnalyticsEventBook.From.card);
                helper.openAssignement(getContext(), false);
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        // Runs once the child views exist. It looks them up, styles them from the theme template
        // and assignments config, configures the circular download gauge, and last tries to fill
        // the data.
        super.onFinishInflate();

        ConfigAppTheme themeTemplate = ConfigManager.getInstance().getConfigApp().theme.getTheme();

        // Apply template.
        setBackgroundColor(ConfigManager.getInstance().getConfigApp().screens.assignments.templates.generic.backgroundColor.getValue());

        // Apply font.
        Typeface typNor = FontManager.getInstance().getTypeFace(getContext(), themeTemplate.fontNormal.getValue());
        Typeface typBold = FontManager.getInstance().getTypeFace(getContext(), themeTemplate.fontBold.getValue());
        Typeface typSemiBold = FontManager.getInstance().getTypeFace(getContext(), themeTemplate.fontSemiBold.getValue());

        // Define color text.
        int colorDarkGrey = themeTemplate.fontDarkGrey.getValue();
        int colorWarmGrey = themeTemplate.fontWarmGrey.getValue();
        int colorButton = themeTemplate.primaryColor.getValue();
        int colorStatus = themeTemplate.secondaryColor.getValue();
        // Both band colors start from the same config value; updateInfosBand reads only
        // statusBandColor.
        statusBandColor = (defaultBandColor = ConfigManager.getInstance().getConfigApp().screens.assignments.statusBandColor.getValue());
        placeholderColor = 0xFFFF8080;

        coverStatus = findViewById(R.id.cover_status_horizontal);
        blurredCover = findViewById(R.id.iv_blurred_cover);
        cover = findViewById(R.id.iv_cover);
        downloadProgress = findViewById(R.id.progressDownload);
        // Rim 10dp and bar 8dp wide. With a max of 100 and a "%" unit, values passed to setValue
        // are read on a 0 to 100 scale.
        downloadProgress.setRimWidth(Utils.dpToPx(getContext(), 10));
        downloadProgress.setBarWidth(Utils.dpToPx(getContext(), 8));
        downloadProgress.setAutoTextSize(true);
        downloadProgress.setMaxValue(100);
        downloadProgress.setUnitVisible(true);
        downloadProgress.setBarColor(ConfigManager.getInstance().getConfigApp().screens.assignments.downloadProgressBarColor.getValue());
        downloadProgress.setRimColor(ConfigManager.getInstance().getConfigApp().screens.assignments.downloadProgressBarBackColor.getValue());
        downloadProgress.setFillCircleColor(ConfigManager.getInstance().getConfigApp().screens.assignments.downloadProgressBackColor.getValue());
        downloadProgress.setSpinBarColor(ConfigManager.getInstance().getConfigApp().screens.assignments.downloadProgressBarColor.getValue());
        downloadProgress.setTextColor(colorDarkGrey);
        downloadProgress.setUnitColor(colorDarkGrey);
        downloadProgress.setUnit("%");
        title = findViewById(R.id.tv_title);
        author = findViewById(R.id.tv_author);
        description = findViewById(R.id.description);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setIndeterminate(false);
        progressStateLabel = findViewById(R.id.progressStateLabel);
        progressPercent = findViewById(R.id.progressPercent);
        dueDate = findViewById(R.id.due_date);
        textMode = findViewById(R.id.textMode);
        countContents = findViewById(R.id.count_contents);
        contents = findViewById(R.id.contents);
        actionButton = findViewById(R.id.btAction);
        downloadButton = findViewById(R.id.btDownload);
        actionStatus = findViewById(R.id.action_status);
        resultsButton = findViewById(R.id.btResults);
        // reportLinkEnabled is assigned only in initializeViews, so it is false here until that
        // method has run with data, and the button starts hidden.
        if (!reportLinkEnabled) {
            resultsButton.setVisibility(GONE);
        }
        dotMenu = findViewById(R.id.dotMenu);

        ViewUtils.setTextTypeFace(typNor, author, progressPercent, dueDate, textMode, countContents, contents, actionStatus);
        ViewUtils.setTextTypeFace(typSemiBold, title, downloadButton, resultsButton);
        ViewUtils.setTextTypeFace(typBold, actionButton);

        ViewUtils.setTextColor(colorWarmGrey, dueDate, textMode, countContents, contents);
        ViewUtils.setTextColor(colorDarkGrey, author, progressPercent);
        ViewUtils.setTextColor(Color.WHITE, actionButton, downloadButton, resultsButton, title);
        ViewUtils.setTextColor(colorStatus, actionStatus);

        // Apply color.
        coverStatus.setVisibility(View.VISIBLE);
        // The band is made visible and colored here as a default; updateInfosBand later sets its
        // text, color and visibility again.
        ColorUtils.setBackgroundViewColors(coverStatus, statusBandColor, statusBandColor, 1);
        coverStatus.setTextColor(Color.WHITE);

        // Apply typeface.
        ViewUtils.setTextTypeFace(typBold, coverStatus);

        // Apply colors.
        actionButton.setBackgroundTintList(ColorUtils.forColoredButton(getContext(), colorButton));
        downloadButton.setBackgroundTintList(ColorUtils.forColoredButton(getContext(), colorButton));
        resultsButton.setBackgroundTintList(ColorUtils.forColoredButton(getContext(), colorStatus));
        // This fills the card only if setData already ran; otherwise it returns at once.
        initializeViews();
    }

    /**
     * The book is looked up by the assignment's module id, and a new helper is created for each
     * assignment. initializeViews uses the child views found in onFinishInflate, so they must
     * exist before this is called.
     */
    public void setData(Assignment assignment) {
        this.assignment = assignment;
        this.book = ContentManager.getInstance().getBook(this.assignment.getModuleId());
        this.helper = new AssignmentHelper(this.assignment);
        initializeViews();
    }

    public void updateActionButton() {
        // Download and CancelDownlad show only the download button; Start, Continue and Open show
        // only the action button. The helper supplies the text in both cases, and a type not
        // listed leaves both buttons as they were.
        switch (helper.getActionType()) {
            case Download:
            case CancelDownlad:
                actionButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText(helper.getActionButtonText());
                break;
            case Start:
            case Continue:
            case Open:
                downloadButton.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(helper.getActionButtonText());
                break;
        }
        // The band is hidden for Download. When called from updateDownloadInstallation,
        // updateInfosBand runs next and sets visibility again from its own text.
        coverStatus.setVisibility(helper.getActionType() == AssignmentHelper.ActionType.Download ? GONE : VISIBLE);
    }

    public void updateDownloadInstallation(String moduleId) {
        // Updates for any other module are ignored, so this method can be called with whatever
        // module id changed.
        if (!book.getId().equals(moduleId)) {
            return;
        }

        // A canceled download hides the gauge. An active download shows its value as a percentage.
        // Installation switches to an indeterminate spin with the "Installation" text and no unit.
        if (book.isInstalling() || book.isDownloading()) {
            if (book.isDownloadCanceled()) {
                downloadProgress.setVisibility(View.GONE);
            } else if (downloadProgress != null) {
                downloadProgress.setVisibility(View.VISIBLE);

                // Downloading is checked before installing, so when both flags are set, the
                // download value is shown.
                if (book.isDownloading()) {
                    downloadProgress.stopSpinning();
                    downloadProgress.setTextMode(TextMode.VALUE);
                    downloadProgress.setUnitVisible(true);
                    downloadProgress.setValue(book.getDownloadProgress());
                } else if (book.isInstalling()) {
                    downloadProgress.spin();
                    downloadProgress.setTextMode(TextMode.TEXT);
                    downloadProgress.setShowTextWhileSpinning(true);
                    downloadProgress.setText(StringUtils.getString("Installation"));
                    downloadProgress.setUnitVisible(false);
                }
            }
        } else {
            // Once the book is neither downloading nor installing, the gauge is hidden. The module
            // cache is reset and the content count is redrawn, since the installed book can now
            // report its content ids.
            if (downloadProgress != null) {
                downloadProgress.setVisibility(View.GONE);
            }
            assignment.resetModuleCache();
            String countContentFormat = StringUtils.getString("GT_CONTENT_COUNT_FORMAT");
            countContents.setText(String.format(countContentFormat, book.getContentIds().size()));
        }

        // Every matching update ends by refreshing, in order, the button, the band and the status
        // text.
        updateActionButton();
        updateInfosBand();
        updateStatus();
    }

    public void updateLastResultsLink() {
        // The results button is shown only when the report link text exists and the assignment has
        // a report to view; otherwise it is removed from layout.
        if (reportLinkEnabled && assignment.hasViewReport(true)) {
            resultsButton.setVisibility(VISIBLE);
        } else {
            resultsButton.setVisibility(GONE);
        }
    }

    public void updateProgression() {
        // Server statistics take precedence; local module stats are used only when StatsManager
        // has nothing for this assignment.
        APIStatisticsResponse.ContentStat contentStat = StatsManager.getInstance().getAssignmentStats(assignment.getId());

        if (contentStat != null) { // API stats
            // A missing page total is filled in on the returned stats object from the assignment's
            // content count, so later reads see that total.
            if (!contentStat.statistics.hasPagesTotal()) {
                contentStat.statistics.setPagesTotal(assignment.getCountContents());
            }

            progressBar.setMax(contentStat.statistics.getPagesTotal());
            int progression = contentStat.statistics.getReadPages();
            // The percent is a float; a total of 0 counts as complete. For 3 read of 8, it is 37.5
            // and shows "37.5%"; for 1 of 3, "33.333332%"; for 4 of 4, "100.0%".
            float percent = (contentStat.statistics.getPagesTotal() == 0) ? 100 : (100f * progression / (float) contentStat.statistics.getPagesTotal());
            progressBar.setProgress(progression);
            progressPercent.setText(percent + "%");
            LayerDrawable drawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.assignment_progress);
            ClipDrawable drawableProgress = (ClipDrawable) drawable.findDrawableByLayerId(android.R.id.progress);
            // Only an exact 100 selects the finish color; 99.9 still uses the normal progress
            // color.
            int color = (percent == 100) ? ConfigManager.getInstance().getConfigApp().screens.assignments.progressBarFinishColor.getValue() :
                    ConfigManager.getInstance().getConfigApp().screens.assignments.progressBarColor.getValue();

            // SRC mode replaces the progress layer's pixels with the chosen color; the new
            // drawable is then installed on the bar.
            drawableProgress.setColorFilter(color, PorterDuff.Mode.SRC);
            progressBar.setProgressDrawable(drawable);
        } else { // Local stats
            // For local stats, the bar counts read pages out of the assignment's content count.
            // The label uses the assignment's integer progression, for example "40%", and 100
            // picks the finish color.
            progressBar.setMax(assignment.getCountContents());
            BookStats stats = assignment.getModuleStats();

            if (stats != null) {
                int progression = assignment.getProgression();
                // The stats cache is reset only after the progression has been read from it.
                assignment.resetStatsCache();
                progressBar.setProgress(stats.pagesRead.size());
                progressPercent.setText(progression + "%");
                LayerDrawable drawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.assignment_progress);
                ClipDrawable drawableProgress = (ClipDrawable) drawable.findDrawableByLayerId(android.R.id.progress);
                int color = (progression == 100) ? ConfigManager.getInstance().getConfigApp().screens.assignments.progressBarFinishColor.getValue() :
                        ConfigManager.getInstance().getConfigApp().screens.assignments.progressBarColor.getValue();

                drawableProgress.setColorFilter(color, PorterDuff.Mode.SRC);
                progressBar.setProgressDrawable(drawable);
            } else {
                // Without any stats, the bar and label show zero and the progress drawable is left
                // unchanged.
                progressBar.setProgress(0);
                progressPercent.setText("0%");
            }
        }
    }


    public void updateStatus() {
        // The status is appended after a " - " separator. Delay formats the assignment's delay
        // into the localized text, and a status not listed leaves the previous text in place.
        switch (helper.getStatus()) {
            case None:
                actionStatus.setText("");
                break;
            case Delay:
                actionStatus.setText(" - " + String.format(StringUtils.getString("GT_CONTENT_DELAY"), assignment.getDelay()));
                break;
            case ReportAvailable:
                actionStatus.setText(" - " + StringUtils.getString("GT_CONTENT_PENDING_CORRECTION"));
                break;
        }
    }

    public void updateInfosBand() {
        String cover_status;
        int color = 0;
        // The "new" band appears only when the action is still Download and no local module stats
        // exist. Otherwise its text is empty, its color is 0 (fully transparent) and it is removed
        // from layout.
        if (helper.getActionType() == AssignmentHelper.ActionType.Download && assignment.getModuleStats() == null) {
            cover_status = StringUtils.getString("GT_CONTENT_BAND_NEW");
            color = statusBandColor;
        } else {
            cover_status = "";
        }
        coverStatus.setText(cover_status);
        ColorUtils.setBackgroundViewColors(coverStatus, color, color, 1);
        coverStatus.setVisibility(cover_status.isEmpty() ? GONE : VISIBLE);
    }
}
