/*
 * Tracks network connectivity in a static flag and publishes each change through EventsManager.
 * Two paths feed it: the static init registers a receiver on the given context for as long as that
 * context lives, and the started service registers its own receiver between onCreate and
 * onDestroy. Both write the same static field, which isConnected reads.
 */
package com.talmelin.core.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.utils.ApplicationUtils;

import org.jetbrains.annotations.NotNull;

public class ConnectivityService extends Service {

	private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, @NotNull Intent intent) {
			connected = ApplicationUtils.isConnected(ConnectivityService.this);

			EventsManager.getInstance().publishConnectivityEvent(connected);
		}
	};
	private static boolean connected;
	public static void init(Context context) {
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, @NotNull Intent intent) {
				connected = ApplicationUtils.isConnected(context);
				Log.d("Broadcast", "connectivity " + isConnected());
				EventsManager.getInstance().publishConnectivityEvent(isConnected());
			}
		}, intentFilter);
	}

	@Nullable
	@org.jetbrains.annotations.Nullable
	@Override
	public IBinder onBind(Intent intent) {
		Log.d("service", "ConnectivityService.onBind");
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
		// Seeds the flag at creation, since the receiver only updates it when a connectivity
		// broadcast arrives.
		connected = ApplicationUtils.isConnected(this);
		Log.d("service", "ConnectivityService.onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectivityReceiver);
		Log.d("service", "ConnectivityService.onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("service", "ConnectivityService.onStartCommand");
		// START_NOT_STICKY means the system does not recreate the service after killing it, so its
		// receiver stays unregistered until the service is started again.
		return START_NOT_STICKY;
	}

	public static boolean isConnected() {
		return connected;
	}

}
