/*
 * Checks the app's first run under Robolectric. The launched activity must be the login screen,
 * and signing in with the shared account must open the desk.
 */
package com.talmelin.gtreader;

import android.app.Activity;

import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void launcherOpensLoginThenDeskAfterSignIn() throws Exception {
        Activity first = launch();
        assertTrue(first instanceof LoginActivityGeneric);
        // The cast holds only because the assertion above passed.
        Activity next = signIn((LoginActivityGeneric) first, EMAIL, PASSWORD);
        assertTrue(next instanceof DeskActivityGeneric);
    }
}
