/*
 * Carries the lifecycle shared by every screen and its handling of app-wide bus events. onCreate
 * registers with the bus. onResume marks the screen as BaseApplication's current one and replays
 * pending sticky messages. onPause clears the resumed flag that gates dialogs. onDestroy undoes
 * the registration and the current-screen mark. Each handler checks isCurrentScreen or
 * canShowAppMessages, so with several screens alive only the front one reacts. A remote config
 * refresh reports its results through sticky events, which the communication and update handlers
 * consume.
 */
package com.talmelin.core.ui;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import com.talmelin.core.BaseApplication;
import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.events.api.TokenExpiredEvent;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.managers.remoteconfig.IRemoteConfigEngine;
import com.talmelin.core.managers.remoteconfig.NeedUpdateRemoteConfigEvent;
import com.talmelin.core.managers.remoteconfig.RemoteConfigAppUpdateEvent;
import com.talmelin.core.managers.remoteconfig.RemoteConfigCommunicationEvent;
import com.talmelin.core.managers.remoteconfig.RemoteConfigManager;
import com.talmelin.core.ui.remoteconfig.AppUpdateDialog;
import com.talmelin.core.ui.remoteconfig.CommunicationDialog;
import com.talmelin.core.ui.remoteconfig.MaintenanceActivity;
import com.talmelin.core.ui.splashscreen.SplashscreenActivityGeneric;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.ColorUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. It registers the screen on the event bus from onCreate to onDestroy,
 * tells BaseApplication which screen is current, calls setUI once the subclass has built its
 * views, and sets up the top bar. It is also where the app-wide events are handled: remote config
 * refresh when the app comes back, maintenance, communication and app update messages, and
 * expired user sessions. Those are handled by the current screen only, and never by the splash
 * screen, which is still starting the app.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    private static final String COMMUNICATION_DIALOG_TAG = "CommunicationDialog";
    private static final String APP_UPDATE_DIALOG_TAG = "AppUpdateDialog";

    /**
     * Whether the screen is enabled in the config; subclasses set it in setUI.
     */
    protected boolean isEnabled = true;

    private boolean resumed;
    private boolean restarting;
    private AlertDialog tokenExpiredDialog;

    /**
     * Reads the config-dependent state of the screen. Called once after onCreate has built the
     * views, and again by subclasses when the config changes.
     */
    public abstract void setUI();

    /**
     * Empty by default; subclasses override these to react, for example by calling setUI again
     * after a config change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when a subscriber is registered twice, so the check tolerates a subclass
        // that registered earlier. Registration also delivers stored sticky events at once, before
        // resumed is set, so those are ignored here and replayed in onResume.
        if (!EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().register(this);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A screen that is restarting the app has built no views.
        if (!isFinishing()) {
            setUI();
        }
    }

    @Override
    protected void onResume() {
        // Set before the lifecycle callbacks run, so that the foreground handling finds this
        // screen as the current one.
        BaseApplication.setCurrentActivity(this);
        super.onResume();
        resumed = true;

        // Splash and maintenance screens, and a screen already closing, stop before maintenance or
        // messages are checked.
        if (isFinishing() || !handlesAppMessages()) {
            return;
        }
        // Maintenance takes precedence over messages: this screen is finished and replaced, so no
        // dialog opens on it.
        if (openMaintenanceIfNeeded()) {
            return;
        }
        // Sticky events delivered at registration arrived while resumed was still false and were
        // left stored, so they are passed to the handlers here.
        RemoteConfigCommunicationEvent communication = EventsManager.getEventBus().getStickyEvent(RemoteConfigCommunicationEvent.class);
        if (communication != null) {
            onRemoteConfigCommunicationEvent(communication);
        }
        RemoteConfigAppUpdateEvent appUpdate = EventsManager.getEventBus().getStickyEvent(RemoteConfigAppUpdateEvent.class);
        if (appUpdate != null) {
            onRemoteConfigAppUpdateEvent(appUpdate);
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super, so a sticky event arriving while paused stays stored for the next
        // resumed screen instead of opening a dialog on a hidden one.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps its window from outliving the activity.
        if (tokenExpiredDialog != null && tokenExpiredDialog.isShowing()) {
            tokenExpiredDialog.dismiss();
        }
        tokenExpiredDialog = null;
        if (EventsManager.getEventBus().isRegistered(this)) {
            EventsManager.getEventBus().unregister(this);
        }
        // Cleared only while this is still the current screen; a newer screen may already have
        // taken over in its own onResume.
        if (BaseApplication.getCurrentActivity() == this) {
            BaseApplication.setCurrentActivity(null);
        }
        super.onDestroy();
    }

    /**
     * When the screen was opened without the app having been started (for example after the
     * system restored it in a new process), restarts the app from the splash screen and closes
     * this screen. Callers stop building the screen when this returns true.
     */
    public boolean needRestartApp() {
        // Once a restart has been started, further calls answer true without starting another one.
        if (restarting) {
            return true;
        }
        if (ApplicationUtils.needRestartApp(this)) {
            restarting = true;
            ApplicationUtils.initiateRestartApp(this);
            return true;
        }
        return false;
    }

    public ConfigApp getConfigApp() {
        return ConfigManager.getInstance().getConfigApp();
    }

    protected IDatabaseUserPreferences getUserPrefs() {
        // The cast assumes the manager registered under "UserPreferences" implements
        // IDatabaseUserPreferences.
        return (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
    }

    /**
     * The last search is kept per user in the preferences, so it can be offered again only while
     * a user is logged in and the preferences store exists.
     */
    public boolean shouldRestoreLastSearch() {
        return getUserPrefs() != null && UsersManager.getInstance().getUserId() != null;
    }

    /**
     * Removes the platform window title. The app theme draws its own action bar, which stays.
     * Must be called before the content view is set.
     */
    public void removeTitleBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Hides the status bar while this screen is shown.
     */
    public void fullscreenActivity() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // ---------------------------------------------------------------------------------------------
    // Top bar

    public int topBarBackgroundColor() {
        return ContextCompat.getColor(this, R.color.colorBackground);
    }

    public int topBarForegroundColor() {
        return ContextCompat.getColor(this, R.color.HighEmphasis);
    }

    /**
     * Unlike the other top-bar colors, which come from resources, the selected color follows the
     * app config's primary color.
     */
    public int topBarItemSelectedColor(Context context) {
        return getConfigApp().getPrimaryColor();
    }

    public int topBarItemHintColor() {
        return ContextCompat.getColor(this, R.color.MediumEmphasis);
    }

    /**
     * Styles the action bar of the screen, the window's or the toolbar a subclass has set as
     * support action bar before calling this: top-bar colors, the title in a text view shown as
     * custom view (setActionBarTitle changes it), and the back button when asked. A title the
     * screen has already given to the bar is kept.
     */
    protected void setupActionBar(boolean backButton) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(topBarBackgroundColor()));

        TextView titleView;
        // A TextView set by an earlier call is reused, so calling setupActionBar again restyles it
        // and keeps its text.
        if (actionBar.getCustomView() instanceof TextView) {
            titleView = (TextView) actionBar.getCustomView();
        } else {
            titleView = new TextView(this);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            TextViewCompat.setTextAppearance(titleView, androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
            // Only a title set on the bar itself is carried over, not the window title that every
            // bar starts with: screens with a title view of their own set no bar title.
            CharSequence barTitle = actionBar.getTitle();
            if (barTitle != null && !TextUtils.equals(barTitle, getTitle())) {
                titleView.setText(barTitle);
            }
            actionBar.setCustomView(titleView);
        }
        titleView.setTextColor(topBarForegroundColor());
        actionBar.setDisplayShowCustomEnabled(true);
        // The built-in title is hidden so that only the custom view shows the title.
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayHomeAsUpEnabled(backButton);
        actionBar.setHomeButtonEnabled(backButton);
        if (backButton) {
            // The back arrow is tinted with the foreground color through setActionBarDrawable.
            setActionBarDrawable(R.drawable.ic_generic_back, true);
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // Before setupActionBar has run, the bar has no custom TextView, so the title goes to the
        // bar itself. A later setupActionBar carries it into the custom view when it differs from
        // the window title.
        if (actionBar.getCustomView() instanceof TextView) {
            ((TextView) actionBar.getCustomView()).setText(title);
        } else {
            actionBar.setTitle(title);
        }
    }

    /**
     * Puts the drawable, in the top-bar foreground color, in the action bar: as the back button
     * when setAsHomeIndicator, otherwise as the logo.
     */
    public void setActionBarDrawable(int drawableIdResource, boolean setAsHomeIndicator) {
        ActionBar actionBar = getSupportActionBar();
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableIdResource, getTheme());
        if (actionBar == null || drawable == null) {
            return;
        }
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of the same resource.
        drawable = drawable.mutate();
        ColorUtils.applyFilterColor(drawable, topBarForegroundColor());
        if (setAsHomeIndicator) {
            actionBar.setHomeAsUpIndicator(drawable);
        } else {
            actionBar.setLogo(drawable);
            actionBar.setDisplayUseLogoEnabled(true);
        }
    }

    protected void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    protected void showActionBar(boolean animate) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(animate);
            actionBar.show();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // User session

    /**
     * Tells the user that the session has ended. Confirming logs out and opens the login screen on
     * a fresh stack. Only one such message is shown at a time.
     */
    public void displayUserTokenExpiredMessage() {
        // Skipping a finishing or destroyed screen keeps the dialog off a dead window. The
        // isShowing check stops repeated expiry events from stacking dialogs.
        if (isFinishing() || isDestroyed() || (tokenExpiredDialog != null && tokenExpiredDialog.isShowing())) {
            return;
        }
        LocalizationManager localization = LocalizationManager.getInstance();
        tokenExpiredDialog = new AlertDialog.Builder(this)
                .setTitle(localization.translateString("GT_ALERT_SESSION_EXPIRED_TITLE"))
                .setMessage(localization.translateString("GT_ALERT_SESSION_EXPIRED_MSG"))
                .setCancelable(false)
                .setPositiveButton(localization.translateString("GT_OK"), (dialog, which) -> {
                    dialog.dismiss();
                    // Steps run in order: UsersManager is told the message has been handled, the
                    // session is ended, the login screen is opened, and this screen finishes last.
                    UsersManager.getInstance().displayUserTokenExpiredMessage(false);
                    UsersManager.getInstance().internalLogout(this);
                    WorkflowManager.getInstance().displayView(this, "login", true);
                    finish();
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenExpiredEvent(TokenExpiredEvent event) {
        // All registered screens receive the event; only the front one that handles app messages
        // shows the dialog.
        if (isCurrentScreen() && handlesAppMessages()) {
            displayUserTokenExpiredMessage();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Remote config

    /**
     * Posted when the app comes back to the foreground: the current screen fetches the remote
     * config again. New communication or app update values are then shown, and maintenance, when
     * it has been switched on, replaces the app's screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpdateRemoteConfigEvent(NeedUpdateRemoteConfigEvent event) {
        if (!isCurrentScreen() || !handlesAppMessages()) {
            return;
        }
        // The screen that asked may no longer be in front when the fetch answers, so the
        // maintenance check later uses whichever screen is current at that time.
        RemoteConfigManager.getInstance().fetch(this, new IRemoteConfigEngine.IFetchResult() {
            @Override
            public void onSucceeded(boolean isUpdated) {
                RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
                // Unchanged values have already been shown, or dismissed, since the app started.
                if (isUpdated) {
                    if (remoteConfig.getCommunication() != null) {
                        remoteConfig.needToDisplayCommunication(true);
                        // postSticky hands the event at once to registered screens, where the
                        // resumed one shows it. If none is resumed, the event stays stored until a
                        // screen resumes.
                        EventsManager.getEventBus().postSticky(new RemoteConfigCommunicationEvent());
                    }
                    if (remoteConfig.getAppUpdate() != null) {
                        remoteConfig.needToDisplayAppUpdate(true);
                        EventsManager.getEventBus().postSticky(new RemoteConfigAppUpdateEvent());
                    }
                }
                // Posted to the UI thread because opening maintenance starts and finishes
                // activities.
                ApplicationUtils.runOnUiThread(() -> {
                    if (BaseApplication.getCurrentActivity() instanceof BaseActivity) {
                        BaseActivity current = (BaseActivity) BaseApplication.getCurrentActivity();
                        if (!current.isFinishing() && current.handlesAppMessages()) {
                            current.openMaintenanceIfNeeded();
                        }
                    }
                });
            }

            @Override
            public void onFailed() {
                Log.d(TAG, "Remote config refresh failed");
            }
        });
    }

    /**
     * Sticky: posted by the splash screen or a refresh, and kept until a screen that can show
     * messages is in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRemoteConfigCommunicationEvent(RemoteConfigCommunicationEvent event) {
        if (!canShowAppMessages()) {
            return;
        }
        // Removed as soon as a resumed screen takes it, even when nothing is then shown, so each
        // posted event leads to at most one dialog.
        EventsManager.getEventBus().removeStickyEvent(event);

        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
        if (remoteConfig.getCommunication() == null || !remoteConfig.shouldDisplayCommunication()) {
            return;
        }
        // The tag check stops a second dialog when onResume replays the event while one is already
        // open. The display flag is cleared only when a dialog is actually shown.
        if (getSupportFragmentManager().findFragmentByTag(COMMUNICATION_DIALOG_TAG) == null) {
            remoteConfig.needToDisplayCommunication(false);
            new CommunicationDialog().show(getSupportFragmentManager(), COMMUNICATION_DIALOG_TAG);
        }
    }

    /**
     * Sticky, like the communication event. A required update cannot be dismissed and is shown
     * again on every screen; an available one is shown once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRemoteConfigAppUpdateEvent(RemoteConfigAppUpdateEvent event) {
        if (!canShowAppMessages()) {
            return;
        }
        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
        // A required update keeps its sticky event, so every screen that resumes receives it
        // again; the tag check below prevents duplicates on the same screen.
        boolean required = remoteConfig.getAppUpdate() != null && remoteConfig.isUpdateRequired();
        if (!required) {
            EventsManager.getEventBus().removeStickyEvent(event);
        }
        if (remoteConfig.getAppUpdate() == null || !remoteConfig.shouldDisplayAppUpdate()) {
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.findFragmentByTag(APP_UPDATE_DIALOG_TAG) == null) {
            if (!required) {
                // For a required update the display flag stays set, so shouldDisplayAppUpdate
                // keeps allowing it on later screens.
                remoteConfig.needToDisplayAppUpdate(false);
            }
            AppUpdateDialog dialog = new AppUpdateDialog();
            dialog.setCancelable(!required);
            dialog.show(fragmentManager, APP_UPDATE_DIALOG_TAG);
        }
    }

    /**
     * Opens the maintenance screen on a fresh stack when the remote config has a maintenance
     * message for this app and user.
     */
    private boolean openMaintenanceIfNeeded() {
        // The maintenance screen never reopens itself, and nothing happens when there is no
        // maintenance message.
        if (this instanceof MaintenanceActivity || RemoteConfigManager.getInstance().getMaintenance() == null) {
            return false;
        }
        Log.d(TAG, "Maintenance is on");
        Intent intent = new Intent(this, MaintenanceActivity.class);
        // Clearing the task removes every other screen, so Back cannot return into the app from
        // maintenance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        return true;
    }

    private boolean isCurrentScreen() {
        // Compared by identity with BaseApplication's current screen, which onResume sets and
        // onDestroy clears.
        return BaseApplication.getCurrentActivity() == this && !isFinishing() && !isDestroyed();
    }

    /**
     * The splash screen is still starting the app, and the maintenance screen is itself the
     * message.
     */
    private boolean handlesAppMessages() {
        return !(this instanceof SplashscreenActivityGeneric) && !(this instanceof MaintenanceActivity);
    }

    private boolean canShowAppMessages() {
        // resumed is false from onPause until the next onResume, so a screen in the background
        // never opens these dialogs.
        return resumed && !isFinishing() && handlesAppMessages();
    }
}
