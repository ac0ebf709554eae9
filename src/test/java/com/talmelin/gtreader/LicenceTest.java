package com.talmelin.gtreader;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelin.core.R;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.LicenseManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.bookdetails.BookInfosActivity;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.desk.items.shelf.BookBottomSheet;
import com.talmelin.core.ui.desk.items.shelf.DeskShelfFragment;
import com.talmelin.core.ui.desk.items.shelf.ShelfContentFragment;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.shelf.BookShelfAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        waitUntil(() -> sorted(titles(desk)).equals(Arrays.asList("Field Notes on Tides", "The Lighthouse Keeper")), 20000);
        assertNull(ContentManager.getInstance().getBook("pv-almanac-1"));
        desk.getSearchView().setIconified(false);
        desk.getSearchView().setQuery("almanac", false);
        waitUntil(() -> titles(desk).isEmpty(), 5000);
        desk.getSearchView().setQuery("", false);

        // a pull to refresh asks for the licences; the request is refused: no pack is kept, the shelf stays
        pullToRefresh(desk);
        waitUntil(() -> ShadowLog.getLogsForTag("LicenseManager").stream()
                .anyMatch(l -> l.msg.startsWith("Unable to retrieve licenses")), 20000);
        assertTrue(LicenseManager.getInstance().getLicenses().isEmpty());
        waitUntil(() -> titles(desk).size() == 2, 5000);

        // and a book's details list no licence
        BookInfosActivity infos = openInfosOfFirstBook(desk);
        assertEquals(View.GONE, infos.findViewById(R.id.licenses).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static DeskActivityGeneric openDesk() throws Exception {
        Activity first = launch();
        if (first instanceof LoginActivityGeneric) {
            first = signIn((LoginActivityGeneric) first, EMAIL, PASSWORD);
        }
        return (DeskActivityGeneric) first;
    }

    /** Taps the bottom-navigation entry of a desk item. */
    private static void showTab(DeskActivityGeneric desk, String itemId) throws InterruptedException {
        View nav = desk.findViewById(R.id.desk_bottom_navigation);
        waitUntil(() -> nav.findViewById(itemId.hashCode()) != null, 5000);
        nav.findViewById(itemId.hashCode()).performClick();
    }

    private static ShelfContentFragment allTab(DeskActivityGeneric desk) {
        for (Fragment f : desk.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeskShelfFragment && f.isVisible()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof ShelfContentFragment && ((ShelfContentFragment) c).getIndex() == 0) {
                        return (ShelfContentFragment) c;
                    }
                }
            }
        }
        return null;
    }

    /** The titles the "All" tab of the shown shelf lists, in screen order. */
    private static List<String> titles(DeskActivityGeneric desk) {
        List<String> out = new ArrayList<>();
        ShelfContentFragment all = allTab(desk);
        if (all != null && all.getView() != null) {
            RecyclerView list = all.getView().findViewById(R.id.listBooks);
            if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
                for (Book book : ((BookShelfAdapter) list.getAdapter()).getContents()) {
                    out.add(book.getTitle());
                }
            }
        }
        return out;
    }

    private static List<String> sorted(List<String> titles) {
        titles.sort(null);
        return titles;
    }

    /** Pulls the "All" tab down, as a finger does: the refresh layout calls its listener. */
    private static void pullToRefresh(DeskActivityGeneric desk) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(allTab(desk).getView())).onRefresh();
    }

    /** Opens the book sheet from the first card's menu and taps its details entry. */
    private static BookInfosActivity openInfosOfFirstBook(DeskActivityGeneric desk) throws Exception {
        ShelfContentFragment all = allTab(desk);
        RecyclerView list = all.getView().findViewById(R.id.listBooks);
        waitUntil(() -> list.getChildCount() > 0, 5000);
        list.getChildAt(0).findViewById(R.id.menu).performClick();
        Fragment[] sheet = new Fragment[1];
        waitUntil(() -> (sheet[0] = all.getChildFragmentManager().findFragmentByTag("BookBottomSheet")) != null
                && sheet[0].getView() != null, 5000);
        ((BookBottomSheet) sheet[0]).getView().findViewById(R.id.book_menu_infos).performClick();
        return openNext(BookInfosActivity.class);
    }
}
