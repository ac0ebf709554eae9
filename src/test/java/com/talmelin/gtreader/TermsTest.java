/*
 * Checks the terms-and-conditions flow against the test backend, reading each account's state from
 * the backend's me record for a token. One account starts with its required terms unsigned and
 * must be asked on the desk. The shared account starts signed, then gets a newly published
 * required version; refusing it at the next start must sign out both in the app and on the server.
 * The last test follows the desk's menu links to in-app pages and a support mail intent.
 */
package com.talmelin.gtreader;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talmelin.core.R;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.ui.WebViewActivity;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Terms and conditions: the required version the account has not signed is asked on the desk, and
 * accepting signs it on the backend while refusing signs out; the desk's legal and support links.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsTest extends AppTestSupport {
    /**
     * An account whose required terms are still unsigned at the start, unlike the shared one.
     */
    private static final String SAM = "sam.second@reader.example";
    private static final String SAM_PASSWORD = "Harbour-77";
    /**
     * Must match the backend's channel id, both for the signed check and for publishing a new
     * version.
     */
    private static final String CHANNEL = "dc-talmelin-reader";

    @Test
    public void unsignedTermsAreAskedOnTheDeskAndAcceptingSignsThem() throws Exception {
        Activity desk = signedInAs(SAM, SAM_PASSWORD);
        String token = UsersManager.getInstance().getUserToken();
        // Precondition: the backend has no signature yet, so the later true can only come from
        // accepting.
        assertFalse(signedRequired(token));

        Dialog terms = termsDialog(desk);
        terms.findViewById(R.id.accept).performClick();
        // Both the backend's record and the app's own flag must change. Each is polled because
        // both update asynchronously.
        waitUntil(() -> signedRequired(token), 10000);
        waitUntil(() -> !UsersManager.getInstance().hasNewTermsAndConditionsToSign(), 10000);
        assertFalse(terms.isShowing());
    }

    @Test
    public void aNewRequiredVersionIsAskedAtTheNextStartAndRefusingSignsOut() throws Exception {
        Activity desk = signedInAs(EMAIL, PASSWORD);
        // Runs pending main-looper work so a due terms dialog would already exist; none means this
        // account has nothing to sign.
        ShadowLooper.idleMainLooper();
        assertNull(desk.getFragmentManager().findFragmentByTag("NewTCsDialog"));

        // Publishes a newer required version of the channel's terms; false means the backend did
        // not take it.
        assertTrue(backend.publishNextCondition(CHANNEL, "TERMS"));
        String token = UsersManager.getInstance().getUserToken();
        assertFalse(signedRequired(token));
        // The session survives the relaunch, so the desk opens directly and must ask for the new
        // version.
        Activity next = launch();
        assertTrue(next instanceof DeskActivityGeneric);

        termsDialog(next).findViewById(R.id.refuse).performClick();
        openNext(LoginActivityGeneric.class);
        // Refusing clears the local token. Polling me with the old token until it returns null
        // shows the server session ended too.
        assertNull(UsersManager.getInstance().getUserToken());
        waitUntil(() -> me(token) == null, 10000);
    }

    @Test
    public void deskLinksOpenTheChannelsTermsPrivacyAndSupportPages() throws Exception {
        Activity desk = signedInAs(EMAIL, PASSWORD);
        String base = backend.baseUrl();

        clickMenu(desk, "GT_TERMS_AND_CONDITIONS");
        // The terms page carries a version number, matched with a pattern; the privacy page is
        // fixed at version 1.
        assertTrue(openedPage().matches(java.util.regex.Pattern.quote(base) + "/legal/terms-\\d+\\.html"));
        clickMenu(desk, "GT_READER_PRIVACY_POLICY");
        assertEquals(base + "/legal/privacy-1.html", openedPage());
        clickMenu(desk, "GT_MENU_ITEM_SUPPORT");
        // Support opens no page but a mail intent, checked for its action and first recipient.
        Intent mail = waitForStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@reader.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    // ---------------------------------------------------------------------------------------------

    /** Starts the app and signs in with this account, signing out first when another session is still open. */
    private static Activity signedInAs(String email, String password) throws Exception {
        // A session left from an earlier test lands on the desk instead of login, so it is logged
        // out first to reach the login screen.
        Activity first = launch();
        if (first instanceof DeskActivityGeneric) {
            clickMenu(first, "GT_MENU_ITEM_LOGOUT");
            first = openNext(LoginActivityGeneric.class);
        }
        return signIn((LoginActivityGeneric) first, email, password);
    }

    /** The in-app web page the app opens next, once loaded: its address. */
    private static String openedPage() throws Exception {
        // Waits for the in-app browser activity and reads the address its web view last loaded.
        WebViewActivity page = openNext(WebViewActivity.class);
        WebView web = page.findViewById(R.id.webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    private static Dialog termsDialog(Activity desk) throws Exception {
        // The one-element array lets the lambda hand back the dialog, since captured locals must
        // be effectively final.
        Dialog[] dialog = new Dialog[1];
        waitUntil(() -> {
            DialogFragment f = (DialogFragment) desk.getFragmentManager().findFragmentByTag("NewTCsDialog");
            // The fragment can exist before its dialog is built, so both are checked before
            // isShowing is read.
            dialog[0] = f != null ? f.getDialog() : null;
            return dialog[0] != null && dialog[0].isShowing();
        }, 10000);
        return dialog[0];
    }

    /** Whether the backend has the account behind this token signed its channel's required conditions. */
    private static boolean signedRequired(String token) {
        JsonObject me = me(token);
        // Scans the account's channels for this one; AssertionError follows if the backend lists
        // no such channel.
        for (JsonElement channel : me.getAsJsonArray("distributionChannels")) {
            if (CHANNEL.equals(channel.getAsJsonObject().get("id").getAsString())) {
                return channel.getAsJsonObject().get("hasUserSignedRequiredCondition").getAsBoolean();
            }
        }
        throw new AssertionError("no channel " + CHANNEL);
    }
}
