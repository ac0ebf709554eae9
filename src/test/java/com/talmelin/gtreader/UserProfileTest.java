/*
 * Drives the profile screens through Robolectric against a backend the tests can query, checking
 * both the screen and the backend's record or outgoing mails after each action. Most tests start
 * from a signed-in desk and open the profile from its menu, then reach each dialog through its
 * fragment tag once it is showing. Changes to names or email go through an authentication dialog
 * first, and each outcome is then polled for with a time limit. The helpers keep each test linear:
 * sign in, open the screen, find a dialog, count mails.
 */
package com.talmelin.gtreader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.userprofile.UserProfileActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The user profile, opened from the desk's menu: names and email changed after the credentials are
 * checked again, the account deletion request, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest extends AppTestSupport {

    @Test
    public void namesChangeOnlyAfterTheCredentialsAreCheckedAgain() throws Exception {
        UserProfileActivityGeneric profile = openProfile();
        // The token is read before any change so the backend's profile can be fetched with it
        // through `me` at each step.
        String token = UsersManager.getInstance().getUserToken();
        ((EditText) profile.findViewById(R.id.edit_firstname)).setText("Robyn");
        ((EditText) profile.findViewById(R.id.edit_lastname)).setText("Lector");
        // Saving asks for the credentials again rather than sending the names straight away, so
        // the authentication dialog comes up next.
        profile.findViewById(R.id.save).performClick();

        // a wrong password: the dialog stays with its error, and the backend keeps the names
        Dialog auth = authenticate(profile, EMAIL, "Wrong-1");
        // The error view showing is the sign that the wrong password has been rejected; only then
        // are the dialog and names checked.
        waitUntil(() -> auth.findViewById(R.id.error).getVisibility() == View.VISIBLE, 10000);
        assertTrue(auth.isShowing());
        // The backend still holds the first name from before the edit, proving that nothing was
        // sent without valid credentials.
        assertEquals("Robin", me(token).get("firstName").getAsString());

        // the right one: the backend's names change, and the app keeps them and says so
        authenticate(profile, EMAIL, PASSWORD);
        // The same dialog is filled again with the right password; the backend is polled because
        // the update finishes asynchronously.
        waitUntil(() -> "Robyn".equals(me(token).get("firstName").getAsString()), 10000);
        assertEquals("Lector", me(token).get("lastName").getAsString());
        // The toast text comes from the localization manager so the comparison holds whatever
        // language the strings resolve to.
        String saved = LocalizationManager.getInstance().translateString("GT_USER_PROFILE_MODIFICATIONS_SAVED");
        waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Besides the backend, the app's own user manager must hold the new names.
        assertEquals("Robyn", UsersManager.getInstance().getFirstname());
        assertEquals("Lector", UsersManager.getInstance().getLastname());
    }

    @Test
    public void emailChangeMailsALinkToTheNewAddress() throws Exception {
        UserProfileActivityGeneric profile = openProfile();
        profile.findViewById(R.id.profile_email_edit).performClick();
        authenticate(profile, EMAIL, PASSWORD);
        // After authentication the edit dialog is looked up in the activity's fragment manager
        // under its tag.
        Dialog edit = dialog(profile.getSupportFragmentManager(), "EDIT MAIL");
        TextInputLayout field = edit.findViewById(R.id.email);

        // an address another account uses: the field says so, and no mail goes out
        String invalid = LocalizationManager.getInstance().translateString("GT_ALERT_EMAIL_INVALID_MSG");
        // This address belongs to another account, so the field must show the localized invalid
        // message and the dialog stays open.
        field.getEditText().setText("sam.second@reader.example");
        edit.findViewById(R.id.update).performClick();
        waitUntil(() -> invalid.contentEquals(String.valueOf(field.getError())), 10000);
        assertTrue(edit.isShowing());
        // No mail may have gone to the rejected address.
        assertTrue(backend.mails().stream().noneMatch(m -> m.to.equals("sam.second@reader.example")));

        field.getEditText().setText("robin.new@reader.example");
        edit.findViewById(R.id.update).performClick();

        // A mail to the new address, carrying a confirmation link, shows that the change request
        // reached the backend.
        waitUntil(() -> backend.mails().stream().anyMatch(m -> m.to.equals("robin.new@reader.example")), 10000);
        Backend.Mail mail = backend.mails().stream().filter(m -> m.to.equals("robin.new@reader.example")).findFirst().get();
        assertTrue(mail.link.contains("/account/email?code="));
        // the screen confirms it with the new address
        Dialog sent = dialog(profile.getUserProfileFragment().getChildFragmentManager(), "SENT_EMAIL_SUCCESS");
        // The success dialog sits in the profile fragment's child manager, not the activity's, and
        // its message names the new address.
        assertTrue(((TextView) sent.findViewById(R.id.message)).getText().toString().contains("robin.new@reader.example"));
    }

    @Test
    public void accountDeletionIsRequestedAfterConfirmation() throws Exception {
        UserProfileActivityGeneric profile = openProfile();
        // The count is taken first so mails from earlier steps or tests don't affect the
        // comparison.
        int before = deletionMails();
        profile.findViewById(R.id.account_deletion_request).performClick();
        Dialog confirm = dialog(profile.getSupportFragmentManager(), "ACCOUNT_DELETION");
        // Opening the confirmation alone must not request deletion.
        assertEquals(before, deletionMails());
        confirm.findViewById(R.id.positive_button).performClick();
        // Only the positive button sends the request, which shows up as exactly one more deletion
        // mail.
        waitUntil(() -> deletionMails() == before + 1, 10000);
    }

    @Test
    public void passwordResetAnsweredAfterTheProfileIsLeftIsDropped() throws Exception {
        clickMenu(signedIn(), "GT_MENU_ITEM_USER_PROFILE");
        // The profile is built here rather than through openProfile so the test keeps the
        // controller and can destroy the screen.
        ActivityController<UserProfileActivityGeneric> screen = Robolectric.buildActivity(UserProfileActivityGeneric.class, waitForStartedActivity()).setup();
        long before = backend.mails().stream().filter(m -> m.link.contains("/account/reset?code=")).count();
        screen.get().findViewById(R.id.profile_password_reset).performClick();
        // The screen is torn down right after the tap, before the reset request can be answered.
        screen.pause().stop().destroy();

        waitUntil(() -> backend.mails().stream().filter(m -> m.link.contains("/account/reset?code=")).count() == before + 1, 10000);
        // There is no assertion after the mail arrives; the extra two seconds give a late reply
        // time to reach the destroyed screen, and the wait's limit of five seconds is above that.
        long answered = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > answered, 5000);
    }

    @Test
    public void signOutEndsTheSessionAndOpensLogin() throws Exception {
        DeskActivityGeneric desk = signedIn();
        String token = UsersManager.getInstance().getUserToken();
        // Checks the token is live on the backend before signing out, so the null fetch later
        // means the session really ended.
        assertEquals(EMAIL, me(token).get("email").getAsString());
        clickMenu(desk, "GT_MENU_ITEM_LOGOUT");
        openNext(LoginActivityGeneric.class);
        // The app forgets the token locally at once, while the backend's ending of the session is
        // polled for.
        assertNull(UsersManager.getInstance().getUserToken());
        waitUntil(() -> me(token) == null, 10000);
    }

    // ---------------------------------------------------------------------------------------------

    private static DeskActivityGeneric signedIn() throws Exception {
        // Launching can land on the login screen or, with a session kept, straight on the desk;
        // only the login case signs in.
        Activity first = launch();
        return (DeskActivityGeneric) (first instanceof LoginActivityGeneric
                ? signIn((LoginActivityGeneric) first, EMAIL, PASSWORD) : first);
    }

    /** Opens the profile once the form has been filled twice: on start, then with the user the screen reloads. */
    private static UserProfileActivityGeneric openProfile() throws Exception {
        clickMenu(signedIn(), "GT_MENU_ITEM_USER_PROFILE");
        Intent next = waitForStartedActivity();
        assertEquals(UserProfileActivityGeneric.class.getName(), next.getComponent().getClassName());
        ActivityController<UserProfileActivityGeneric> screen = Robolectric.buildActivity(UserProfileActivityGeneric.class, next).create();
        // A one-slot array lets the listener, an inner class, raise a counter the method reads
        // afterwards.
        int[] fills = new int[1];
        ((EditText) screen.get().findViewById(R.id.edit_firstname)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each finished text change counts as one fill; two mean the start fill and the
                // reload have both run.
                fills[0]++;
            }
        });
        // The watcher is attached after create but before start, so the start fill is counted.
        UserProfileActivityGeneric profile = screen.start().postCreate(null).resume().visible().get();
        // The save button being visible is needed too, since the profile form is only ready for
        // edits once it shows.
        waitUntil(() -> fills[0] >= 2 && profile.findViewById(R.id.save).getVisibility() == View.VISIBLE, 10000);
        return profile;
    }

    /** Fills the authentication dialog and taps verify; returns the dialog. */
    private static Dialog authenticate(FragmentActivity screen, String email, String password) throws Exception {
        Dialog auth = dialog(screen.getSupportFragmentManager(), "AUTHENTICATION");
        ((EditText) auth.findViewById(R.id.edit_email)).setText(email);
        ((EditText) auth.findViewById(R.id.edit_password)).setText(password);
        auth.findViewById(R.id.verify).performClick();
        return auth;
    }

    private static Dialog dialog(FragmentManager fm, String tag) throws Exception {
        // The lambda can't assign a local, so the found dialog is passed out through this slot.
        Dialog[] dialog = new Dialog[1];
        waitUntil(() -> {
            DialogFragment f = (DialogFragment) fm.findFragmentByTag(tag);
            // The fragment may exist before its dialog does, so both null cases keep the wait
            // going until a dialog is showing.
            dialog[0] = f != null ? f.getDialog() : null;
            return dialog[0] != null && dialog[0].isShowing();
        }, 10000);
        return dialog[0];
    }

    private static int deletionMails() {
        // Only mails to the signed-in address with a deletion link count; the stream's long count
        // is narrowed to int.
        return (int) backend.mails().stream().filter(m -> m.to.equals(EMAIL) && m.link.contains("/account/delete?code=")).count();
    }
}
