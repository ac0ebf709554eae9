/*
 * Exercises the book details screen opened from the desk. One test goes from a card not yet
 * downloaded to the details, downloads and opens the book from the screen's main button, then
 * returns to find the reading-activity section. The other reads and bookmarks first, checks the
 * counts and last opening, then removes the download through the book menu. Screens are chained
 * with startNext and openNext, and results are checked both on the views and on the files the
 * content manager stores.
 */
package com.talmelin.gtreader;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.bookdetails.BookInfosActivity;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.reader.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the book details screen. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest extends ReaderTestSupport {

    /**
     * Used by both tests to read labels as plain strings.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From a card not yet downloaded: the details, then download and open from the screen's button, and back. */
    @Test
    public void detailsShowTheBookAndDownloadThenOpenIt() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        card(desk, TIDES).findViewById(R.id.cover).performClick();
        // The controller is kept so the details can be paused and resumed around the reader below.
        ActivityController<BookInfosActivity> detailsScreen = startNext(BookInfosActivity.class);
        BookInfosActivity details = detailsScreen.get();

        assertEquals(TIDES, text(details, R.id.title));
        assertEquals("Ilse Marrow", text(details, R.id.author));
        Book book = shelfBook(TIDES);
        // The size is matched by pattern, digits with two decimals and KB, rather than by a fixed
        // value.
        assertTrue(text(details, R.id.size_book).matches("\\d+\\.\\d\\d KB"));
        assertEquals("1.00 GB available", text(details, R.id.size_device));
        // no licence pack for this user, never opened, no notes: both sections hidden
        assertEquals(View.GONE, details.findViewById(R.id.licenses).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.activity).getVisibility());

        assertEquals("Download", text(details, R.id.main_action));
        details.findViewById(R.id.main_action).performClick();
        // The download runs in the background; the wait passes once the same button is visible
        // again and reads Open, within 30 s.
        waitUntil(() -> details.findViewById(R.id.main_action).getVisibility() == View.VISIBLE
                && "Open".equals(text(details, R.id.main_action)), 30000);
        // container.xml under META-INF is the EPUB package entry, so its presence shows the book
        // was unpacked into its path.
        assertTrue(new File(ContentManager.getInstance().buildBookPath(book.getId()), "META-INF/container.xml").isFile());

        details.findViewById(R.id.main_action).performClick();
        readerController = startNext(ReaderActivity.class);
        // The reader opens on the book's first chapter page.
        assertEquals("pv-tides-1_ch1", ReaderEngine.getInstance().getCurrentPageId());

        // back on the details, the activity section shows the first opening
        detailsScreen.pause();
        leaveReader();
        detailsScreen.resume();
        assertEquals(View.VISIBLE, details.findViewById(R.id.activity).getVisibility());
        assertFalse(text(details, R.id.last_open_value).isEmpty());
    }

    /** After reading and a bookmark: the counts and last opening; then the download removed after confirmation. */
    @Test
    public void detailsCountTheUserInputsAndTheDownloadIsRemoved() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        Book book = download(desk, LIGHTHOUSE);
        ReaderActivity reader = openReader(desk, LIGHTHOUSE);
        // Adds one bookmark from the reader's menu before the reader is finished, so the details
        // count one bookmark and no notes.
        shadowOf(reader).clickMenuItem(R.id.action_bookmark);
        reader.finish();

        bookMenu(desk, LIGHTHOUSE, R.id.book_menu_infos);
        BookInfosActivity details = openNext(BookInfosActivity.class);
        assertEquals(View.VISIBLE, details.findViewById(R.id.activity).getVisibility());
        assertEquals("Bookmarks (1)", text(details, R.id.bookmark_text_view));
        assertEquals("Notes (0)", text(details, R.id.note_text_view));
        assertFalse(text(details, R.id.last_open_value).isEmpty());

        // The card is taken before removal so the same view can be watched for its download icon
        // returning.
        View card = card(desk, LIGHTHOUSE);
        bookMenu(desk, LIGHTHOUSE, R.id.book_menu_download);
        // Removal waits for confirmation in the REMOVE_DOWNLOAD dialog, and confirm clicks
        // whichever positive button it shows.
        confirm(dialog(desk, "REMOVE_DOWNLOAD"));
        assertEquals("\"" + LIGHTHOUSE + "\" has been removed from this device.", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> card.findViewById(R.id.download).getVisibility() == View.VISIBLE, 5000);
        // Both the book's installed flag and its folder on disk are checked, so the model and the
        // files must be cleared.
        assertFalse(book.isInstalled());
        assertFalse(new File(ContentManager.getInstance().buildBookPath(book.getId())).exists());
    }
}
