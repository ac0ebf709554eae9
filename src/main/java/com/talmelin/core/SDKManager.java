package com.talmelin.core;

import android.app.Activity;

/**
 * Lazily created singleton holding an initialized flag and an optional listener that decides
 * whether the app needs a restart.
 */
public class SDKManager {

    private static SDKManager instance;
    private NeedRestartAppListener restartAppListener;
    private boolean initialized;

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    /**
     * The flag takes the argument as given, so passing false clears it.
     */
    public void initialize(boolean enabled) {
        initialized = enabled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean needRestartApp(Activity activity) {
        // Without a registered listener, no restart is reported.
        if (restartAppListener != null) {
            return restartAppListener.needRestartApp(activity);
        }
        return false;
    }

    public void setRestartAppListener(NeedRestartAppListener listener) {
        this.restartAppListener = listener;
    }

    public interface NeedRestartAppListener {
        boolean needRestartApp(Activity activity);
    }

}
