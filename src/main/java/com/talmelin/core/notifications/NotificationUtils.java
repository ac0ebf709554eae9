package com.talmelin.core.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.talmelin.core.ui.NotificationActivity;

public class NotificationUtils {

	public static final String CHANNEL_NEW_CONTENT_ID = "New Content";
	private static int nextNotificationId = 0;
	/**
	 * Each call posts under a new id from a static counter, so notifications stack instead of
	 * replacing one another. The counter restarts at 0 with the process.
	 */
	public static void createNotification(@NonNull Context context, int icon, String title, String body) {
		Intent intent = new Intent(context, NotificationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("title", title);
		intent.putExtra("body", body);

		// The notification id as request code gives each notification its own PendingIntent, and
		// FLAG_UPDATE_CURRENT its own title and body (an id reused after a restart gets the new
		// extras). FLAG_IMMUTABLE is required when targeting Android 12 and above.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, nextNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The channel id must match the one registered in createNotificationChannel, or on API 26+
		// the notification is not shown.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_NEW_CONTENT_ID)
				.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(body)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setContentIntent(pendingIntent)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(body))
				.setAutoCancel(true);
		builder.setColor(Color.WHITE);

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		// Post-increment gives ids 0, 1, 2 and so on in call order.
		notificationManager.notify(nextNotificationId++, builder.build());

	}
	public static void createNotificationChannel(@NonNull Context context) {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The id doubles as the user-visible channel name.
			NotificationChannel channel = new NotificationChannel(CHANNEL_NEW_CONTENT_ID, CHANNEL_NEW_CONTENT_ID, NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription("New content");
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}
}
