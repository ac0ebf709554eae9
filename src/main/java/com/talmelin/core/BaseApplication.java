package com.talmelin.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.talmelin.core.events.app.ScreenEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.CookiesManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.remoteconfig.NeedUpdateRemoteConfigEvent;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.services.ScreenService;
import com.talmelin.core.utils.BackgroundListenerRegistrar;
import com.talmelin.core.utils.Metrics;

/**
 * Holds process-wide static state (instance, context, current activity, dark-mode flag, desk item)
 * and wires startup. onCreate sets up the localization and config managers, registers background
 * and foreground tracking, and reads the night mode. Each move to the background or foreground
 * posts a ScreenEvent. Once init has marked the app initialized, coming to the foreground also
 * requests a remote config update and restarts cookies when external asset paths and a logged-in
 * user are present.
 */
public class BaseApplication extends Application implements BackgroundListenerRegistrar.BackgroundListener {

    private static BaseApplication instance;
    private static Context context;
    private static Activity currentActivity;
    /**
     * Kept in step with the system night mode by onCreate and onConfigurationChanged.
     */
    private static Boolean darkMode = false;
    /**
     * Empty until setDeskItem is called.
     */
    private static String deskItem = "";

    private final BackgroundListenerRegistrar backgroundListenerRegistrar = new BackgroundListenerRegistrar();
    /**
     * initialized gates the foreground work in movedToForeground; testMode is only stored and read
     * back.
     */
    private boolean initialized, testMode;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static String getDeskItem() {
        return deskItem;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Boolean isDarkMode() {
        return darkMode;
    }



    public static void setCurrentActivity(Activity currentActivity) {
        BaseApplication.currentActivity = currentActivity;
    }

    public static void setDeskItem(String item) {
        deskItem = item;
    }

    public void enableTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Initializes the connectivity and screen services and marks the application as initialized.
     */
    public boolean init() {
        ConnectivityService.init(this);
        ScreenService.init(this);

        // init always returns true after starting both services.
        initialized(true);

        return true;
    }

    public void initialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }


    public boolean isTestMode() {
        return testMode;
    }

    @Override
    public void movedToBackground() {
        EventsManager.getEventBus().post(new ScreenEvent(false));
        Log.d("Lifecycle", "movedToBackground");
    }

    @Override
    public void movedToForeground() {
        Log.d("Lifecycle", "movedToForeground");
        EventsManager.getEventBus().post(new ScreenEvent(true));
        // The static instance, set in onCreate, is this same application object.
        BaseApplication app = BaseApplication.getInstance();
        if (app.isInitialized()) {
            EventsManager.getEventBus().post(new NeedUpdateRemoteConfigEvent());

            // Update cookies
            if (ConfigManager.getInstance().getConfigApp().hasExternalAssetPaths() && UsersManager.getInstance().hasLoggedUser()) {
                CookiesManager.getInstance().start();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Masking uiMode keeps only the night-mode bits, and dark mode is on only when they equal
        // UI_MODE_NIGHT_YES.
        darkMode = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        instance = this;

        // Both managers are set up before the background listener is registered, and
        // movedToForeground reads ConfigManager.
        LocalizationManager.getInstance().init(context);
        ConfigManager.getInstance().init(context);

        backgroundListenerRegistrar.register(this);
        // Subscribes this application to the movedToBackground and movedToForeground callbacks.
        backgroundListenerRegistrar.registerBackgroundListener(this);

        darkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Logs the screen width in dp and the diagonal in inches.
        Log.d("BaseApplication", String.format("onCreate %fdp %f", Metrics.getScreenDp(context), Metrics.getDiagonalInches(context)));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d("Memory", "onTrimMemory " + level);
    }

    static {
        // Runs once when the class loads, before any instance exists, enabling AppCompat vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
