/*
 * Signs in and shows the library, then checks that the expired book appears neither on the shelf,
 * nor in ContentManager, nor in search. A pull to refresh then sends the licence request, which is
 * refused. The refusal is recognised from LicenseManager's log, after which no licence is held,
 * both books stay listed, and a book's details hide their licence section. The desk steps come
 * from helpers in AppTestSupport and ReaderTestSupport.
 */
package com.talmelin.gtreader;

import android.view.View;


import com.talmelin.core.R;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.LicenseManager;
import com.talmelin.core.ui.bookdetails.BookInfosActivity;
import com.talmelin.core.ui.desk.DeskActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Licence and expiry, with the checks in force: prj-almanac's expiredAt is past, and the server's
 * licence list (GET v1/reader/licenses/all) refuses every account.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest extends AppTestSupport {

    @Test
    public void expiredBookIsNotOfferedAndTheRefusedLicenceListShowsNoLicence() throws Exception {
        DeskActivityGeneric desk = openDesk();
        showTab(desk, "GT_DESK_ITEM_LIBRARY");
        // Sorted titles make the check independent of shelf order; it demands exactly these two
        // books.
        waitUntil(() -> sortedTitles(desk, 0).equals(Arrays.asList("Field Notes on Tides", "The Lighthouse Keeper")), 20000);
        // A null here means the expired book is absent from the content store itself, not just
        // hidden from the list.
        assertNull(ContentManager.getInstance().getBook("pv-almanac-1"));
        desk.getSearchView().setIconified(false);
        desk.getSearchView().setQuery("almanac", false);
        waitUntil(() -> titles(desk, 0).isEmpty(), 5000);
        // The query is cleared so the count of two checked after the refresh sees the full shelf,
        // not a filtered one.
        desk.getSearchView().setQuery("", false);

        // a pull to refresh asks for the licences; the request is refused: no pack is kept, the shelf stays
        pullToRefresh(desk);
        // The log line is the only sign of the refused request, since the shelf looks the same
        // before and after.
        waitUntil(() -> ShadowLog.getLogsForTag("LicenseManager").stream()
                .anyMatch(l -> l.msg.startsWith("Unable to retrieve licenses")), 20000);
        assertTrue(LicenseManager.getInstance().getLicenses().isEmpty());
        waitUntil(() -> titles(desk, 0).size() == 2, 5000);

        // and a book's details list no licence
        BookInfosActivity infos = openInfosOfFirstBook(desk);
        // GONE, not INVISIBLE: the licence section takes no room at all.
        assertEquals(View.GONE, infos.findViewById(R.id.licenses).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the book sheet from the first card's menu and taps its details entry. */
    private static BookInfosActivity openInfosOfFirstBook(DeskActivityGeneric desk) throws Exception {
        bookMenu(desk, firstCard(desk), R.id.book_menu_infos);
        return openNext(BookInfosActivity.class);
    }
}
