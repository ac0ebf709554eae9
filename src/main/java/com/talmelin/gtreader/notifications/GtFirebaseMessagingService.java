package com.talmelin.gtreader.notifications;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.notifications.NotificationUtils;
import com.talmelin.core.notifications.NotificationsEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gutenberg Firebase Messaging Service that receive notifications
 */
public class GtFirebaseMessagingService extends FirebaseMessagingService {
	private static final String TAG = GtFirebaseMessagingService.class.getSimpleName();

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Check if message contains a data payload.
		String title = null;
		String text = null;
		if (remoteMessage.getData().size() > 0) {
			Log.d(TAG, "Message data payload: " + remoteMessage.getData());

			// Data values override the notification fields; if "title" or "body" is missing,
			// getString throws and later fields stay unread.
			JSONObject jsonObject = new JSONObject(remoteMessage.getData());

			try {
				title = jsonObject.getString("title");
				text = jsonObject.getString("body");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

			// build title and text
			title = (title != null ? title : remoteMessage.getNotification().getTitle());
			text = (text != null ? text : remoteMessage.getNotification().getBody());

			// Build notification
			Context context = GtFirebaseMessagingService.this;

			// A notification is shown only when a notification payload is present; a data-only
			// message is logged and dropped.
			NotificationUtils.createNotification(context, NotificationsEngine.getInstance().getIcon(), title, text);
		}
	}

	/**
	 * Method call by FirebaseService when refreshing the token
	 *
	 * @param refreshedToken the new FCM token
	 */
	@Override
	public void onNewToken(String refreshedToken) {
		Log.d(TAG, "Refreshed token: " + refreshedToken);

		// The token is dropped, never stored, when notifications are off, so enabling them later
		// needs another token refresh.
		if(ConfigManager.getInstance().getConfigApp().features.notifications.getValue()) {
			// set & subscribe token
			FirebaseNotificationsEngine.getInstance().setFcmToken(refreshedToken);
		}
	}
}
