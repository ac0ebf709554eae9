/*
 * Robolectric tests that drive the reader's accessibility sheet the way a user would, by clicking
 * buttons, choosing spinner entries and toggling the switch. Each change is checked in three
 * places: the last JavaScript the page web view evaluated, its text zoom, and the values stored in
 * AccessibilityManager. The reader is then destroyed and the book opened again through the helpers
 * of ReaderTestSupport, to prove that the choices are restored. A second book is checked to show
 * which settings belong to one book and which to the reader.
 */
package com.talmelin.gtreader;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.AccessibilityManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader's accessibility sheet: what it saves (per book: font and size; per reader: contrast and
 * reading mode) and what it applies to the page (the page script calls, the page zoom, the reader's
 * background).
 */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest extends ReaderTestSupport {

    @Test
    public void contrastFontAndSizeApplyToThePageAndAreKeptForTheBook() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        ReaderActivity reader = openBook(desk, LIGHTHOUSE);
        View sheet = openSheet(reader);

        // a GT book: font, size, contrast and alternative text; no reading mode, no page mode
        assertEquals(View.GONE, sheet.findViewById(R.id.capReadingMode).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.capFont).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.capContrast).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.capPageMode).getVisibility());

        // The page captured here is the web view whose evaluated scripts and settings the
        // assertions read.
        GtWebView page = reader.getReaderNav().getCurrentWebView();
        sheet.findViewById(R.id.sepia_button).performClick();
        assertEquals("window.Tools.setContrast('sepia')", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals(0xfff4ecd8, background(reader));

        sheet.findViewById(R.id.accessibility_fontsize_big_view).performClick();
        assertEquals(110, page.getSettings().getTextZoom());

        ((Spinner) sheet.findViewById(R.id.font_spinner)).setSelection(1);   // the first configured font after the default entry
        // The spinner reports a selection through a posted callback, so the main looper must run
        // before the script can be checked.
        ShadowLooper.idleMainLooper();
        assertEquals("window.Tools.setFontFamily('OpenDyslexic')", shadowOf(page).getLastEvaluatedJavascript());

        // font and size are the book's; the contrast is the reader's
        assertEquals(110, AccessibilityManager.getInstance().getFontSize("prj-lighthouse"));
        assertEquals("OpenDyslexic", AccessibilityManager.getInstance().getBookAccessibility("prj-lighthouse").getFontName());
        // The other book still has the 100 default, which shows that the size is stored per book.
        assertEquals(100, AccessibilityManager.getInstance().getFontSize("prj-tides"));
        assertEquals("sepia", AccessibilityManager.getInstance().getContrast());

        // opened again, the book shows in sepia and the sheet shows what was chosen
        sheet.findViewById(R.id.accessibility_close).performClick();
        // Destroying the activity forces the next openBook to build a new reader from the saved
        // settings.
        readerController.pause().stop().destroy();
        reader = openBook(desk, LIGHTHOUSE);
        assertEquals(0xfff4ecd8, background(reader));
        sheet = openSheet(reader);
        // The seek bar counts from the minimum size, so 110 shows as progress 30.
        assertEquals(110 - 80, ((SeekBar) sheet.findViewById(R.id.seekBar)).getProgress());
        assertEquals(1, ((Spinner) sheet.findViewById(R.id.font_spinner)).getSelectedItemPosition());
        assertEquals(R.id.sepia_button, ((MaterialButtonToggleGroup) sheet.findViewById(R.id.background_color_layout)).getCheckedButtonId());
    }

    @Test
    public void defaultsResetThePageAndTheSizeStopsAtItsBounds() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        ReaderActivity reader = openBook(desk, LIGHTHOUSE);
        View sheet = openSheet(reader);
        GtWebView page = reader.getReaderNav().getCurrentWebView();

        sheet.findViewById(R.id.negative_button).performClick();
        sheet.findViewById(R.id.clear_button).performClick();
        assertEquals("window.Tools.resetContrast()", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals("default", AccessibilityManager.getInstance().getContrast());

        Spinner fonts = sheet.findViewById(R.id.font_spinner);
        // A different font is selected first because a spinner reports only changes, and returning
        // to entry 0 must fire the reset.
        fonts.setSelection(2);
        ShadowLooper.idleMainLooper();
        fonts.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals("window.Tools.resetFontFamily()", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals("", AccessibilityManager.getInstance().getBookAccessibility("prj-lighthouse").getFontName());

        // 80 to 200 by 10 (core/config/accessibility.json)
        for (int i = 0; i < 5; i++) {
            sheet.findViewById(R.id.accessibility_fontsize_small_view).performClick();
        }
        assertEquals(80, page.getSettings().getTextZoom());
        // From 80, twelve steps reach 200; the three extra clicks must leave the size unchanged.
        for (int i = 0; i < 15; i++) {
            sheet.findViewById(R.id.accessibility_fontsize_big_view).performClick();
        }
        assertEquals(200, page.getSettings().getTextZoom());
        assertEquals(200, AccessibilityManager.getInstance().getFontSize("prj-lighthouse"));
    }

    @Test
    public void aReflowBookIsReadAsScrolledPagesUntilTheReaderTurnsPagingOn() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        ReaderActivity reader = openBook(desk, TIDES);
        // a reflowable EPUB opens as scrolled pages unless the reader chose otherwise
        assertEquals(Book.BookRendition.NORMAL, ReaderEngine.getInstance().getRendition());
        View sheet = openSheet(reader);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.capReadingMode).getVisibility());
        Switch scrolled = sheet.findViewById(R.id.verticalScroll);
        // Checked means scrolled pages, the NORMAL rendition asserted above.
        assertTrue(scrolled.isChecked());

        GtWebView page = reader.getReaderNav().getCurrentWebView();
        scrolled.setChecked(false);
        assertEquals(Book.BookRendition.REFLOW, ReaderEngine.getInstance().getRendition());
        // Turning scrolling off switches the engine to REFLOW and tells the page through
        // changeReadingMode(true).
        assertEquals("changeReadingMode(true)", shadowOf(page).getLastEvaluatedJavascript());

        // the choice is the reader's, kept for the next opening
        readerController.pause().stop().destroy();
        openBook(desk, TIDES);
        assertEquals(Book.BookRendition.REFLOW, ReaderEngine.getInstance().getRendition());
    }

    /**
     * Assumes the reader content has a plain color background; any other drawable fails the cast.
     */
    private static int background(ReaderActivity reader) {
        return ((ColorDrawable) reader.findViewById(R.id.readerContent).getBackground()).getColor();
    }
}
