package com.talmelin.gtreader;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelin.core.R;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.contentupdate.UpdatesActivityGeneric;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.desk.items.shelf.DeskShelfFragment;
import com.talmelin.core.ui.desk.items.shelf.ShelfContentFragment;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.shelf.BookShelfAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new version of an installed book: found on refresh, listed in the updates screen, installed from there. */
@RunWith(RobolectricTestRunner.class)
public class BookUpdatesTest extends AppTestSupport {

    private static final String TITLE = "The Lighthouse Keeper";

    @Test
    public void newVersionOfAnInstalledBookIsListedAndUpdated() throws Exception {
        DeskActivityGeneric desk = openDesk();
        showTab(desk, "GT_DESK_ITEM_LIBRARY");
        waitUntil(() -> books(desk).size() == 2, 20000);

        // install version 1 from its card
        card(desk, TITLE).findViewById(R.id.download).performClick();
        waitUntil(() -> ContentManager.getInstance().getBook("pv-lighthouse-1").isInstalled(), 30000);
        assertEquals(0, ContentManager.getInstance().getBookUpdatesAvailableCount());

        // version 2 is published; a pull to refresh finds it and offers the updates screen
        assertTrue(backend.publishNextVersion("prj-lighthouse"));
        pullToRefresh(desk);
        DialogFragment[] offer = new DialogFragment[1];
        waitUntil(() -> (offer[0] = (DialogFragment) desk.getFragmentManager().findFragmentByTag("AppUpdateAvailableDialog")) != null
                && offer[0].getDialog() != null, 20000);
        offer[0].getDialog().findViewById(R.id.update).performClick();
        UpdatesActivityGeneric updates = openNext(UpdatesActivityGeneric.class);

        ViewGroup list = updates.findViewById(R.id.books);
        assertEquals(1, list.getChildCount());
        View item = list.getChildAt(0);
        assertEquals(TITLE, ((TextView) item.findViewById(R.id.title)).getText().toString());
        item.findViewById(R.id.update).performClick();
        DialogFragment[] confirm = new DialogFragment[1];
        waitUntil(() -> (confirm[0] = (DialogFragment) updates.getFragmentManager().findFragmentByTag("UpdateConfirmation")) != null
                && confirm[0].getDialog() != null, 5000);
        confirm[0].getDialog().findViewById(R.id.update_all).performClick();

        waitUntil(() -> ContentManager.getInstance().getBookUpdatesAvailableCount() == 0
                && ContentManager.getInstance().getBook("pv-lighthouse-2") != null
                && ContentManager.getInstance().getBook("pv-lighthouse-2").isInstalled(), 30000);
        assertEquals("2", ContentManager.getInstance().getBook("pv-lighthouse-2").getVersion());
    }

    // ------------------------------------------------------------------ helpers

    private static DeskActivityGeneric openDesk() throws Exception {
        // the device: 1 GB free on the data partition, on Wi-Fi (Robolectric's default network is mobile data)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 512 * 1024, 256 * 1024, 256 * 1024);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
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
        throw new AssertionError("no shelf shown");
    }

    private static RecyclerView bookList(DeskActivityGeneric desk) {
        return allTab(desk).getView().findViewById(R.id.listBooks);
    }

    /** The books the "All" tab lists, in screen order. */
    private static List<Book> books(DeskActivityGeneric desk) {
        RecyclerView list = bookList(desk);
        return list.getAdapter() == null ? List.of() : ((BookShelfAdapter) list.getAdapter()).getContents();
    }

    /** The card of a book, scrolled into view. */
    private static View card(DeskActivityGeneric desk, String title) throws InterruptedException {
        RecyclerView list = bookList(desk);
        List<Book> books = books(desk);
        for (int i = 0; i < books.size(); i++) {
            if (title.equals(books.get(i).getTitle())) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                View[] card = new View[1];
                int position = i;
                waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null
                        && (card[0] = list.findViewHolderForAdapterPosition(position).itemView) != null, 5000);
                return card[0];
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** Pulls the "All" tab down, as a finger does: the refresh layout calls its listener. */
    private static void pullToRefresh(DeskActivityGeneric desk) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(allTab(desk).getView())).onRefresh();
    }
}
