/*
 * Keeps one process-wide record of the notification icon and the latest pending content: init
 * stores the icon and registers the notification channel, newContent raises a flag with a title
 * and body, and resetNewContent lowers it.
 */
package com.talmelin.core.notifications;

import android.content.Context;

import androidx.annotation.DrawableRes;

public class NotificationsEngine {

    public static final String TAG = "NotificationsEngine";
    private static NotificationsEngine instance;

    private @DrawableRes
    int icon;
    private String title;
    private String body;

    private boolean newContentAvailable = false;

    public static NotificationsEngine getInstance() {
        if(instance == null) {
            instance = new NotificationsEngine();
        }
        return instance;
    }

    public String getBody() {
        return body;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasNewContent() {
        return newContentAvailable;
    }

    public void init(Context context, int icon) {
        this.icon = icon;
        NotificationUtils.createNotificationChannel(context);
    }

    public void newContent(String title, String body) {
        // Each call overwrites the previous title and body; resetNewContent clears only the flag,
        // so the getters still return the last values afterwards.
        newContentAvailable = true;
        this.title = title;
        this.body = body;
    }

    public void resetNewContent() {
        newContentAvailable = false;
    }
}
