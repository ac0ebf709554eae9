/*
 * Checks what the login form and the password recovery screen refuse or send. Results are read
 * from the TextInputLayout errors, the dialogs, the next started activity and the mails the test
 * backend records. Every test launches the app and drives it through clicks and typed text only. A
 * refusal is shown by the error text on screen together with no started activity, and also by an
 * unchanged mail count where a mail could have gone out.
 */
package com.talmelin.gtreader;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.passwordrecovery.PasswordRecoveryActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The refusals of the login form (job 2) and the password recovery reached from its link (job 5).
 * No test here signs in, so every launch opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends AppTestSupport {

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        LoginActivityGeneric login = (LoginActivityGeneric) launch();
        // Counted before sending, so any request that made the server send a mail would change the
        // count.
        int mailsBefore = backend.mails().size();
        // The password holds only blanks, and the form treats it as empty, as the til_password
        // assertion shows.
        sendLoginForm(login, "", "   ");

        assertEquals("This field is required.", error(login, R.id.til_email));
        assertEquals("This field is required.", error(login, R.id.til_password));
        // No next activity means the form did not sign in.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(mailsBefore, backend.mails().size());
    }

    @Test
    public void wrongPasswordAndUnknownEmailAreRefusedOnTheEmailField() throws Exception {
        LoginActivityGeneric login = (LoginActivityGeneric) launch();
        // Two pairs are tried in turn on the same screen: a wrong password for the known account,
        // then an unknown address with the right password. Both must give the same message on the
        // email field, so the message does not reveal which part was wrong.
        for (String[] tried : new String[][]{{EMAIL, "Lantern-43"}, {"nobody@reader.example", PASSWORD}}) {
            sendLoginForm(login, tried[0], tried[1]);
            // The error appears only once the answer comes back, so the test waits for it for up
            // to 20000 ms.
            waitUntil(() -> error(login, R.id.til_email) != null, 20000);
            assertEquals("Invalid username or password.", error(login, R.id.til_email));
            assertNull(shadowOf(app()).getNextStartedActivity());
        }
    }

    @Test
    public void notActivatedAccountIsOfferedToResendTheActivationMail() throws Exception {
        String pending = "pat.pending@reader.example";
        LoginActivityGeneric login = (LoginActivityGeneric) launch();
        sendLoginForm(login, pending, "Pending-55");
        // The not-activated answer comes as a dialog rather than a field error, with its own
        // resend button.
        AlertDialog dialog = waitForDialog(null);
        assertEquals("Your account " + pending + " is not activated yet. Please follow the link sent to you by email.",
                ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.resend).performClick();
        assertEquals("An email has been sent to you.", shadowOf(waitForDialog(dialog)).getMessage().toString());
        // The last recorded mail is the one the resend produced, and it must go to the pending
        // account.
        Backend.Mail mail = backend.mails().get(backend.mails().size() - 1);
        assertEquals(pending, mail.to);
        // The link is passed as the failure message, so a failing run prints it.
        assertTrue(mail.link, mail.link.contains("/account/activate?code="));
    }

    @Test
    public void forgotPasswordLinkSendsTheResetMail() throws Exception {
        LoginActivityGeneric login = (LoginActivityGeneric) launch();
        login.findViewById(R.id.bt_forgot_password).performClick();
        // openNext is given the expected class, so the link must have started the recovery screen.
        PasswordRecoveryActivityGeneric recovery = openNext(PasswordRecoveryActivityGeneric.class);

        recovery.findViewById(R.id.send_email).performClick();
        // An empty address is refused on the form; the error lives in the recovery fragment's
        // view.
        assertEquals("This field is required.", error(recovery.getRecoveryFragment().getView(), R.id.til_email));

        ((EditText) recovery.findViewById(R.id.email)).setText(EMAIL);
        recovery.findViewById(R.id.send_email).performClick();
        // Sending completes later, and emailHasBeenSent turns true once it has, up to 20000 ms.
        waitUntil(() -> recovery.getRecoveryFragment().emailHasBeenSent(), 20000);

        assertEquals("Email sent", ((TextView) recovery.findViewById(R.id.heading_title)).getText().toString());
        assertEquals("An email with a link to reset your password has been sent to " + EMAIL + ".",
                ((TextView) recovery.findViewById(R.id.heading_subtitle)).getText().toString());
        Backend.Mail mail = backend.mails().get(backend.mails().size() - 1);
        assertEquals(EMAIL, mail.to);
        assertTrue(mail.link, mail.link.contains("/account/reset?code="));

        // OK goes back to the login screen under it
        recovery.findViewById(R.id.ok).performClick();
        // The recovery screen finishes, which leaves the login screen under it on top.
        assertTrue(recovery.isFinishing());
    }

    @Test
    public void recoveryFormStillSendsAfterTheScreenIsRecreated() throws Exception {
        LoginActivityGeneric login = (LoginActivityGeneric) launch();
        login.findViewById(R.id.bt_forgot_password).performClick();
        // The screen is recreated before any text is typed, so the form that sends is the one
        // built after recreation.
        PasswordRecoveryActivityGeneric recovery = startNext(PasswordRecoveryActivityGeneric.class).recreate().get();

        ((EditText) recovery.findViewById(R.id.email)).setText(EMAIL);
        recovery.findViewById(R.id.send_email).performClick();
        waitUntil(() -> recovery.getRecoveryFragment().emailHasBeenSent(), 20000);
        assertEquals("Email sent", ((TextView) recovery.findViewById(R.id.heading_title)).getText().toString());
    }

    /**
     * The login form's layouts belong to its fragment's view, not to the activity's root.
     */
    private static String error(LoginActivityGeneric login, int layoutId) {
        return error(login.getLoginFragment().getView(), layoutId);
    }

    /**
     * getError gives null when no error is set, and null is passed on as null so that assertNull
     * can be used on the result.
     */
    private static String error(android.view.View root, int layoutId) {
        CharSequence error = ((TextInputLayout) root.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }
}
