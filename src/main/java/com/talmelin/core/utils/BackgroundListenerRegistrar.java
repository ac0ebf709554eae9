/*
 * Turns the app's activity start and stop callbacks into app-wide foreground and background events
 * for the registered listeners. The registrar must be registered with the Application before any
 * activity starts. It counts the activities that are currently started and reports only when that
 * count crosses between zero and one. It also tracks whether a background report is outstanding,
 * so each event alternates with the other and is never sent twice in a row.
 */
package com.talmelin.core.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Tells when the app as a whole goes to the background (no screen of it is started any more) and
 * comes back to the foreground (a first screen starts again), from the activity lifecycle. A
 * screen that is only being recreated for a configuration change does not count as leaving.
 */
public class BackgroundListenerRegistrar implements Application.ActivityLifecycleCallbacks {

    public interface BackgroundListener {
        void movedToBackground();

        void movedToForeground();
    }

    /**
     * Registration order is the call order; null and entries already present by equals are
     * refused, so a listener is told once per event.
     */
    private final ArrayList<BackgroundListener> listeners = new ArrayList<>();
    private int startedActivities;
    /**
     * Starts as true so the first activity start after launch is reported as a move to the
     * foreground.
     */
    private boolean inBackground = true;

    /**
     * Starts following the lifecycle of the application's activities. Call it once, from
     * Application.onCreate, before the first activity starts.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Listeners can be added at any time; one added while the app is in the foreground gets no
     * call until the next change.
     */
    public void registerBackgroundListener(BackgroundListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivities++;
        // Example, a rotation: the old screen stops (count 1 to 0, but it is changing
        // configurations, so nothing is sent), then the new one starts (0 to 1, but inBackground
        // is still false), so no event fires.
        if (startedActivities == 1 && inBackground) {
            inBackground = false;
            // Iterating over a copy lets a listener register another one from inside its callback
            // without a ConcurrentModificationException.
            for (BackgroundListener listener : new ArrayList<>(listeners)) {
                listener.movedToForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The floor keeps the count at zero when a stop arrives for an activity whose start was
        // never counted, so a later start still reads as the first.
        if (startedActivities > 0) {
            startedActivities--;
        }
        // A recreation for a configuration change stops the old screen before starting the new one.
        if (startedActivities == 0 && !activity.isChangingConfigurations() && !inBackground) {
            inBackground = true;
            for (BackgroundListener listener : new ArrayList<>(listeners)) {
                listener.movedToBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
