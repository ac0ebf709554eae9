/*
 * Relays screen on/off broadcasts to the event bus in two ways. init registers one process-wide
 * receiver on a given context and remembers it in a static field. A started instance registers its
 * own receiver in onCreate and removes it in onDestroy. Both use the same filter and the same
 * receiver class, which maps the broadcast action to a ScreenEvent flag.
 */
package com.talmelin.core.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.talmelin.core.events.app.ScreenEvent;
import com.talmelin.core.managers.EventsManager;

/**
 * Posts a ScreenEvent when the device screen turns on (true) or off (false). Like
 * ConnectivityService it works either through init, with a receiver that lives as long as the
 * given context, or as a started service.
 */
public class ScreenService extends Service {

    /**
     * Receiver registered by init; kept so that a second init does not register another one.
     */
    private static BroadcastReceiver appReceiver;

    /**
     * Active only while the service exists, from onCreate to onDestroy.
     */
    private final BroadcastReceiver screenReceiver = new ScreenReceiver();

    /**
     * Both screen actions in one filter, shared by init and onCreate.
     */
    private static IntentFilter createFilter() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        return intentFilter;
    }

    /**
     * Screen broadcasts are only delivered to receivers registered at run time, so this registers
     * one on the given context, once per process.
     */
    public static void init(Context context) {
        // A second call, even with another context, keeps the first registration.
        if (appReceiver != null) {
            return;
        }
        appReceiver = new ScreenReceiver();
        context.registerReceiver(appReceiver, createFilter());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered on the service's own context, which is the context onDestroy unregisters
        // from.
        registerReceiver(screenReceiver, createFilter());
        Log.d("service", "ScreenService.onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, a destroyed service would leave its receiver registered.
        unregisterReceiver(screenReceiver);
        Log.d("service", "ScreenService.onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Does nothing per start. NOT_STICKY means the system does not recreate the service after
        // killing it.
        return START_NOT_STICKY;
    }

    private static class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, or any other action, posts nothing.
            String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                EventsManager.getEventBus().post(new ScreenEvent(true));
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                EventsManager.getEventBus().post(new ScreenEvent(false));
            }
        }
    }
}
