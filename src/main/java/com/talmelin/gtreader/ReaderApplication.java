/*
 * Starts the reader app. When the process is created it subscribes to the shared event bus and
 * installs a restart check with the SDK. init() then wires the core services in a fixed order:
 * remote config and the package name are applied on every call, and once the app reports itself
 * initialized the method returns early. Otherwise it registers APIs, database managers, content,
 * user, reader, analytics, crash, notification, SSO and store services, then marks the SDK
 * initialized. That flag feeds the restart check: while it is false, any activity other than the
 * splash screen asks for a restart.
 */
package com.talmelin.gtreader;

import android.util.Log;

import com.talmelin.core.BaseApplication;
import com.talmelin.core.SDKManager;
import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.analytics.engines.GtEngineAnalytics;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.crashlytics.CrashlyticsEngineManager;
import com.talmelin.core.database.preferences.UserPreferences;
import com.talmelin.core.database.realm.DatabaseManagerRealm;
import com.talmelin.core.database.sqlite.IndexationManagerSqlite;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.events.app.RestartAppEvent;
import com.talmelin.core.managers.AccessibilityManager;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.DownloadManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.Indexation.IndexationManager;
import com.talmelin.core.managers.Installation.InstallationManager;
import com.talmelin.core.managers.TermsAndConditionsManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.managers.remoteconfig.RemoteConfigManager;
import com.talmelin.core.managers.store.StoreManager;
import com.talmelin.core.managers.tts.TtsManager;
import com.talmelin.core.managers.tts.engines.TtsEngineTextToSpeech;
import com.talmelin.core.notifications.NotificationsEngine;
import com.talmelin.core.performance.PerformanceManager;
import com.talmelin.core.sso.SSOManagers;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.gtreader.analytics.engines.FirebaseEngineAnalytics;
import com.talmelin.gtreader.notifications.FirebaseNotificationsEngine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReaderApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Register self with events manager
        if (!EventsManager.getEventBus().isRegistered(this))
            EventsManager.getEventBus().register(this);

        // Set restart listener for SDK
        SDKManager.getInstance().setRestartAppListener(activity -> {
            // A restart is requested only when the activity is not the splash screen and the SDK
            // has not been initialized. For example, an activity whose toString() lacks
            // "Splashscreen" yields true until initialize(true) runs in init(), while the splash
            // screen itself always yields false.
            boolean needRestart = !activity.toString().contains("Splashscreen") && !SDKManager.getInstance().isInitialized();
            Log.d("RESTART", "NeedRestart: " + needRestart + "\t" + activity.toString());
            return needRestart;
        });
    }

    /**
     * Handles a RestartAppEvent posted on the shared bus by showing the "splashscreen" view from
     * the event's activity; MAIN delivery keeps that view change on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RestartAppEvent event) {
        Log.d("ReaderApplication","RestartAppEvent");

        // Display splashscreen
        WorkflowManager.getInstance().displayView( event.getActivity(), "splashscreen", true);
    }

    /**
     * Returns true both after a full setup and when setup was already done. Remote config and the
     * package name are applied on every call, before the early return.
     */
    @Override
    public boolean init() {
        // Init Remote Config Manager
        RemoteConfigManager.getInstance().setEngine(new FbRemoteConfig());
        // The engine must be set first, since both init() and the defaults go through getEngine().
        RemoteConfigManager.getInstance().getEngine().init();
        RemoteConfigManager.getInstance().getEngine().setDefaultValues(R.xml.remote_config_defaults);

        // Define the application's package name
        WorkflowManager.getInstance().setAppPackage("com.talmelin.gtreader");

        // Already initialized
        if (isInitialized()) {
            return true;
        }

        // API Version 2
        APIManager.addAPI("v2", new APIServiceV2(ConfigManager.getInstance().getConfigApp().getHapiUrl()));

        // Add DBN API
        APIServiceDbn apiDbn = APIServiceDbn.getInstance();

        // The DBN API is optional: with a blank DBN URL it is neither initialized nor registered,
        // and only "v2" is available.
        if (!StringUtils.isBlank(ConfigManager.getInstance().getConfigApp().getDbnUrl())) {
            apiDbn.init(ConfigManager.getInstance().getConfigApp().getDbnUrl());
            APIManager.addAPI("dbn", apiDbn);
        }

        // "v2" is registered unconditionally above, so making it current always refers to an added
        // API.
        APIManager.setCurrentAPI("v2");

        // Register the database managers
        DatabaseManager.addManager(this, new DatabaseManagerRealm());
        // Three storage managers are registered in order: Realm, the SQLite indexation store, then
        // user preferences.
        DatabaseManager.addManager(this, new IndexationManagerSqlite(getApplicationContext()));
        DatabaseManager.addManager(this, new UserPreferences());

        ContentManager.getInstance().init(this);
        DownloadManager.getInstance().init(getApplicationContext());
        InstallationManager.getInstance().init(getApplicationContext());

        ConfigApp config = ConfigManager.getInstance().getConfigApp();
        // Forces disableConfigBookV3 on the ConfigApp returned by ConfigManager before the reader
        // engine is initialized further down.
        config.screens.reader.features.disableConfigBookV3 = true;

        // Copy assets books to internal storage
        ContentManager.getInstance().installAssetsBooksToDisk(getApplicationContext());

        // Init user manager & check token validity
        UsersManager.getInstance().init(this, config.screens.login.token_validity_period.getValue().intValue());

        // Load accessibility preferences
        AccessibilityManager.getInstance().loadConfig(getApplicationContext());

        // Setting TTS Engine
        TtsManager.getInstance().setEngine(new TtsEngineTextToSpeech());

        // GT Reader Engine
        ReaderEngine.getInstance().init(getApplicationContext());

        // Initialize & register analytics engines
        AnalyticsEngineManager.getInstance().init();

        // The in-house engine and the Firebase engine are gated by separate internal flags, so
        // zero, one or both get registered. The in-house engine reports to the same DBN URL used
        // for the optional DBN API.
        if (ConfigManager.getInstance().getInternalConfig().enableAnalytics) {
            GtEngineAnalytics engine = new GtEngineAnalytics(getApplicationContext());
            engine.setEndPoint(ConfigManager.getInstance().getConfigApp().getDbnUrl());
            AnalyticsEngineManager.getInstance().register(engine);
        }

        if (ConfigManager.getInstance().getInternalConfig().enableFirebaseAnalytics) {
            AnalyticsEngineManager.getInstance().register(new FirebaseEngineAnalytics(getApplicationContext()));
        }

        // Instantiate core engine for performance monitoring & crashlytics
        PerformanceManager.setEngine(new FirebasePerformanceEngine());
        // Performance monitoring and crash reporting engines are set unconditionally, unlike
        // analytics.
        CrashlyticsEngineManager.setEngine(new FirebaseCrashlyticsEngine());

        // Setup notification engine
        if (config.features.notifications.getValue()) {
            // Notifications are set up only when the config feature is on; the application icon
            // resource from ApplicationInfo is passed to the notification engine.
            NotificationsEngine.getInstance().init(getApplicationContext(), getApplicationInfo().icon);
            FirebaseNotificationsEngine.getInstance().init(getApplicationContext());
        }

        TermsAndConditionsManager.getInstance().init();

        // Initialize SSO Managers
        SSOManagers.createInstanceFromConfig(getApplicationContext(), config);

        // Initialize IndexationManager
        IndexationManager.getInstance();

        // Initialize StoreManager
        StoreManager.getInstance().init();

        // SDK is now initialized
        SDKManager.getInstance().initialize(true);

        // SDKManager has just been flagged initialized, so from now on the restart listener set in
        // onCreate returns false for every activity; the base class init runs last.
        super.init();
        return true;
    }
}
