/*
 * Runs the app's launch screen: it applies intent overrides to the app config, draws the themed
 * splash views and starts initialization on a background thread. After the SDK is initialized and
 * at least one second has passed, it starts remote config, dynamic config and, when needed, user
 * info, user preference or token refresh requests. Each of these paths adds to the shared
 * pendingSteps counter, and proceedIfReady hands control to the WorkflowManager once the total
 * reaches four. Event bus handlers on the main thread update the message line while this work runs
 * and redraw the views when the config changes.
 */
package com.talmelin.core.ui.splashscreen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talmelin.core.BaseApplication;
import com.talmelin.core.SDKManager;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.graphql.RefreshTokenMutation;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.databinding.SplashscreenActivityGenericBinding;
import com.talmelin.core.events.SplashscreenMsgEvent;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.content.SecuringDataEvent;
import com.talmelin.core.events.installation.NewInstallationEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.DynamicConfig;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.managers.remoteconfig.IRemoteConfigEngine;
import com.talmelin.core.managers.remoteconfig.RemoteConfigAppUpdateEvent;
import com.talmelin.core.managers.remoteconfig.RemoteConfigCommunicationEvent;
import com.talmelin.core.managers.remoteconfig.RemoteConfigManager;
import com.talmelin.core.managers.userfeedback.FeedbackDialog;
import com.talmelin.core.managers.userfeedback.InAppUserFeedbackManager;
import com.talmelin.core.ui.BaseActivity;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.ImageUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashscreenActivityGeneric extends BaseActivity {

    private SplashscreenActivityGenericBinding binding;

    /**
     * Counts finished startup steps toward the threshold of four checked in proceedIfReady: one
     * for remote config, one for dynamic config and two for the user stage. It is atomic because
     * the background thread and the async callbacks all update it.
     */
    private AtomicInteger pendingSteps = new AtomicInteger(0);

    private void applyThemeColor() {
        // Reads the current config on each call, so calling populateViews again after a config
        // change picks up a new primary color.
        binding.splashscreenContainer.setBackgroundColor(ConfigManager.getInstance().getConfigApp().theme.getTheme().primaryColor.getValue());
    }

    private void loadBackgroundImage() {
        // The final argument 0 is passed through to ImageUtils unchanged, and loading is
        // asynchronous, so the image may appear after the splash is already shown.
        ImageUtils.asyncLoadImageIntoImageView(this, ConfigManager.getInstance().getConfigApp().screens.splashscreen.templates.generic.backgroundImage.getValue(), getBackgroundImage(), 0);
    }

    private void loadLogoImage() {
        // The logo value is treated as a resource name rather than a URL, which is why it uses the
        // ByResName loader.
        ImageUtils.asyncLoadImageIntoImageViewByResName(this, ConfigManager.getInstance().getConfigApp().screens.splashscreen.templates.generic.logo.getValue(), getLogoImage());
    }

    /**
     * Kept protected so a subclass can supply a different application object for init and test
     * mode.
     */
    protected BaseApplication getApplicationInstance() {
        return BaseApplication.getInstance();
    }

    public ImageView getBackgroundImage() {
        return binding.backgroundImage;
    }

    public ImageView getLogoImage() {
        return binding.logoImage;
    }

    public TextView getMessageView() {
        return binding.message;
    }

    public TextView getVersionView() {
        return binding.version;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("SplashScreen", "onCreate");
        super.onCreate(savedInstanceState);
        Intent i = this.getIntent();
        // Launch extras let a caller point the app at other endpoints or inject a whole config
        // before any view or initialization uses them.
        if (i != null && i.getExtras() != null) {
            String tmp = i.getExtras().getString("hapiUrl");
            if (tmp != null) {
                ConfigManager.getInstance().getConfigApp().setHapiUrl(tmp);
            }
            tmp = i.getExtras().getString("dbnUrl");
            if (tmp != null) {
                ConfigManager.getInstance().getConfigApp().setDbnUrl(tmp);
            }
            tmp = i.getExtras().getString("config");
            if (tmp != null) {
                // The JSON is parsed into a ConfigApp and merged into the live config, not swapped
                // in wholesale.
                ConfigManager.getInstance().getConfigApp().overrideConfig(this, ConfigApp.fromJson(tmp));
            }
            // Bundle.getBoolean returns a primitive that defaults to false, so when the extra is
            // absent enableTestMode is called with false.
            Boolean testMode = i.getExtras().getBoolean("testMode");
            if (testMode != null) {
                getApplicationInstance().enableTestMode(testMode);
            }
        }

        // The layout is inflated after the overrides, but populateViews only runs later in
        // onStart, so the views use the overridden config.
        binding = SplashscreenActivityGenericBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The counter is reset on each resume before a new initialization thread starts, so every
        // run counts its four steps from zero.
        pendingSteps.set(0);
        initializeInBackground();
    }

    @Override
    public void setUI() {

    }

    @Override
    public void onStart() {
        super.onStart();

        populateViews();
    }

    public void setAppVersion(String info) {
        // A null version hides the view. Otherwise the detected environment is appended, e.g.
        // "2.1.0" becomes "2.1.0 " followed by the environment name, and stays unchanged when the
        // environment string is empty.
        if (info == null) {
            getVersionView().setVisibility(View.GONE);
        } else {
            final String env = ApplicationUtils.detectEnvironment();
            if (!env.isEmpty()) {
                info += " " + env;
            }
            if (getVersionView() != null) {
                getVersionView().setVisibility(View.VISIBLE);
                getVersionView().setText(info);
            }
        }
    }

    private void loadDynamicConfig() {
        // Both branches count exactly one step. With dynamic config enabled, the step is counted
        // whether or not the fetch succeeded or changed anything.
        if(ConfigManager.getInstance().getConfigApp().dynamicConfig) {
            DynamicConfig.fetchDynamicConfig((success, configChanged) -> {
                pendingSteps.incrementAndGet();
                proceedIfReady();
            });
        } else {
            DynamicConfig.applyLastConfig();
            pendingSteps.incrementAndGet();
            proceedIfReady();
        }
    }

    private void fetchRemoteConfig() {
        RemoteConfigManager.getInstance().fetch(this, new IRemoteConfigEngine.IFetchResult() {
            @Override
            public void onFailed() {
                pendingSteps.incrementAndGet();
                proceedIfReady();
            }

            @Override
            public void onSucceeded(boolean updatesAvailable) {
                // Sticky events stay on the bus, so screens subscribed after the splash still
                // receive the communication or update prompt.
                if(RemoteConfigManager.getInstance().getCommunication() != null) {
                    RemoteConfigManager.getInstance().needToDisplayCommunication(true);
                    EventsManager.getEventBus().postSticky(new RemoteConfigCommunicationEvent());
                }
                if(RemoteConfigManager.getInstance().getAppUpdate() != null) {
                    RemoteConfigManager.getInstance().needToDisplayAppUpdate(true);
                    EventsManager.getEventBus().postSticky(new RemoteConfigAppUpdateEvent());
                }
                InAppUserFeedbackManager.checkData();

                pendingSteps.incrementAndGet();
                proceedIfReady();
            }
        });
    }

    private void initializeInBackground() {
        new Thread() {
            @Override
            public void run() {
                // The start time is taken before SDK initialization, so that time counts toward
                // the minimum one-second display.
                long initializationStartTime = System.currentTimeMillis();

                FeedbackDialog.setSource(FeedbackDialog.FeedbackSourceType.openApp);

                boolean initialized = SDKManager.getInstance().isInitialized();
                // SDK initialization is skipped when it has already run, for example when the
                // activity is resumed again.
                if(!initialized) {
                    // initialize the SDK
                    initialized = getApplicationInstance().init();
                }
                if(initialized) {
                    long end = System.currentTimeMillis();

                    long partialTime = end - initializationStartTime;
                    // if less than 1 second : sleep remaining time
                    if(partialTime < 1000) {
                        try {
                            Thread.sleep(1000 - partialTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // load remote config
                    fetchRemoteConfig();
                    // load dynamic config
                    loadDynamicConfig();

                    // check user
                    if(UsersManager.getInstance().hasLoggedUser()) {
                        // A logged-in user contributes the two user-stage steps through these two
                        // requests, one step each.
                        fetchUserInfos();
                        fetchUserPreferences();
                    } else {
                        if(ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
                            if(UsersManager.getInstance().needToRefreshToken()) {
                                refreshAccessToken();
                            } else {
                                // With no user work to do, both user-stage steps are added at once
                                // so the counter can still reach four.
                                pendingSteps.addAndGet(2);
                                proceedIfReady();
                            }
                        } else {
                            pendingSteps.addAndGet(2);
                            proceedIfReady();
                        }
                    }
                } else {
                    // display an error message
                    runOnUiThread(() -> showInitError());
                }
            }
        }.start();
    }

    private void refreshAccessToken() {
        Log.d("DBN", "Splashscreen.needToRefreshToken()");
        APIServiceDbn api = (APIServiceDbn) APIManager.getAPI("dbn");
        // Needs both the "dbn" API and a stored refresh token. Without either, the two user steps
        // are counted at once.
        if (api != null && UsersManager.getInstance().getRefreshToken() != null) {
            api.refreshToken(UsersManager.getInstance().getRefreshToken(), new APICallback() {
                @Override
                public void onError(APIError error) {
                    logoutAndProceed();
                }

                @Override
                public void onSuccess(APIResponse response) {
                    RefreshTokenMutation.RefreshToken refreshToken = (RefreshTokenMutation.RefreshToken) response.getResponse();
                    // Only a response carrying both tokens is stored. Any partial or failed result
                    // logs the user out, so the app does not keep stale credentials.
                    if(refreshToken != null && refreshToken.refreshToken != null && refreshToken.accessToken != null) {
                        UsersManager.getInstance().updateJwtTokens(refreshToken.accessToken, refreshToken.refreshToken);
                        // fetch user
                        fetchUserInfos();
                        fetchUserPreferences();
                    } else {
                        logoutAndProceed();
                    }
                }
            });
        } else {
            // no API or no refresh token
            pendingSteps.addAndGet(2);
            proceedIfReady();
        }
    }

    private void fetchUserInfos() {
        UsersManager.getInstance().loadUserInfos(new UsersManager.UserInfosCallback() {
            @Override
            public void onError() {
                // An error still counts as done, so a failed user fetch never blocks leaving the
                // splash.
                pendingSteps.incrementAndGet();
                proceedIfReady();
            }

            @Override
            public void onSuccess(Object response) {
                UsersManager.getInstance().updateUserInfos(response);
                // Credentials are saved only after the fresh user info has been applied.
                UsersManager.getInstance().saveCredentials();

                pendingSteps.incrementAndGet();
                proceedIfReady();
            }
        });
    }

    private void fetchUserPreferences() {
        UserPreferencesManager.getUserPreferences(new UserPreferencesManager.UserPrefsCallback() {
            @Override
            public void onError() {
                pendingSteps.incrementAndGet();
                proceedIfReady();
            }

            @Override
            public void onSuccess() {
                pendingSteps.incrementAndGet();
                proceedIfReady();
            }
        });
    }

    private void proceedIfReady() {
        // Each path through the steps adds up to exactly four: 1 (remote) + 1 (dynamic) + 2 (user
        // stage). Earlier callers see a lower count and return without acting.
        if(pendingSteps.get() >= 4) {
            WorkflowManager.getInstance().displayNextView(this, "splashscreen", true);
        }
    }

    private void logoutAndProceed() {
        // After logging out, the two user-stage steps are counted so startup continues as for a
        // signed-out user.
        UsersManager.getInstance().internalLogout(SplashscreenActivityGeneric.this);
        pendingSteps.addAndGet(2);
        proceedIfReady();
    }

    private void populateViews() {
        // version text in black
        binding.version.setTextColor(Color.BLACK);

        String versionName = ApplicationUtils.getVersion(this);
        setAppVersion(versionName);

        applyThemeColor();
        loadBackgroundImage();
        loadLogoImage();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent configChangedEvent) {
        setUI();
        populateViews();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent languageChangedEvent) {

    }

    private void showInitError() {
        // The message is a fixed English literal because localization may not be available when
        // initialization has failed.
        Toast.makeText(this, "An error occured during initialization. The application can't be launched.", Toast.LENGTH_LONG).show();

        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewInstallationEvent launchNewInstallationEvent) {
        // The installation id is shown only when the event's source is empty.
        if (launchNewInstallationEvent.getSource().isEmpty()) {
            getMessageView().setText(launchNewInstallationEvent.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SecuringDataEvent securingDataEvent) {
        // The guard avoids division by zero. The percentage uses integer division, e.g. 3 of 8
        // gives 300 / 8 = 37, which is passed as the single argument of the localized format
        // string.
        if (securingDataEvent.getTotal() > 0) {
            getMessageView().setText(String.format(LocalizationManager.getInstance().translateString("GT_INTERNAL_OPTIMIZING_DATA_SECURITY"), securingDataEvent.getCurrent() * 100 / securingDataEvent.getTotal()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SplashscreenMsgEvent splashscreenMsgEvent) {
        // Lets other components post any text to the splash message line.
        getMessageView().setText(splashscreenMsgEvent.getMessage());
    }
}
