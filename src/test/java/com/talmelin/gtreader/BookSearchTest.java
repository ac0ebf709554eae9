/*
 * Drives in-book search on a downloaded book. A query is typed into the reader's search action and
 * submitted, and the result list is turned into one string per row for comparison. search()
 * returns the results RecyclerView, and rows() reads every adapter position through row(), which
 * scrolls so each row is bound before it is read. Clicking a result must move the reader to the
 * expected page and hide the results.
 */
package com.talmelin.gtreader;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.reader.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: search in a book, through the index built at installation. */
@RunWith(RobolectricTestRunner.class)
public class BookSearchTest extends ReaderTestSupport {

    /** Types the query in the reader's search field and submits it; returns the results list. */
    private static RecyclerView search(ReaderActivity reader, String query) {
        // The search field is the action view of the menu item the activity inflated, reached
        // through the Robolectric shadow of its options menu.
        SearchView field = (SearchView) shadowOf(reader).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Expands the field the way a user tap would, before the query is set.
        field.findViewById(R.id.search_button).performClick();
        // The second argument true submits the query, as the keyboard's search key would.
        field.setQuery(query, true);
        // Runs the main-thread work the submit posted, so the results are in place when the list
        // is returned.
        ShadowLooper.idleMainLooper();
        return reader.findViewById(R.id.search_results);
    }

    /** The result rows' first line (a header's text, a page's title) and a page's hits, scrolling through the list. */
    private static List<String> rows(RecyclerView results) {
        List<String> rows = new ArrayList<>();
        // Counts adapter items rather than child views, because the list only lays out the rows on
        // screen.
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            TextView hits = row(results, i).findViewById(R.id.occurrences);
            // A row with a page_title view is read from it, and any other row from its
            // searchResultTitle. The ", hits" part is added only when the row has an occurrences
            // view, so the header yields just its "3 results for ..." text.
            rows.add(((TextView) row(results, i).findViewById(
                    row(results, i).findViewById(R.id.page_title) != null ? R.id.page_title : R.id.searchResultTitle)).getText()
                    + (hits != null ? ", " + hits.getText() : ""));
        }
        return rows;
    }

    private static View row(RecyclerView results, int position) {
        // findViewHolderForAdapterPosition is null for a position that is not laid out, so the
        // list is scrolled there and the looper run first.
        results.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return results.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchListsThePagesHoldingTheWordAndGoesToTheOneClicked() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        download(desk, LIGHTHOUSE);
        ReaderActivity reader = openReader(desk, LIGHTHOUSE);
        RecyclerView results = search(reader, "lantern");
        assertEquals(List.of("3 results for \"lantern\"", "1. The Lamp, 1 occurrence", "2.1 What the Boat Brought, 1 occurrence",
                "3. The Storm, 1 occurrence"), rows(results));

        // Position 3 is "3. The Storm", since position 0 is the header.
        row(results, 3).performClick();
        waitUntil(() -> page(reader).equals("lh-ch3 4/4"), 5000);
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.results_frame).getVisibility());
    }

    /**
     * An EPUB book whose table of contents has entries anchored into chapter 2: each chapter is listed once with
     * its own hits. A word in no page: the app says so; a number: the page of that number is offered first.
     */
    @Test
    public void epubSearchListsEachChapterOnceSaysWhenNothingMatchesAndOffersThePageOfANumber() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        download(desk, TIDES);
        ReaderActivity reader = openReader(desk, TIDES);
        // There are six hits but only two rows: chapter 2 is listed once with all five of its
        // hits, 1 + 5 = 6.
        assertEquals(List.of("6 results for \"Moon\"", "1. Two Tides a Day, 1 occurrence", "2. Spring and Neap, 5 occurrences"),
                rows(search(reader, "Moon")));

        RecyclerView results = search(reader, "volcano");
        // No rows at all, not even a header; the empty result is told by the indicator instead.
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals("No results found for \"volcano\".", ((TextView) reader.findViewById(R.id.search_indicator)).getText().toString());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.search_indicator).getVisibility());

        // A bare number yields a "Page" header and that page's chapter row at position 1, whose
        // click lands on page 5 of 5.
        results = search(reader, "5");
        assertEquals(List.of("Page", "3. Reading a Tide Table"), rows(results));
        row(results, 1).performClick();
        waitUntil(() -> page(reader).equals("pv-tides-1_ch3 5/5"), 5000);
    }
}
