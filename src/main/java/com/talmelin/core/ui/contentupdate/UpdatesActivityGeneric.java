/*
 * Lists the books that have pending updates. setUI binds the views and builds one
 * UpdateBookItemHolder row per book. The header message and the update-all button are recomputed
 * from the content manager when download or installation events arrive. A single update runs from
 * a row's click to onUpdate, then through a storage check and an UpdateConfirmationDialog, and
 * ends in updateConfirmed, which starts that row's update. Updating everything sums the needed
 * space before showing an UpdateAllConfirmationDialog, closed by the public update-all handlers.
 * onResume looks both dialogs up by tag so their references hold across recreation.
 */
package com.talmelin.core.ui.contentupdate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talmelin.core.R;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.download.DownloadCancelEvent;
import com.talmelin.core.events.download.DownloadStartEvent;
import com.talmelin.core.events.installation.InstallationEndEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.BaseActivity;
import com.talmelin.core.ui.GtAlertDialogs;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.ui.widgets.GtUI.GtTextView;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.FileUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdatesActivityGeneric extends BaseActivity implements UpdateBookItemHolder.IUpdateBookListener {

    private TextView versionText;
    private TextView appNameText;
    private GtTextView messageText;
    private LinearLayout booksLayout;
    private View booksCard;
    private GtButton updateAllButton;
    private LayoutInflater inflater;

    /**
     * Raw list of the current rows, cast to UpdateBookItemHolder when iterated; populateBooks
     * clears and refills it in the same order as the layout.
     */
    private final ArrayList updateHolders = new ArrayList();
    private int primaryColor;
    /**
     * Non-null while an update-all confirmation is shown; showUpdateAllDialog checks it so a
     * second dialog is not stacked, and both update-all handlers reset it.
     */
    private UpdateAllConfirmationDialog updateAllDialog;
    private UpdateConfirmationDialog updateDialog;
    /**
     * Set by any installation end event, cleared on each resume and read on back to decide whether
     * the shelf needs refreshing.
     */
    private boolean updatesInstalled;

    /**
     * Utils
     */

    private void bindViews() {
        messageText = (GtTextView) findViewById(R.id.message);
        booksLayout = findViewById(R.id.books);
        booksCard = findViewById(R.id.books_card);
        updateAllButton = findViewById(R.id.update_all);
        versionText = findViewById(R.id.version);
        appNameText = findViewById(R.id.appName);
    }

    /**
     * With no updates, a fixed text is used; otherwise the count fills the translated format, so a
     * count of 2 puts 2 in the message.
     */
    private String buildMessage() {
        String msg;

        int count = getUpdateCount();
        if (count == 0) {
            msg = LocalizationManager.getInstance().translateString("GT_CONTENT_UPDATES_AVAILABLE_MSG_NO_UPDATES");
        } else {
            msg = String.format(LocalizationManager.getInstance().translateString("GT_CONTENT_UPDATES_AVAILABLE_MSG"), count);
        }

        return msg;
    }

    private UpdateBookItemHolder createHolder() {
        UpdateBookItemHolder updateBookItemHolder = new UpdateBookItemHolder(this, inflater);
        updateBookItemHolder.setPrimaryColor(primaryColor);

        return updateBookItemHolder;
    }

    private int getUpdateCount() {
        return ContentManager.getInstance().getBookUpdatesAvailableCount();
    }

    private void refreshTexts() {
        LocalizationManager.getInstance().localizeView(getWindow().getDecorView());

        updateMessage();
    }

    private void populateBooks() {
        primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();

        refreshTexts();

        if (ContentManager.getInstance().hasBookUpdatesAvailable()) {
            TextView booksTitle = (TextView) findViewById(R.id.books_title);
            // Formats the title with the count, but the next line hides it, so the text is not
            // shown.
            booksTitle.setText(String.format(booksTitle.getText().toString(), ContentManager.getInstance().getBookUpdatesAvailableCount()));
            booksTitle.setVisibility(View.GONE);

            // Removing the old rows detaches their views, which unregisters their holders from the
            // event bus before the new rows are built.
            booksLayout.removeAllViews();
            updateHolders.clear();

            for (Book book : ContentManager.getInstance().getBookUpdatesAvailable()) {
                UpdateBookItemHolder holder = createHolder();

                booksLayout.addView(holder.getView());
                holder.bind(book);

                updateHolders.add(holder);
            }
        } else {
            booksCard.setVisibility(View.GONE);
        }

        // Set on every rebuild; with no updates the click does nothing, because
        // showUpdateAllDialog checks the count first.
        updateAllButton.setOnClickListener(v -> showUpdateAllDialog());

        updateButtonEnabled();

        // The app name and version are shown here only when the user profile screen is disabled.
        if (!ConfigManager.getInstance().getConfigApp().screens.userProfile.enabled) {
            findViewById(R.id.version_layout).setVisibility(View.VISIBLE);
            showAppVersion();
        } else {
            findViewById(R.id.version_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when updates exist and no update-all dialog is open. It sums the space each row's
     * update needs, so rows needing 30 and 50 require 80 in total. Too little free disk space
     * shows an alert instead of the confirmation.
     */
    private void showUpdateAllDialog() {
        if (getUpdateCount() != 0 && updateAllDialog == null) {
            long requiredSpace = 0L;

            // calculate required storage space for all remaining books updates
            for (UpdateBookItemHolder holder : (ArrayList<UpdateBookItemHolder>) updateHolders) {
                requiredSpace += ContentManager.getInstance().spaceNeededForBookUpdate(holder.getBook().getId());
            }

            if (FileUtils.notEnoughDiskSpace(requiredSpace)) {
                GtAlertDialogs.alertNoEnoughSpaceAvailable(getSupportFragmentManager());
            } else {
                updateAllDialog = new UpdateAllConfirmationDialog();
                updateAllDialog.show(getFragmentManager(), "UpdateAllConfirmation");
            }
        }
    }

    private void showAppVersion() {
        appNameText.setText(ApplicationUtils.getAppName(this));
        String version = ApplicationUtils.getVersion(this);
        String environment = ApplicationUtils.detectEnvironment();
        // The environment is appended after a space only when it is not empty; for example, "2.1"
        // and "beta" give "2.1 beta", and "2.1" alone stays "2.1".
        String s = !environment.isEmpty() ? version + " " + environment : version;
        versionText.setText(s);
    }

    private void updateMessage() {
        messageText.setText(buildMessage());
    }

    /**
     * Counts the updates that are neither downloading nor installing. For example, 3 updates with
     * one downloading leave 2, so the button is enabled; if all are busy the count reaches 0 and
     * it is disabled. The header message is refreshed as well.
     */
    private void updateButtonEnabled() {
        int count = getUpdateCount();
        if (count > 0) {
            for (Book book : ContentManager.getInstance().getBookUpdatesAvailable()) {
                if (book.getUpdateAvailable().isDownloading() || book.getUpdateAvailable().isInstalling()) {
                    count--;
                }
            }
        }
        updateAllButton.setEnabled(count > 0);
        updateMessage();
    }

    /**
     * Overrides
     */

    @Override
    public void onBackPressed() {
        // Publishes a shelf refresh only if an installation finished since the last resume.
        if (updatesInstalled) {
            // Refresh the shelf content
            EventsManager.getInstance().publishShelfContentUpdateEvent();
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this returns true, onCreate stops before the layout and inflater are set up.
        if (needRestartApp()) return;

        setContentView(R.layout.activity_updates_generic);

        setupActionBar(true);
        this.getSupportActionBar().setHomeActionContentDescription(LocalizationManager.getInstance().translateString("GT_CONTENT_UPDATES_BACK_BUTTON_ACCESS_LABEL"));
        setActionBarTitle(StringUtils.getString("GT_CONTENT_UPDATES_TITLE"));

        inflater = LayoutInflater.from(this);
    }

    /**
     * Events
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadStartEvent event) {
        updateButtonEnabled();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume, so only installations after the latest resume trigger a shelf
        // refresh.
        updatesInstalled = false;
        // Dialogs are recovered by tag, so after recreation these fields point to the live
        // fragments rather than null.
        updateAllDialog = (UpdateAllConfirmationDialog) getFragmentManager().findFragmentByTag("UpdateAllConfirmation");
        updateDialog = (UpdateConfirmationDialog) getFragmentManager().findFragmentByTag("UpdateConfirmation");
        // A recreated confirmation dialog has lost its row; it is given the rebuilt row of its book.
        for (UpdateBookItemHolder holder : (ArrayList<UpdateBookItemHolder>) updateHolders) {
            // Only a dialog that lost its row is given one, matched by the book id saved in its
            // arguments.
            if (updateDialog != null && updateDialog.getItem() == null && holder.getBook().getId().equals(updateDialog.getBookId())) {
                updateDialog.setItem(holder);
            }
        }
    }

    /**
     * Single-book path: checks storage for that book, then shows the confirmation unless one is
     * already added. executePendingTransactions makes the show take effect at once, so isAdded is
     * already true if a second tap arrives.
     */
    @Override
    public void onUpdate(UpdateBookItemHolder item) {
        // check storage available space
        long requiredSpace = ContentManager.getInstance().spaceNeededForBookUpdate(item.getBook().getId());
        if (FileUtils.notEnoughDiskSpace(requiredSpace)) {
            GtAlertDialogs.alertNoEnoughSpaceAvailable(getSupportFragmentManager());
        } else if (updateDialog == null || !updateDialog.isAdded()) {
            updateDialog = new UpdateConfirmationDialog();
            updateDialog.setItem(item);
            updateDialog.setListener(new UpdateConfirmationDialog.IUpdateConfirmationListener() {
                @Override
                public void onCancel() {
                    updateCanceled();
                }

                @Override
                public void onUpdate() {
                    updateConfirmed();
                }
            });
            updateDialog.show(getFragmentManager(), "UpdateConfirmation");
            getFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void setUI() {
        bindViews();
        populateBooks();
    }

    /**
     * Card buttons listeners
     */
    public void updateAllCanceled(View view) {
        // Assumes the update-all dialog is showing; the field is cleared so a later tap can open a
        // new one.
        updateAllDialog.dismiss();
        updateAllDialog = null;
    }

    /**
     * Connectivity is checked once here, so each row is told not to check again; rows with no
     * pending or uninstalled update do nothing.
     */
    public void updateAllConfirmed(View view) {
        updateAllDialog.dismiss();
        updateAllDialog = null;
        // now we can do the heavy lifting of updating books
        if (ConnectivityService.isConnected()) {
            for (UpdateBookItemHolder holder : (ArrayList<UpdateBookItemHolder>) updateHolders) {
                holder.updateBook(false);
            }
        } else {
            Toast.makeText(this, StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG"), Toast.LENGTH_LONG).show();
        }
    }

    public void updateCanceled() {
        updateDialog.dismiss();
        updateDialog = null;
    }

    public void updateConfirmed() {
        // The row is read from the dialog after dismissal and before the reference is cleared; it
        // must have been set by onUpdate or restored in onResume.
        updateDialog.dismiss();
        // now we can do the heavy lifting of updating books
        updateDialog.getItem().updateBook(true);
        updateDialog = null;
    }

    /***
     * Events
     */

    @Override
    public void onEvent(LanguageChangedEvent event) {
        // Relocalizes the whole window, then rewrites the header message, which is built
        // separately from the translated format.
        refreshTexts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadCancelEvent event) {
        updateButtonEnabled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InstallationEndEvent event) {
        // Marks that the shelf needs refreshing, then recomputes the button and message, since a
        // finished update no longer counts as busy.
        updatesInstalled = true;
        updateButtonEnabled();
    }

    /**
     * Configuration changes are ignored on this screen.
     */
    @Override
    public void onEvent(ConfigChangedEvent event) {
    }
}
