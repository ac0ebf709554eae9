/*
 * Covers downloading and installing shelf books, and the two cases where a download must not
 * start. download() carries a book from its card to installed. The tests then check the files in
 * the book's folder, the card's buttons and the temp folder. For refusals, they check that the
 * right dialog appears and that DownloadManager has nothing in progress.
 */
package com.talmelin.gtreader;

import android.net.ConnectivityManager;
import android.view.View;

import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DownloadManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.desk.DeskActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 9: download and install a shelf book. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends ReaderTestSupport {

    /**
     * The GT zip on the shipped settings: its signed link asked from the backend (GET v1/reader/store/link/...),
     * downloaded, unzipped into the book's folder, shown as installed.
     */
    @Test
    public void shelfBookDownloadsAndInstalls() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        Book book = download(desk, LIGHTHOUSE);
        View card = card(desk, LIGHTHOUSE);

        // buildBookPath gives the folder the zip was unpacked into.
        File folder = new File(ContentManager.getInstance().buildBookPath(book.getId()));
        assertTrue(new File(folder, "structure.json").isFile());
        assertTrue(new File(folder, "pages/ch2-2.html").isFile());
        assertTrue(new File(folder, "images/lamp-room.png").isFile());
        // The loaded book's spine lists four pages.
        assertEquals(4, ContentManager.getInstance().loadBook(book.getId()).getSpineIds().size());
        // Once the book is installed, the card shows open in place of download.
        waitUntil(() -> card.findViewById(R.id.open).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, card.findViewById(R.id.download).getVisibility());
        assertEquals(0, new File(ContentManager.getInstance().getTmpPath()).list().length);   // the zip is gone
    }

    /** With dbn.exports on, the shelf is the user's projects (userProjects, no store) and the link comes from cloudfrontAccessData. */
    @Test
    public void onTheExportsPathTheUsersProjectsDownloadThroughCloudfrontAccessData() throws Exception {
        // Set before the desk opens, so the desk loads through the exports path from the start.
        ConfigManager.getInstance().getConfigApp().dbn.exports = true;
        DeskActivityGeneric desk = signedInDesk();
        // Both titles on the shelf and an empty store confirm the projects path was taken.
        waitUntil(() -> sortedTitles(desk, 0).equals(Arrays.asList(TIDES, LIGHTHOUSE))
                && ContentManager.getInstance().getStoreBooks().isEmpty(), 20000);

        Book book = download(desk, TIDES);
        // An EPUB's container file shows this book was unpacked as EPUB.
        assertTrue(new File(ContentManager.getInstance().buildBookPath(book.getId()), "META-INF/container.xml").isFile());
    }

    /** The app asks for three times the book's size free: with less it refuses and starts nothing. */
    @Test
    public void downloadLargerThanTheFreeSpaceIsRefused() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        Book book = shelfBook(TIDES);
        // Three times the size, less one, divided by 4096 and truncated, so that number of 4096
        // units always falls short of three times the size. A 10000-byte book gives 29999 / 4096 =
        // 7, and 7 × 4096 = 28672 < 30000.
        deviceHasFreeSpace((int) ((book.getSize() * 3 - 1) / 4096));
        card(desk, TIDES).findViewById(R.id.download).performClick();

        // Waits for the dialog by its tag; the looper run that follows lets any download started
        // by the click appear before the checks.
        dialog(desk, "NOT_ENOUGH_SPACE_AVAILABLE");
        ShadowLooper.idleMainLooper();
        assertFalse(book.isDownloading());
        assertTrue(DownloadManager.getInstance().getDownloadsInProgress().isEmpty());
    }

    /** On mobile data the app asks first; cancelled, nothing is downloaded. */
    @Test
    public void downloadOnMobileDataAsksFirst() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        // Puts the device on a mobile network instead of wifi, which makes the app ask first.
        deviceOnNetwork(ConnectivityManager.TYPE_MOBILE);
        card(desk, TIDES).findViewById(R.id.download).performClick();

        // The outlined negative button cancels the download.
        dialog(desk, "NO_WIFI_CONNECTION").requireView().findViewById(R.id.negative_button_outlined).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shelfBook(TIDES).isDownloading());
        assertTrue(DownloadManager.getInstance().getDownloadsInProgress().isEmpty());
    }
}
