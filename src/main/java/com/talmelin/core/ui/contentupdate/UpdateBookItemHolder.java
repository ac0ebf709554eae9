/*
 * Builds and drives one row in the list of book updates. It inflates the row and fills the cover,
 * title and version line from a Book. It also keeps the single action button in step with the
 * book's update state. That state is derived from the book on every call, so refreshButton and
 * onClick always agree on what a click does. bind registers the holder on the event bus. Download
 * and installation-end events for the book, or for its pending update, then refresh the row, and
 * the row's detach from the window unregisters the holder. Update clicks go to the owning screen,
 * which confirms and then calls updateBook.
 */
package com.talmelin.core.ui.contentupdate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talmelin.core.R;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.events.download.DownloadEvent;
import com.talmelin.core.events.installation.InstallationEndEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DownloadManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.reader.ReaderActivity;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.ui.widgets.GtUI.GtTextView;
import com.talmelin.core.ui.widgets.circleprogressview.CircleProgressView;
import com.talmelin.core.ui.widgets.circleprogressview.TextMode;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateBookItemHolder implements View.OnClickListener {

    /**
     * The owning screen: it receives update requests and serves as the context for image loading,
     * toasts, dp conversion and launching the reader.
     */
    private final UpdatesActivityGeneric activity;

    public interface IUpdateBookListener {
        void onUpdate(UpdateBookItemHolder item);
    }

    private final View view;
    private final ImageView coverImage;
    private final GtTextView titleText;
    private final GtTextView versionText;
    private final GtButton updateButton;
    private final CircleProgressView progressView;
    private final View progressBarBg;
    /**
     * Set by bind and null before that. Only matchesId checks it for null, so bind must run before
     * clicks, refreshes or updates.
     */
    private Book book;

    public UpdateBookItemHolder(UpdatesActivityGeneric activity, LayoutInflater inflater) {
        // Inflated without a parent, so the layout params are set by hand to fill the width and
        // wrap the height inside the vertical list.
        View view = inflater.inflate(R.layout.update_content_list_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        this.activity = activity;
        this.view = view;
        coverImage = view.findViewById(R.id.cover);
        titleText = view.findViewById(R.id.title);
        versionText = view.findViewById(R.id.update_version);
        updateButton = view.findViewById(R.id.update);
        progressView = view.findViewById(R.id.progressDownload);
        progressBarBg = view.findViewById(R.id.progressBarBg);

        // Set once here and again in states 1 and 4 of refreshButton; onClick chooses the action
        // from the current state, not from which call set it.
        updateButton.setOnClickListener(this);
        LocalizationManager.getInstance().localizeView(view);

        // The row leaves the window when the list is rebuilt or the screen is destroyed; the holder
        // then leaves the event bus, which would otherwise keep it and the screen alive.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventsManager.getEventBus().isRegistered(UpdateBookItemHolder.this)) {
                    EventsManager.getEventBus().unregister(UpdateBookItemHolder.this);
                }
            }
        });
    }

    /**
     * Maps the book to a state code. 0 means no pending update and not installed. 1 means an
     * update is ready to start, 2 downloading, 3 installing. 4 means no pending update and
     * installed. Downloading is tested before installing, so an update reporting both gives 2. For
     * example, a pending update that is neither downloading nor installing gives 1.
     */
    private int getUpdateState() {
        return book.getUpdateAvailable() != null ?
                book.getUpdateAvailable().isDownloading() ?
                        2 :
                book.getUpdateAvailable().isInstalling() ? 3 : 1 :
                book.isInstalled() ? 4 : 0;
    }

    /**
     * The open is logged and the reader launched only when the reader engine accepts the book; a
     * false return leaves the screen as it is.
     */
    private void openBook2() {
        if (ReaderEngine.getInstance().openBook(book.getId(), false)) {
            EventsManager.getInstance().publishAnalyticsEventBook(AnalyticsEventBook.From.update, AnalyticsEventBook.Action.opened, book);
            // Open the book
            ReaderActivity.launch(activity);
        }
    }

    /**
     * Redraws the button and progress circle for the current state. State 0 matches no case, so
     * the row keeps whatever it showed before. State 2 does not touch the enabled flag, so a
     * button left enabled by state 1 stays clickable and acts as cancel.
     */
    private void refreshButton() {
        switch (getUpdateState()) {
            case 1: { // Can update
                updateButton.setType(0);
                progressBarBg.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                updateButton.setText(LocalizationManager.getInstance().translateString("GT_UPDATE"));
                updateButton.setEnabled(true);
                updateButton.setOnClickListener(this);
                break;
            }
            case 2: { // In Progress
                updateButton.setType(0);
                updateButton.setText(LocalizationManager.getInstance().translateString("GT_CANCEL"));
                progressBarBg.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                // Stops any spinning left from the installing state so the circle shows the
                // numeric download value again.
                progressView.stopSpinning();
                progressView.setTextMode(TextMode.VALUE);
                progressView.setUnitVisible(true);
                // Progress is plotted against the maximum of 100 and the percent unit set in
                // setPrimaryColor; for example, 40 shows as 40%.
                progressView.setValue(book.getUpdateAvailable().getDownloadProgress());
                break;
            }
            case 3: { // Installing
                // State 3 disables the button, so clicks cannot reach onClick while the update
                // installs; the circle spins without text.
                updateButton.setType(2);
                updateButton.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_INSTALLATION_MSG"));
                updateButton.setEnabled(false);
                progressBarBg.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                progressView.spin();
                progressView.setShowTextWhileSpinning(false);
                progressView.setUnitVisible(false);
                break;
            }
            case 4: { // Uptodate
                progressBarBg.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                updateButton.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_OPEN_BUTTON"));
                updateButton.setType(2);
                updateButton.setEnabled(true);
                updateButton.setOnClickListener(this);
                break;
            }
        }
    }

    /**
     * Attaches a book to the row and fills the version line. With a pending update the line uses
     * that update's version and export date; otherwise it uses the book's own. A missing date
     * leaves an empty string after the dash. The holder is then registered for events, and the
     * button is redrawn last.
     */
    public void bind(Book book) {
        this.book = book;
        ImageUtils.asyncLoadImageIntoImageView(activity, ContentManager.getInstance().getCover(book), coverImage, R.drawable.default_cover_book);
        titleText.setText(book.getHtmlTitle());
        // The date pattern comes from a translation key and is applied with the current locale, so
        // the date follows the app's language.
        DateFormat format = new SimpleDateFormat(LocalizationManager.getInstance().translateString("GT_UPDATE_DATE_FORMAT"), LocalizationManager.getInstance().getCurrentLocale());
        if (this.book.getUpdateAvailable() != null) {
            String formattedDate = "";
            if (this.book.getUpdateAvailable().getExportDate() != null) {
                formattedDate = format.format(this.book.getUpdateAvailable().getExportDate());
            }
            versionText.setText(LocalizationManager.getInstance().translateString("GT_UPDATE_VERSION") + " " + this.book.getUpdateAvailable().getVersion() + " - " + formattedDate);
        } else {
            String formattedDate = "";
            if (this.book.getExportDate() != null) {
                formattedDate = format.format(this.book.getExportDate());
            }
            versionText.setText(LocalizationManager.getInstance().translateString("GT_UPDATE_VERSION") + " " + this.book.getVersion() + " - " + formattedDate);
        }

        // The same holder is bound again after each installation end event, and EventBus rejects
        // registering a subscriber twice, so registration is checked first.
        if (!EventsManager.getEventBus().isRegistered(this)){
            EventsManager.getEventBus().register(this);
        }
        refreshButton();
    }

    /**
     * Cancels by the pending update's id, not the book's; with no pending update nothing happens.
     */
    public void cancelUpdate() {
        if (book.getUpdateAvailable() != null) {
            DownloadManager.getInstance().cancelDownload(book.getUpdateAvailable().getId());
        }
    }

    public Book getBook() {
        return book;
    }

    public View getView() {
        return view;
    }

    /**
     * Only states 1, 2 and 4 act: state 1 goes to the screen, which checks storage and asks for
     * confirmation, 2 cancels the download and 4 opens the book; states 0 and 3 ignore the click.
     */
    @Override
    public void onClick(View view) {
        switch (getUpdateState()) {
            case 1:
                if (activity != null) {
                    activity.onUpdate(this);
                }
                break;
            case 2:
                cancelUpdate();
                break;
            case 4:
                openBook2();
                break;
        }
    }

    /**
     * Delivered on the main thread so the views can be changed directly; other books' events are
     * filtered out by id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        if (matchesId(event.getId())) {
            refreshButton();
        }
    }

    /**
     * After installation the book is fetched again from the content manager and fully rebound. The
     * title, version line and state then reflect the book as it is now stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InstallationEndEvent event) {
        if (matchesId(event.getId())) {
            bind(ContentManager.getInstance().getBook(event.getId()));
        }
    }

    /**
     * Sets up the progress circle: a maximum of 100 with a "%" unit, the given color for the bar
     * and the backdrop, the theme's secondary color for the rim and the theme's dark grey for
     * text. The rim and bar widths of 6 and 4 dp are converted to pixels for the screen density.
     */
    public void setPrimaryColor(int primaryColor) {
        int textColor = ConfigManager.getInstance().getConfigApp().theme.getTheme().fontDarkGrey.getValue();
        int backgroundColor = ConfigManager.getInstance().getConfigApp().theme.getTheme().secondaryColor.getValue();

        progressView.setRimWidth(Utils.dpToPx(activity, 6));
        progressView.setBarWidth(Utils.dpToPx(activity, 4));
        progressView.setAutoTextSize(true);
        progressView.setMaxValue(100);
        progressView.setUnitVisible(true);
        progressView.setBarColor(primaryColor);
        progressView.setRimColor(backgroundColor);
        // ARGB white with alpha 0xa0, 160 of 255, so the circle's fill is partly see-through.
        progressView.setFillCircleColor(0xa0ffffff);
        progressView.setTextColor(textColor);
        progressView.setUnitColor(textColor);
        progressView.setUnit("%");
        progressBarBg.setBackgroundColor(primaryColor);
    }

    /**
     * Starts the update only when a pending update exists and is not yet installed. With
     * checkNetwork true, an offline device gets a toast instead. The update-all path passes false
     * because the screen tests connectivity once before looping over the rows.
     */
    public void updateBook(boolean checkNetwork) {
        if (book.getUpdateAvailable() != null && !book.getUpdateAvailable().isInstalled()) {
            if (checkNetwork && !ConnectivityService.isConnected()) {
                Toast.makeText(activity, StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG"), Toast.LENGTH_LONG).show();
            } else {
                ContentManager.getInstance().updateBook(UsersManager.getInstance().getUserId(), book.getId());
            }
        }
    }

    /**
     * False before bind. Since && binds tighter than ||, it matches on the book's id or on the id
     * of a pending update when one exists.
     */
    private boolean matchesId(String id) {
        return book != null &&
                (book.getId().equals(id)
                        || book.getUpdateAvailable() != null
                        && book.getUpdateAvailable().getId().equals(id));
    }
}
