/*
 * Both tests sign in, download a shelf book and open it with ReaderTestSupport, then steer the
 * reader with simulated page taps. Positions are compared as page() strings: page id, then number
 * over total. The first test pages forward and back, toggles the bars, and uses the page-number
 * dialog to refuse a page past the end before jumping to the last. The second turns one page of
 * the EPUB, closes it and expects reopening to resume there. Each test downloads a different book,
 * as the support class requires within one class.
 */
package com.talmelin.gtreader;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import com.talmelin.core.R;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.reader.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: open the reader and page through. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends ReaderTestSupport {

    @Test
    public void readerOpensOnTheFirstPageAndPagesThrough() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        download(desk, LIGHTHOUSE);
        ReaderActivity reader = openReader(desk, LIGHTHOUSE);
        // The first chapter must be showing before any tap, so the page numbers that follow count
        // from page 1.
        waitUntil(() -> "lh-ch1".equals(reader.getReaderNav().getCurrentContent()), 5000);

        tapPage(reader, 0.95);   // the right edge: next page
        waitUntil(() -> page(reader).equals("lh-ch2 2/4"), 5000);
        tapPage(reader, 0.95);
        waitUntil(() -> page(reader).equals("lh-ch2-2 3/4"), 5000);
        tapPage(reader, 0.05);   // the left edge: previous page
        waitUntil(() -> page(reader).equals("lh-ch2 2/4"), 5000);
        tapPage(reader, 0.5);    // the middle shows or hides the bars, the page stays
        ShadowLooper.idleMainLooper();
        assertEquals("lh-ch2 2/4", page(reader));

        // the page number button: go to page 4
        reader.findViewById(R.id.pageNumber).performClick();
        // The dialog is reached through its fragment's tag.
        Dialog dialog = ((DialogFragment) fragment(reader, "PageNumberDialog")).getDialog();
        // a page that does not exist: the dialog stays, laid out again with its error as on a device
        TextInputLayout field = dialog.findViewById(R.id.editPageNumber);
        // 9 is past the last of the book's 4 pages.
        field.getEditText().setText("9");
        dialog.findViewById(R.id.positive_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("This page does not exist.", field.getError().toString());
        // The dialog must still be open and the field laid out, with a nonzero height, while
        // showing its error.
        assertTrue(dialog.isShowing() && field.getHeight() > 0);
        field.getEditText().setText("4");
        dialog.findViewById(R.id.positive_button).performClick();
        waitUntil(() -> page(reader).equals("lh-ch3 4/4"), 5000);
    }

    /** The page read last is kept: the book opens there again (here the EPUB). */
    @Test
    public void reopenedBookResumesAtThePageLeft() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        download(desk, TIDES);
        ReaderActivity reader = openReader(desk, TIDES);
        waitUntil(() -> "pv-tides-1_ch1".equals(reader.getReaderNav().getCurrentContent()), 5000);
        tapPage(reader, 0.95);
        waitUntil(() -> page(reader).equals("pv-tides-1_ch2 2/5"), 5000);
        // finish closes the reader; the page reached must already be kept for the reopening to
        // resume there.
        reader.finish();

        ReaderActivity again = openReader(desk, TIDES);
        // Reopening lands on the second chapter, not the first, which proves the position was
        // kept.
        waitUntil(() -> "pv-tides-1_ch2".equals(again.getReaderNav().getCurrentContent()), 5000);
    }
}
