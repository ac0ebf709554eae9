/*
 * Checks the app's start: launching opens the login screen and signing in leads to the desk, and a
 * splash screen that is paused and resumed starts its next screen and then nothing more for three
 * seconds.
 */
package com.talmelin.gtreader;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.provider.FirebaseInitProvider;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.splashscreen.SplashscreenActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void launcherOpensLoginThenDeskAfterSignIn() throws Exception {
        Activity first = launch();
        assertTrue(first instanceof LoginActivityGeneric);
        Activity next = signIn((LoginActivityGeneric) first, EMAIL, PASSWORD);
        assertTrue(next instanceof DeskActivityGeneric);
    }

    @Test
    public void splashScreenResumedAgainOpensTheNextScreenOnce() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.talmelin.gtreader.firebaseinitprovider");
        // The broadcast is sticky, so a receiver the splash screen registers later still gets this
        // connectivity change.
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent = new Intent(app(), SplashscreenActivityGeneric.class).putExtra("config", configOverride());
        ActivityController<SplashscreenActivityGeneric> splash = Robolectric.buildActivity(SplashscreenActivityGeneric.class, intent).setup();
        // Consumes the splash screen's first start, so the later checks see only starts that
        // follow the resume.
        waitForStartedActivity();

        splash.pause().resume();
        waitForStartedActivity();
        // The deadline is 3000 ms away and the wait's limit is 5000 ms, so the condition turns
        // true before the limit runs out.
        long settled = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > settled, 5000);
        // Null means no further screen was started while the app settled.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
