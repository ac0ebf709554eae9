/*
 * Walks account creation from the login screen's register link. It checks the refusals made on the
 * form, the server's refusal of an address that already has an account, and the invitation dialog
 * after a sign-up that succeeds. It then activates the account by opening the link of the mail the
 * test backend recorded, and signs in with it. A second test checks that the register screen
 * closes at once for a user who is already signed in, hands over to the desk, and that logout
 * leads back to login.
 */
package com.talmelin.gtreader;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.register.RegisterActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register (job 4) from the login screen's link, activate the account with the link of the mail
 * the backend sends, then sign in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestSupport {

    @Test
    public void registerActivateThenSignIn() throws Exception {
        String email = "nora.new@reader.example";
        String password = "Harvest-2024";
        LoginActivityGeneric login = (LoginActivityGeneric) launch();
        login.findViewById(R.id.bt_register).performClick();
        RegisterActivityGeneric register = openNext(RegisterActivityGeneric.class);
        // Counted before any submission, so the server's refusal can be shown to send no mail.
        int mails = backend.mails().size();

        // a password without an uppercase letter or a special character and unticked consents are refused on the form
        fill(register, email, "lanternlanternab");
        register.findViewById(R.id.bt_sign_up).performClick();
        assertEquals("Your password must contain at least 8 characters, including an uppercase letter and a special character.",
                ((TextInputLayout) register.findViewById(R.id.til_password)).getError().toString());
        // Neither consent box has been ticked yet, so both warnings show.
        assertEquals(View.VISIBLE, register.findViewById(R.id.tc_warning).getVisibility());
        assertEquals(View.VISIBLE, register.findViewById(R.id.policy_warning).getVisibility());

        // an address that already has an account is refused by the server
        fill(register, EMAIL, password);
        ((CheckBox) register.findViewById(R.id.cb_accept_tc)).performClick();
        ((CheckBox) register.findViewById(R.id.cb_accept_privacy)).performClick();
        // The boxes are ticked here once and stay ticked for the next attempt. performClick
        // toggles them, so clicking them again would untick them.
        register.findViewById(R.id.bt_sign_up).performClick();
        assertEquals("Your account could not be created. Please try again.", shadowOf(waitForDialog(null)).getMessage().toString());
        // Kept so that the wait at the next sign-up can tell the invitation dialog from this
        // refusal.
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        // The refused address produced no mail.
        assertEquals(mails, backend.mails().size());

        // Same form with consents still ticked; only the address changes, to one with no account.
        fill(register, email, password);
        register.findViewById(R.id.bt_sign_up).performClick();
        AlertDialog invitation = waitForDialog(refused);
        assertEquals("An email has been sent to " + email + ". Please follow its link to activate your account.",
                ((TextView) invitation.findViewById(R.id.text)).getText().toString());

        Backend.Mail mail = backend.mails().get(backend.mails().size() - 1);
        assertEquals(email, mail.to);
        // The activation link is opened over HTTP as a mail client would. A 200 response means the
        // backend accepted the code.
        HttpURLConnection activation = (HttpURLConnection) new URL(mail.link).openConnection();
        assertEquals(200, activation.getResponseCode());

        // OK on the invitation opens the login screen. Reaching the desk with the new credentials
        // proves the account is active.
        invitation.findViewById(R.id.ok_validation_invitation).performClick();
        login = openNext(LoginActivityGeneric.class);
        assertTrue(signIn(login, email, password) instanceof DeskActivityGeneric);
    }

    @Test
    public void signedInUserOpeningRegisterGoesOnToTheDesk() throws Exception {
        // openDesk leaves a user signed in before the register screen is built.
        openDesk();
        RegisterActivityGeneric register = Robolectric.buildActivity(RegisterActivityGeneric.class).setup().get();
        // With a user signed in, setting up the register screen finishes it at once and starts the
        // desk.
        assertTrue(register.isFinishing());
        DeskActivityGeneric desk = openNext(DeskActivityGeneric.class);

        // Logout from the desk's menu must lead to the login screen.
        clickMenu(desk, "GT_MENU_ITEM_LOGOUT");
        openNext(LoginActivityGeneric.class);
    }

    /**
     * Only the address and password vary between attempts; the names are fixed, and the consent
     * boxes are left as they are.
     */
    private static void fill(RegisterActivityGeneric register, String email, String password) {
        ((EditText) register.findViewById(R.id.firstname)).setText("Nora");
        ((EditText) register.findViewById(R.id.lastname)).setText("New");
        ((EditText) register.findViewById(R.id.email)).setText(email);
        ((EditText) register.findViewById(R.id.password)).setText(password);
    }
}
