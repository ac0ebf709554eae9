/*
 * Builds RemoteMessage objects from Bundles and hands each straight to a new
 * GtFirebaseMessagingService, then inspects what the shadow NotificationManager holds. The first
 * test checks the shown notification's channel, texts, icon, auto-cancel flag and immutable
 * intent. It then sends the content intent and expects NotificationActivity to route to the splash
 * screen without a session and to the desk once signed in. NotificationsEngine keeps the tapped
 * message's title and body. The second test checks that data fields beat notification fields, that
 * data-only messages post nothing, and that pushes accumulate.
 */
package com.talmelin.gtreader;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.talmelin.core.notifications.NotificationsEngine;
import com.talmelin.core.ui.NotificationActivity;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.splashscreen.SplashscreenActivityGeneric;
import com.talmelin.gtreader.notifications.GtFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications: the FCM service gets a message as Firebase builds it from the data it receives
 * (notification fields under "gcm.n.", data fields as they are), the app shows a notification, and
 * a tap on it (its PendingIntent sent) goes through NotificationActivity to the desk or the splash
 * screen. No test here signs out, and only the first signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends AppTestSupport {

    @Test
    public void aTapOnThePushOpensTheSplashScreenWithoutASessionAndTheDeskWithOne() throws Exception {
        // The login screen is kept so the same screen can be signed in on later in the test.
        Activity login = launch();
        assertTrue(login instanceof LoginActivityGeneric);

        receives(message("New on your shelf", "The Lighthouse Keeper is ready to read.", null));
        Notification shown = lastNotification();
        assertEquals("New Content", shown.getChannelId());
        assertEquals("New on your shelf", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The Lighthouse Keeper is ready to read.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The small icon must be the app's own icon from its ApplicationInfo.
        assertEquals(app().getApplicationInfo().icon, shown.getSmallIcon().getResId());
        // The auto-cancel bit means the notification is dismissed when tapped.
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // the system refuses a mutable-by-default PendingIntent from apps targeting Android 12 and above
        assertTrue(shadowOf(shown.contentIntent).isImmutable());

        // without a session the tap goes to the splash screen, the content noted for later
        tap(shown);
        openNext(NotificationActivity.class);
        // Only the class name of the intent started by NotificationActivity is compared.
        assertEquals(SplashscreenActivityGeneric.class.getName(), waitForStartedActivity().getComponent().getClassName());
        // With no session, the content is kept in NotificationsEngine instead of being shown.
        assertTrue(NotificationsEngine.getInstance().hasNewContent());
        assertEquals("New on your shelf", NotificationsEngine.getInstance().getTitle());

        // signed in, the tap goes to the desk
        assertTrue(signIn((LoginActivityGeneric) login, EMAIL, PASSWORD) instanceof DeskActivityGeneric);
        receives(message("Update", "A new edition of The Lighthouse Keeper is out.", null));
        Notification second = lastNotification();
        // each notification opens with its own content
        tap(second);
        Activity routing = openNext(NotificationActivity.class);
        assertEquals(DeskActivityGeneric.class.getName(), waitForStartedActivity().getComponent().getClassName());
        // The routing activity hands over and closes itself.
        assertTrue(routing.isFinishing());
        assertEquals("Update", NotificationsEngine.getInstance().getTitle());
        assertEquals("A new edition of The Lighthouse Keeper is out.", NotificationsEngine.getInstance().getBody());
    }

    @Test
    public void dataFieldsOverrideTheNotificationAndDataOnlyMessagesShowNothing() throws Exception {
        launch();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle data = new Bundle();
        data.putString("title", "Tides, revised");
        data.putString("body", "Chapter 3 has new tide tables.");
        // The notification part says "New content" while the data says otherwise; the data must
        // win.
        receives(message("New content", "Something new", data));
        Notification shown = lastNotification();
        assertEquals("Tides, revised", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Chapter 3 has new tide tables.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // a data-only message (no notification part) is not shown
        receives(message(null, null, data));
        // Still one: the data-only message added nothing to the first notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // each push gets its own notification, they do not replace one another
        receives(message("Another", "And another one.", null));
        // A notify that reused one id would leave the count at 1.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    /** A message as FirebaseMessaging builds it from what FCM delivers: its notification part under "gcm.n.", its data as it is. */
    private static RemoteMessage message(String title, String body, Bundle data) {
        Bundle extras = new Bundle();
        extras.putString("from", "1234567890");
        // nanoTime makes every message id differ, even for messages built in quick succession.
        extras.putString("google.message_id", "0:" + System.nanoTime());
        extras.putLong("google.sent_time", System.currentTimeMillis());
        // The notification keys are added only with a title; the body goes in alongside even when
        // it is null.
        if (title != null) {
            extras.putString("gcm.n.e", "1");
            extras.putString("gcm.n.title", title);
            extras.putString("gcm.n.body", body);
        }
        if (data != null) {
            // Data keys go in at top level, after the notification keys, so a data key with the
            // same name would overwrite one.
            extras.putAll(data);
        }
        return new RemoteMessage(extras);
    }

    private static void receives(RemoteMessage message) {
        // setupService creates the service and runs its onCreate; calling onMessageReceived
        // directly skips Firebase's delivery.
        Robolectric.setupService(GtFirebaseMessagingService.class).onMessageReceived(message);
    }

    private static Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // An empty list fails this assertion, not an index error on the next line.
        assertTrue(!all.isEmpty());
        // The last entry is taken as the newest, relying on the shadow keeping the order
        // notifications were posted in.
        return all.get(all.size() - 1);
    }

    /** The user taps the notification: the system sends its content intent. */
    private static void tap(Notification notification) throws PendingIntent.CanceledException {
        // send throws CanceledException if the intent has been cancelled.
        notification.contentIntent.send();
    }
}
