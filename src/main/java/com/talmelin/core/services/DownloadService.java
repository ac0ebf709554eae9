/*
 * While running, listens for the system DownloadManager's completion broadcast and forwards the
 * finished download's id to DownloadManagerNative. The receiver is registered in onCreate and
 * unregistered in onDestroy, so completions are seen only while the service exists.
 */
package com.talmelin.core.services;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.talmelin.core.managers.DownloadManagerNative;

import org.jetbrains.annotations.NotNull;

public class DownloadService extends Service {

	private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, @NotNull Intent intent) {
			// When the broadcast carries no download id, -1 is passed on, so onDownloadReceive can
			// receive -1.
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			Log.d("download", "DownloadReceiver " + id);
			DownloadManagerNative.getInstance().onDownloadReceive(id);
		}
	};

	@Nullable
	@org.jetbrains.annotations.Nullable
	@Override
	public IBinder onBind(Intent intent) {
		Log.d("service", "DownloadService.onBind");
		throw new UnsupportedOperationException("Not yet implemented");
	}
	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(downloadReceiver, intentFilter);
		Log.d("service", "DownloadService.onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadReceiver);
		Log.d("service", "DownloadService.onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("service", "DownloadService.onStartCommand");
		// The service is not restarted after being killed, so completions broadcast in the
		// meantime are not forwarded.
		return START_NOT_STICKY;
	}
}
