package com.talmelin.gtreader;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.desk.items.shelf.DeskShelfFragment;
import com.talmelin.core.ui.desk.items.shelf.ShelfContentFragment;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.shelf.BookShelfAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store tab. With dbn.exports on, the shelf comes from DBN userProjects (status DISTRIBUTED) and
 * ContentManager.addProject puts every project in the "shelf" distribution: that path has no store.
 * The store distribution comes only with the REST shelf (GET v2/reader/books/store, each book's
 * sharing.distributions), the path the app takes when dbn.exports is off, as here.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends AppTestSupport {

    @Test
    public void storeTabListsTheStoreBooksOfTheRestShelf() throws Exception {
        ConfigManager.getInstance().getConfigApp().dbn.exports = false;
        DeskActivityGeneric desk = openDesk();

        showTab(desk, "GT_DESK_ITEM_STORE");
        waitUntil(() -> titles(desk).equals(Arrays.asList("Harbour Recipes")), 20000);

        // the shelf keeps the shelf books; the expired one (licenseEndDate in the past) is left out
        showTab(desk, "GT_DESK_ITEM_LIBRARY");
        waitUntil(() -> sorted(titles(desk)).equals(Arrays.asList("Field Notes on Tides", "The Lighthouse Keeper")), 20000);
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

    /** The titles the first tab of the shown shelf or store lists, in screen order. */
    private static List<String> titles(DeskActivityGeneric desk) {
        List<String> out = new ArrayList<>();
        for (Fragment f : desk.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeskShelfFragment && f.isVisible()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof ShelfContentFragment && ((ShelfContentFragment) c).getIndex() == 0 && c.getView() != null) {
                        RecyclerView list = c.getView().findViewById(R.id.listBooks);
                        if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
                            for (Book book : ((BookShelfAdapter) list.getAdapter()).getContents()) {
                                out.add(book.getTitle());
                            }
                        }
                    }
                }
            }
        }
        return out;
    }

    private static List<String> sorted(List<String> titles) {
        titles.sort(null);
        return titles;
    }
}
