/*
 * Checks the hidden commands the desk search accepts: text that starts with "##" and names a known
 * command is handled on submit instead of filtering the shelf. Each test opens the desk and calls
 * submit(), which waits for the search view, expands it, sets and submits the query, then runs the
 * main looper so the command's effects can be seen. Effects are read from the InternalConfig and
 * app config held by ConfigManager, from toasts, and from the fragment manager or the latest
 * dialog.
 */
package com.talmelin.gtreader;

import android.app.Dialog;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.talmelin.core.R;
import com.talmelin.core.config.internal.InternalConfig;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.desk.DeskFilterManager;
import com.talmelin.core.ui.desk.FeaturesBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The QA commands typed as "##command" in the desk search and submitted. */
@RunWith(RobolectricTestRunner.class)
public class DeskCommandsTest extends AppTestSupport {

    @Test
    public void featuresCommandOpensTheFeaturesSheetWhoseChoicesApply() throws Exception {
        DeskActivityGeneric desk = openDesk();
        submit(desk, "##features");
        Fragment sheet = sheet(desk, "FeaturesBottomSheet");
        assertTrue(sheet instanceof FeaturesBottomSheet);

        // The "always" choice sets both onboarding helper flags. The same InternalConfig instance
        // is read after each click, so the change shows without reloading.
        sheet.getView().findViewById(R.id.onboard_helper_always).performClick();
        InternalConfig internal = ConfigManager.getInstance().getInternalConfig();
        assertTrue(internal.onBoardHelperEnabled && internal.onBoardHelperAlwaysVisible);
        // The "never" choice turns the helper off altogether.
        sheet.getView().findViewById(R.id.onboard_helper_never).performClick();
        assertFalse(internal.onBoardHelperEnabled);

        // typed again while it shows: no second sheet
        submit(desk, "##features");
        // Counting the sheets of that type, rather than looking one up, is what shows the second
        // command added none.
        assertEquals(1, desk.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeaturesBottomSheet).count());
    }

    @Test
    public void switchCommandsTurnTheirSettingOffAndOnAndOtherTextIsNoCommand() throws Exception {
        DeskActivityGeneric desk = openDesk();
        InternalConfig internal = ConfigManager.getInstance().getInternalConfig();

        submit(desk, "##disabletts");
        assertFalse(internal.qaEnableTTS);
        // The disable command also confirms itself with a toast.
        assertEquals("TTS disabled!", ShadowToast.getTextOfLatestToast());
        submit(desk, "##enabletts");
        assertTrue(internal.qaEnableTTS);

        submit(desk, "##cfion");
        assertTrue(ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled());
        submit(desk, "##cfioff");
        assertFalse(ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled());

        submit(desk, "##rateon");
        assertTrue(internal.enableRatingTest);
        submit(desk, "##rateoff");
        assertFalse(internal.enableRatingTest);

        // without "##", or with an unknown name, the text only searches
        int toasts = ShadowToast.shownToastCount();
        // Without the prefix the word is no command, so TTS stays on from the ##enabletts above.
        submit(desk, "disabletts");
        submit(desk, "##nosuchcommand");
        assertTrue(internal.qaEnableTTS);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The unknown command is kept as the shelf's search text.
        assertEquals("##nosuchcommand", DeskFilterManager.getInstance().getSearchText());
    }

    @Test
    public void ratingCommandOpensTheRatingDialog() throws Exception {
        DeskActivityGeneric desk = openDesk();
        submit(desk, "##rating");
        // The rating command shows a plain Dialog, not a fragment, so it is taken from the
        // shadow's latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.rate_great));
        // The "later" button closes the dialog.
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** Types the text in the desk search and submits it. */
    private static void submit(DeskActivityGeneric desk, String text) throws InterruptedException {
        // The desk's search view exists only once its menu is built, so it is awaited.
        waitUntil(() -> desk.getSearchView() != null, 5000);
        SearchView search = desk.getSearchView();
        // Expands the field so the query is taken.
        search.setIconified(false);
        // The second argument true submits the query; the looper run after it lets the command
        // act.
        search.setQuery(text, true);
        ShadowLooper.idleMainLooper();
    }
}
