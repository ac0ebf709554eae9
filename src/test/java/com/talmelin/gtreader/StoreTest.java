/*
 * Checks the desk's store tab against the test backend. After sign-in the library shows only the
 * owned books, and the store tab lists the single store book. Tapping that book's download must
 * end with the download cancelled, the book not installed and nothing left in progress.
 */
package com.talmelin.gtreader;



import com.talmelin.core.R;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DownloadManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.desk.DeskActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The store tab, on the shipped settings (dbn.exports off): the REST book list (GET v2/reader/books/store)
 * puts each book in its sharing.distributions, store or shelf. No purchase exists: the backend refuses
 * a store book's download link.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends ReaderTestSupport {
    /**
     * The title wait and the card lookup both compare against this exact text.
     */
    static final String HARBOUR = "Harbour Recipes";

    @Test
    public void storeTabListsTheStoreBooksAndRefusesTheirDownload() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        // the library keeps the user's books; the expired one (licenseEndDate in the past) is left out
        waitUntil(() -> sortedTitles(desk, 0).equals(Arrays.asList(TIDES, LIGHTHOUSE)), 20000);

        showTab(desk, "GT_DESK_ITEM_STORE");
        // The test reads list index 0 again after switching tabs and expects it to hold the store
        // titles, not the library's.
        waitUntil(() -> titles(desk, 0).equals(Arrays.asList(HARBOUR)), 20000);

        // not bought: the link request (GET v1/reader/store/link/...) is refused and the download cancelled
        Book harbour = ContentManager.getInstance().getStoreBooks().iterator().next();
        card(desk, HARBOUR).findViewById(R.id.download).performClick();
        // The refused link comes back asynchronously, so the test polls the book's own cancel flag
        // instead of sleeping.
        waitUntil(harbour::isDownloadCanceled, 20000);
        assertFalse(harbour.isInstalled());
        // An empty in-progress list shows that the refused download was dropped rather than left
        // queued.
        assertTrue(DownloadManager.getInstance().getDownloadsInProgress().isEmpty());
    }
}
