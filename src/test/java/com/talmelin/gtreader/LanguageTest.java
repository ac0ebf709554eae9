/*
 * Runs two language switches under Robolectric. First it sets the login footer's spinner to French
 * and back to English, comparing the sign-in and forgot-password labels each time. After signing
 * in, it taps the desk toolbar's Language entry, picks French on the languages screen, and expects
 * that screen to close and the desk's bottom tabs and toolbar menu to be retitled. Every check
 * compares strings read from views, not locale settings. menuItem polls the toolbar menu because
 * that menu is rebuilt after a change.
 */
package com.talmelin.gtreader;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talmelin.core.R;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.languages.LanguagesActivityGeneric;
import com.talmelin.core.ui.languages.LanguagesListAdapter;
import com.talmelin.core.ui.login.LanguageListAdapter;
import com.talmelin.core.ui.login.LoginActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Change the language from English to French (job 19): before login with the login footer's
 * spinner, after login with the languages screen from the desk menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends AppTestSupport {

    @Test
    public void loginFooterAndDeskMenuSwitchTheScreensToFrench() throws Exception {
        // The cast holds only while launch reaches the login screen; if it opens another activity,
        // the test fails with a ClassCastException.
        LoginActivityGeneric login = (LoginActivityGeneric) launch();
        assertEquals(List.of("Sign in", "Forgot your password?"), loginTexts(login));
        ShadowLooper.idleMainLooper();   // the footer row is laid out and can be tapped
        for (int id : new int[] {R.id.spinner_language, R.id.contact, R.id.terms_and_conditions, R.id.privacy_policy}) {
            // isShown alone would also pass for a control collapsed to zero height, so the height
            // check catches a footer that is visible but squeezed out of the row.
            assertTrue(login.findViewById(id).isShown() && login.findViewById(id).getHeight() > 0);
        }

        chooseOnFooter(login, "fr");
        assertEquals(List.of("Se connecter", "Mot de passe oublié ?"), loginTexts(login));
        // Switching back to English also makes the desk start in English; without it, the English
        // tab titles checked right after sign-in would already be French.
        chooseOnFooter(login, "en");
        assertEquals(List.of("Sign in", "Forgot your password?"), loginTexts(login));

        DeskActivityGeneric desk = (DeskActivityGeneric) signIn(login, EMAIL, PASSWORD);
        // tabTitles keeps the bottom menu's order, so a reordering of the tabs also fails this
        // check.
        assertEquals(List.of("Library", "Store", "Notebook"), tabTitles(desk));

        MenuItem language = menuItem(desk, "Language");
        // performIdentifierAction runs the entry's action as a tap would and returns true only
        // when something handled it.
        assertTrue(((Toolbar) desk.findViewById(R.id.desk_toolbar)).getMenu().performIdentifierAction(language.getItemId(), 0));
        LanguagesActivityGeneric languages = openNext(LanguagesActivityGeneric.class);
        assertEquals("Languages", ((TextView) languages.getSupportActionBar().getCustomView()).getText().toString());
        ListView list = languages.findViewById(R.id.languages_list);
        // getPosition maps the language code to its row, so the test does not depend on the order
        // of the list.
        shadowOf(list).performItemClick(((LanguagesListAdapter) list.getAdapter()).getPosition("fr"));
        // The languages screen closes at once, but the desk updates later, which is why the next
        // line polls instead of asserting.
        assertTrue(languages.isFinishing());
        waitUntil(() -> tabTitles(desk).equals(List.of("Bibliothèque", "Boutique", "Carnet")), 5000);
        // Finding the entry by its French title is what proves the toolbar menu was rebuilt; the
        // title check itself adds little.
        assertEquals("Langue", menuItem(desk, "Langue").getTitle().toString());
    }

    private static void chooseOnFooter(LoginActivityGeneric login, String language) {
        Spinner spinner = login.findViewById(R.id.spinner_language);
        // The adapter turns the language code into a spinner position, e.g. "fr" to wherever
        // French sits in the list.
        spinner.setSelection(((LanguageListAdapter) spinner.getAdapter()).getPosition(language));
    }

    private static List<String> loginTexts(LoginActivityGeneric login) {
        // The order here is sign-in label first, then forgot-password, matching the expected lists
        // in the test.
        return List.of(((TextView) login.findViewById(R.id.bt_sign_in)).getText().toString(),
                ((TextView) login.findViewById(R.id.bt_forgot_password)).getText().toString());
    }

    private static List<String> tabTitles(DeskActivityGeneric desk) {
        Menu menu = ((BottomNavigationView) desk.findViewById(R.id.desk_bottom_navigation)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** The desk's top-bar menu entry with that title (the menu is rebuilt when the language changes). */
    private static MenuItem menuItem(DeskActivityGeneric desk, String title) throws InterruptedException {
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final locals.
        MenuItem[] found = new MenuItem[1];
        waitUntil(() -> {
            // The menu is fetched again on every poll, so items created by a rebuild are seen.
            Menu menu = ((Toolbar) desk.findViewById(R.id.desk_toolbar)).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                // String.valueOf turns a null title into "null" instead of throwing, so an
                // untitled item simply does not match.
                if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                    found[0] = menu.getItem(i);
                    return true;
                }
            }
            return false;
        }, 5000);
        return found[0];
    }
}
