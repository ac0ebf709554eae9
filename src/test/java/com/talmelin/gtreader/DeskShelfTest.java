/*
 * Exercises the desk's library shelf against the backend. Titles arrive from the server, and the
 * search field narrows them. A filter chosen in the filter sheet and a sorter chosen in the sorter
 * sheet change what the shelf shows. A favourite set from a book's sheet fills the second tab and
 * is sent to the server. Every check polls with waitUntil because loading, filtering and syncing
 * finish asynchronously. The helpers find the visible DeskShelfFragment, read a tab's last-sync
 * label, search a view tree for a text, and drive the sorter and book sheets.
 */
package com.talmelin.gtreader;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigFilter;
import com.talmelin.core.config.v4.app.ConfigFilters;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.ContentManager.Origin;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.desk.DeskFilterManager;
import com.talmelin.core.ui.desk.items.shelf.BookBottomSheet;
import com.talmelin.core.ui.desk.items.shelf.DeskShelfFragment;
import com.talmelin.core.ui.desk.items.shelf.FiltersBottomSheet;
import com.talmelin.core.ui.desk.items.shelf.SortersBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The desk's library shelf: the user's books from the server (the REST book list as shipped), search, filters, sorters, favourites. */
@RunWith(RobolectricTestRunner.class)
public class DeskShelfTest extends AppTestSupport {

    @Test
    public void shelfListsTheServerBooksAndSearchNarrowsThem() throws Exception {
        DeskActivityGeneric desk = openDesk();
        // the store and the library each tell when the desk last synced, in their own copy of the label
        showTab(desk, "GT_DESK_ITEM_STORE");
        // Polls until the label starts with "Last synced ", meaning the sync has finished;
        // lastSync returns "" until the tab's view exists.
        waitUntil(() -> lastSync(desk, "GT_DESK_ITEM_STORE").startsWith("Last synced "), 20000);
        showTab(desk, "GT_DESK_ITEM_LIBRARY");
        waitUntil(() -> lastSync(desk, "GT_DESK_ITEM_LIBRARY").startsWith("Last synced "), 20000);
        // Uses sortedTitles because the shelf order is not under test here.
        waitUntil(() -> sortedTitles(desk, 0).equals(Arrays.asList("Field Notes on Tides", "The Lighthouse Keeper")), 20000);

        waitUntil(() -> desk.getSearchView() != null, 5000);
        desk.getSearchView().setIconified(false);
        // With false the query is only typed, not submitted, so the narrowing follows the text as
        // it changes.
        desk.getSearchView().setQuery("tides", false);
        waitUntil(() -> titles(desk, 0).equals(Arrays.asList("Field Notes on Tides")), 5000);

        // Clearing the text brings both books back.
        desk.getSearchView().setQuery("", false);
        waitUntil(() -> titles(desk, 0).size() == 2, 5000);
    }

    @Test
    public void serverFiltersInTheFilterSheetNarrowTheShelf() throws Exception {
        DeskActivityGeneric desk = openDesk();
        showTab(desk, "GT_DESK_ITEM_LIBRARY");
        waitUntil(() -> titles(desk, 0).size() == 2, 20000);
        // the channel's filters (GET v1/reader/appstudio/{id}/filters) replace the configured user filters
        waitUntil(() -> hasFilter(DeskFilterManager.getInstance().getFilters(Origin.SHELF, DeskFilterManager.USER_FILTERS), "Author"), 20000);

        DeskShelfFragment shelf = shelf(desk);
        // The filter group opens the filter sheet, and seeMore shows the full list of user
        // filters.
        shelf.getView().findViewById(R.id.filterGroup).performClick();
        FiltersBottomSheet sheet = (FiltersBottomSheet) sheet(desk, "FiltersBottomSheet");
        sheet.getView().findViewById(R.id.seeMore).performClick();
        // withText needs the exact text, including the "(1)" count of matching books.
        CheckBox author = (CheckBox) withText(sheet.getView().findViewById(R.id.user_filters), "Ilse Marrow (1)");
        assertNotNull(author);
        author.performClick();
        // The checked filter takes effect only on apply.
        sheet.getView().findViewById(R.id.applyFilters).performClick();

        waitUntil(() -> titles(desk, 0).equals(Arrays.asList("Field Notes on Tides")), 5000);
        TextView summary = shelf.getView().findViewById(R.id.listFilters);
        // The shelf's summary line names the active filter.
        assertTrue(summary.getText().toString().contains("Ilse Marrow"));

        // Clearing all filters restores both titles.
        shelf.getView().findViewById(R.id.clearFilters).performClick();
        waitUntil(() -> titles(desk, 0).size() == 2, 5000);
    }

    @Test
    public void sorterChosenInTheSorterSheetOrdersTheShelfAndIsKept() throws Exception {
        DeskActivityGeneric desk = openDesk();
        showTab(desk, "GT_DESK_ITEM_LIBRARY");
        waitUntil(() -> titles(desk, 0).size() == 2, 20000);

        chooseSorter(desk, 1); // GT_SORT_TITLE_AZ
        waitUntil(() -> titles(desk, 0).equals(Arrays.asList("Field Notes on Tides", "The Lighthouse Keeper")), 5000);
        // The chosen sorter's name is also stored as a user preference.
        assertEquals("GT_SORT_TITLE_AZ", UserPreferencesManager.loadShelfSorter());

        chooseSorter(desk, 2); // GT_SORT_TITLE_ZA
        waitUntil(() -> titles(desk, 0).equals(Arrays.asList("The Lighthouse Keeper", "Field Notes on Tides")), 5000);
        assertEquals("GT_SORT_TITLE_ZA", UserPreferencesManager.loadShelfSorter());
    }

    @Test
    public void favouriteFromTheBookSheetFillsTheFavouritesTabAndIsSynced() throws Exception {
        DeskActivityGeneric desk = openDesk();
        showTab(desk, "GT_DESK_ITEM_LIBRARY");
        waitUntil(() -> titles(desk, 0).size() == 2, 20000);
        // Waits first until nothing is pending to sync, so the emptiness awaited after the toggle
        // can only mean the favourite was sent.
        waitUntil(() -> ContentManager.getInstance().loadUserContentInfosToSync().isEmpty(), 20000);
        // The first title of tab 0 is the one tab 1 must then hold alone.
        String first = titles(desk, 0).get(0);

        toggleFavouriteOfFirstBook(desk);
        // Tab 1 holds the favourites.
        waitUntil(() -> titles(desk, 1).equals(Arrays.asList(first)), 5000);
        // the favourite goes to the server with upsertContentInfos; nothing is left to send
        waitUntil(() -> ContentManager.getInstance().loadUserContentInfosToSync().isEmpty(), 20000);

        toggleFavouriteOfFirstBook(desk);
        // Toggling again removes the favourite, leaving the tab empty.
        waitUntil(() -> titles(desk, 1).isEmpty(), 5000);
    }

    // ------------------------------------------------------------------ helpers

    private static DeskShelfFragment shelf(DeskActivityGeneric desk) {
        // Several shelf fragments may be added, one per tab; only the visible one is the shelf on
        // screen.
        for (Fragment f : desk.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeskShelfFragment && f.isVisible()) {
                return (DeskShelfFragment) f;
            }
        }
        // Fails the test at once rather than returning null.
        throw new AssertionError("no shelf shown");
    }

    private static String lastSync(DeskActivityGeneric desk, String item) {
        // Each tab's fragment is looked up under its item name as tag.
        Fragment shelf = desk.getSupportFragmentManager().findFragmentByTag(item);
        // Returns an empty string instead of throwing while the fragment or its view is not there
        // yet, so a polling waitUntil simply tries again.
        return shelf == null || shelf.getView() == null ? "" : ((TextView) shelf.getView().findViewById(R.id.lastSyncDate)).getText().toString();
    }

    private static View withText(View root, String text) {
        // Searches depth first, parent before children, returning the first TextView whose whole
        // text equals the given one, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasFilter(ConfigFilters filters, String name) {
        // Matches on the exact filter name; any filter of that name is enough.
        for (ConfigFilter filter : filters) {
            if (name.equals(filter.name)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the sorter sheet with a tap where the Sort control is drawn and taps the radio of the given sorter. */
    private static void chooseSorter(DeskActivityGeneric desk, int index) throws Exception {
        View sort = shelf(desk).getView().findViewById(R.id.sortGroup);
        int[] at = new int[2];
        sort.getLocationInWindow(at);
        // The tap point is the control's centre in window coordinates: a control drawn at (100,
        // 200) that is 80 by 40 is tapped at (140, 220).
        float x = at[0] + sort.getWidth() / 2f, y = at[1] + sort.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the root view so they take the normal dispatch path to whatever is
        // drawn at that point; the up follows the down by 50 ms.
        sort.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        sort.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        SortersBottomSheet sheet = (SortersBottomSheet) sheet(desk, "SortersBottomSheet");
        ViewGroup radios = sheet.getView().findViewById(R.id.sortersGroup);
        // The radio buttons are tagged with their index, and findViewWithTag compares by equals,
        // so the int passed is boxed to an Integer to match.
        radios.findViewWithTag(index).performClick();
        // The sheet closes itself on a choice, so its being detached means the choice was handled.
        waitUntil(() -> !sheet.isAdded(), 5000);
    }

    /** Opens the book sheet from the menu of the first card of the "All" tab and taps its favourite entry. */
    private static void toggleFavouriteOfFirstBook(DeskActivityGeneric desk) throws Exception {
        BookBottomSheet sheet = (BookBottomSheet) bookMenu(desk, firstCard(desk), R.id.book_menu_favorite);
        // The book sheet leaving after the tap marks the toggle as done.
        waitUntil(() -> !sheet.isAdded(), 5000);
    }
}
