package com.talmelin.gtreader;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmelin.core.R;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.Indexation.IndexationManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.book.BookItemView;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.reader.ReaderActivity;

import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * What the book tests share: signed in on the desk, a shelf book's card, the book downloaded and
 * installed from its card, and the reader opened from it.
 */
abstract class ReaderTestSupport extends AppTestSupport {
    static final String LIGHTHOUSE = "The Lighthouse Keeper";
    static final String TIDES = "Field Notes on Tides";

    /** The device's free space on the data partition: 1 GB in 4 KB blocks. */
    static void deviceHasFreeSpace(int blocks) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks * 2, blocks, blocks);
    }

    static DeskActivityGeneric signedInDesk() throws Exception {
        deviceHasFreeSpace(256 * 1024);
        Activity desk = signIn((LoginActivityGeneric) launch(), EMAIL, PASSWORD);
        return (DeskActivityGeneric) desk;
    }

    /** The card of the shelf book with this title, once the shelf shows it. */
    static BookItemView card(Activity desk, String title) throws Exception {
        BookItemView[] found = new BookItemView[1];
        waitUntil(() -> (found[0] = findCard(desk.getWindow().getDecorView(), title)) != null, 20000);
        return found[0];
    }

    private static BookItemView findCard(View view, String title) {
        if (view instanceof BookItemView && view.isShown()
                && title.contentEquals(((TextView) view.findViewById(R.id.title)).getText())) {
            return (BookItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BookItemView card = findCard(((ViewGroup) view).getChildAt(i), title);
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    static Book shelfBook(String title) {
        for (Book book : ContentManager.getInstance().getShelfBooks()) {
            if (title.equals(book.getTitle())) {
                return book;
            }
        }
        return null;
    }

    /** Downloads the book from its card's download button and waits until it is installed and indexed. */
    static Book download(Activity desk, String title) throws Exception {
        card(desk, title).findViewById(R.id.download).performClick();
        Book book = shelfBook(title);
        assertNotNull(book);
        waitUntil(() -> book.isInstalled() && !IndexationManager.getInstance().hasIndexationTask(book.getId()), 30000);
        return book;
    }

    /** Opens the installed book from its card's open button. */
    static ReaderActivity openReader(Activity desk, String title) throws Exception {
        card(desk, title).findViewById(R.id.open).performClick();
        return openNext(ReaderActivity.class);
    }
}
