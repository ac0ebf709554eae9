/*
 * Drives the update of one installed book end to end: the signed-in desk, the download of version
 * 1, a pull to refresh once the test backend publishes version 2, the updates screen reached from
 * the update dialog, and the install from its confirmation dialog. The steps must run in this
 * order, because each one waits on or clicks what the step before put on screen. The book's id
 * moves from pv-lighthouse-1 to pv-lighthouse-2 once the update is in.
 */
package com.talmelin.gtreader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.talmelin.core.R;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.ui.contentupdate.UpdateConfirmationDialog;
import com.talmelin.core.ui.contentupdate.UpdatesActivityGeneric;
import com.talmelin.core.ui.desk.DeskActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A new version of an installed book: found on refresh, listed in the updates screen, installed from there. */
@RunWith(RobolectricTestRunner.class)
public class BookUpdatesTest extends ReaderTestSupport {

    @Test
    public void newVersionOfAnInstalledBookIsListedAndUpdated() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        // Waits up to 20000 ms until titles(desk, 0) holds two entries, so the card exists before
        // it is clicked.
        waitUntil(() -> titles(desk, 0).size() == 2, 20000);

        // install version 1 from its card
        download(desk, LIGHTHOUSE);
        assertTrue(ContentManager.getInstance().getBook("pv-lighthouse-1").isInstalled());
        // The count is zero before version 2 exists, so its return to zero at the end shows an
        // installed update rather than one that was never seen.
        assertEquals(0, ContentManager.getInstance().getBookUpdatesAvailableCount());

        // version 2 is published; a pull to refresh finds it and offers the updates screen
        assertTrue(backend.publishNextVersion("prj-lighthouse"));
        pullToRefresh(desk);
        frameworkDialog(desk, "AppUpdateAvailableDialog", 20000).findViewById(R.id.update).performClick();
        // The controller is kept, not only the activity, because the screen is recreated below.
        ActivityController<UpdatesActivityGeneric> controller = startNext(UpdatesActivityGeneric.class);
        UpdatesActivityGeneric updates = controller.get();

        ViewGroup list = updates.findViewById(R.id.books);
        // Exactly one row: only this book has a newer version.
        assertEquals(1, list.getChildCount());
        View item = list.getChildAt(0);
        assertEquals(LIGHTHOUSE, ((TextView) item.findViewById(R.id.title)).getText().toString());
        item.findViewById(R.id.update).performClick();

        // turned while the confirmation shows: the recreated dialog keeps its book's row, and Cancel closes it
        updates = controller.recreate().get();
        UpdateConfirmationDialog recreated = (UpdateConfirmationDialog) updates.getFragmentManager().findFragmentByTag("UpdateConfirmation");
        // The dialog still points at version 1: nothing has been updated yet.
        assertEquals("pv-lighthouse-1", recreated.getItem().getBook().getId());
        frameworkDialog(updates, "UpdateConfirmation", 5000).findViewById(R.id.cancel).performClick();
        // Applies the dismissal now, so the lookup below does not still find the fragment.
        updates.getFragmentManager().executePendingTransactions();
        assertNull(updates.getFragmentManager().findFragmentByTag("UpdateConfirmation"));

        ((ViewGroup) updates.findViewById(R.id.books)).getChildAt(0).findViewById(R.id.update).performClick();
        frameworkDialog(updates, "UpdateConfirmation", 5000).findViewById(R.id.update_all).performClick();

        // All three must hold together: no update left, version 2 known to the content manager,
        // and installed. The wait is up to 30000 ms.
        waitUntil(() -> ContentManager.getInstance().getBookUpdatesAvailableCount() == 0
                && ContentManager.getInstance().getBook("pv-lighthouse-2") != null
                && ContentManager.getInstance().getBook("pv-lighthouse-2").isInstalled(), 30000);
        assertEquals("2", ContentManager.getInstance().getBook("pv-lighthouse-2").getVersion());
    }
}
