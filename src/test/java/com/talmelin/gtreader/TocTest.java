/*
 * Checks the reader's table of contents for two books. In the lighthouse book's TOC the second
 * chapter expands into a section; in the tides EPUB's nav a sub-entry opens a chapter file at an
 * anchor. Each test opens the TOC from the bottom bar, reads the visible rows by their text,
 * clicks a row's arrow or text, and waits for the page the reader reports.
 */
package com.talmelin.gtreader;

import android.view.View;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the table of contents. */
@RunWith(RobolectricTestRunner.class)
public class TocTest extends ReaderTestSupport {

    /** Opens the sidebar from the bottom bar's TOC button and returns its TOC list. */
    private static RecyclerView openToc(ReaderActivity reader) {
        // (the drawer's slide runs on drawing, which Robolectric does not do: its state is not checked)
        reader.findViewById(R.id.bottombar_toc).performClick();
        // The TOC list lives in the sidebar fragment's child fragment tagged f0; requireView
        // throws if that child has no view yet.
        return reader.getSupportFragmentManager().findFragmentById(R.id.sidebar_generic_fragment)
                .getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.sidebar_recycler_view);
    }

    private static List<String> rows(RecyclerView toc) {
        // Runs pending main-looper work first so the latest expand or collapse is laid out before
        // the rows are read.
        ShadowLooper.idleMainLooper();
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so the result lists the rows on screen, in their order.
        for (int i = 0; i < toc.getChildCount(); i++) {
            titles.add(((TextView) toc.getChildAt(i).findViewById(R.id.sidebar_cell_text_view)).getText().toString());
        }
        return titles;
    }

    private static View row(RecyclerView toc, String title) {
        // A title's index in rows is also its child index, since rows reads the children in the
        // same order.
        return toc.getChildAt(rows(toc).indexOf(title));
    }

    /** The GT book's nested TOC: a chapter with a section expands and collapses; an entry opens its page. */
    @Test
    public void tocListsTheChaptersAndGoesToTheEntryClicked() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        download(desk, LIGHTHOUSE);
        ReaderActivity reader = openReader(desk, LIGHTHOUSE);
        RecyclerView toc = openToc(reader);
        assertEquals(List.of("1. The Lamp", "2. The Supply Boat", "3. The Storm"), rows(toc));
        // A chapter without sections keeps its arrow INVISIBLE, not GONE, so the arrow's space is
        // kept.
        assertEquals(View.INVISIBLE, row(toc, "1. The Lamp").findViewById(R.id.sidebar_cell_arrow_view).getVisibility());

        // The arrow toggles. The first click inserts the section under its chapter, and the second
        // removes it.
        row(toc, "2. The Supply Boat").findViewById(R.id.sidebar_cell_arrow_view).performClick();
        assertEquals(List.of("1. The Lamp", "2. The Supply Boat", "2.1 What the Boat Brought", "3. The Storm"), rows(toc));
        row(toc, "2. The Supply Boat").findViewById(R.id.sidebar_cell_arrow_view).performClick();
        assertEquals(List.of("1. The Lamp", "2. The Supply Boat", "3. The Storm"), rows(toc));

        // A click on the text, not the arrow, navigates.
        row(toc, "3. The Storm").findViewById(R.id.sidebar_cell_text_view).performClick();
        waitUntil(() -> page(reader).equals("lh-ch3 4/4"), 5000);
    }

    /** The EPUB's nav: a sub-entry pointing into its chapter opens that chapter at the entry's anchor. */
    @Test
    public void epubNavSubEntryOpensItsChapterAtTheAnchor() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        download(desk, TIDES);
        ReaderActivity reader = openReader(desk, TIDES);
        RecyclerView toc = openToc(reader);
        assertEquals(List.of("1. Two Tides a Day", "2. Spring and Neap", "3. Reading a Tide Table"), rows(toc));
        row(toc, "2. Spring and Neap").findViewById(R.id.sidebar_cell_arrow_view).performClick();
        row(toc, "Neap tides").findViewById(R.id.sidebar_cell_text_view).performClick();
        // The reported page carries the chapter's file and the anchor after #, so the sub-entry
        // must resolve to chapter two's file at neap.
        waitUntil(() -> page(reader).equals("pv-tides-1_OEBPS/text/ch2.xhtml#neap 4/5"), 5000);
        // the page shows the chapter's file
        assertTrue(shadowOf(reader.getReaderNav().getCurrentWebView()).getLastLoadDataWithBaseURL().baseUrl.endsWith("/OEBPS/text/ch2.xhtml"));
        // The anchor is also held by the web view itself, apart from the loaded data.
        assertEquals("neap", reader.getReaderNav().getCurrentWebView().getAnchor());
    }
}
