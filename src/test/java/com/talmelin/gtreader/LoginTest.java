/*
 * Signs in, keeps the token, waits until UsersManager reports it due for renewal, then launches
 * again. The second launch must land on the desk with a user still logged in and a different
 * token.
 */
package com.talmelin.gtreader;

import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Start with a session (job 1): once signed in with email and password (job 2), the next launch
 * skips the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /**
     * The access token lives two seconds here: by the next launch it has expired, so the splash
     * screen renews it with the refresh token before opening the desk.
     */
    @Test
    public void nextLaunchAfterSignInOpensTheDeskDirectly() throws Exception {
        backend.setAccessTokenSeconds(2);
        assertTrue(signIn((LoginActivityGeneric) launch(), EMAIL, PASSWORD) instanceof DeskActivityGeneric);
        String token = UsersManager.getInstance().getUserToken();
        // Launching before the two-second token expires would reuse it, and the check that the
        // token changed would fail.
        waitUntil(() -> UsersManager.getInstance().needToRefreshToken(), 10000);

        assertTrue(launch() instanceof DeskActivityGeneric);
        assertTrue(UsersManager.getInstance().hasLoggedUser());
        // A different token proves the renewal happened on the second launch.
        assertNotEquals(token, UsersManager.getInstance().getUserToken());
    }
}
