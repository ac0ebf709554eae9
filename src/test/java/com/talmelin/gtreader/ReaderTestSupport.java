/*
 * Static helpers that stack into book scenarios. deviceHasFreeSpace and deviceOnNetwork set up the
 * shadows, signedInDesk opens the library, and card searches the window's views for a book's card.
 * download clicks that card and waits for install and indexing, openReader starts the reader and
 * keeps its controller, and openBook and openLighthouse combine these. Because Robolectric's
 * WebView runs no script, page events are posted as JSON through the page's "Android" interface,
 * and highlight also replays the script's answer. Static state (desk, readerController, lastTap)
 * outlives a test, which is why desk is cleared before each one.
 */
package com.talmelin.gtreader;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.engines.reader.url_natives.WebAppInterface;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.Indexation.IndexationManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.ui.book.BookItemView;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.ReaderActivity;
import com.talmelin.core.ui.shelf.BookShelfAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.net.URLEncoder;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the book tests share: signed in on the desk, a shelf book's card, the book downloaded and
 * installed from its card, the reader opened from it. The tests of one class share the app's
 * state (session, installed books), while each test gets a fresh data folder: in a class, each
 * test downloads a book that no other test of the class downloads (openBook downloads it only when
 * its card offers no open button).
 */
abstract class ReaderTestSupport extends AppTestSupport {
    static final String LIGHTHOUSE = "The Lighthouse Keeper";
    static final String TIDES = "Field Notes on Tides";

    /** The device's free space on the data partition, in 4 KB blocks. */
    static void deviceHasFreeSpace(int blocks) {
        // The total is twice the free count, with free and available equal; e.g. 262144 blocks of
        // 4 KB give 1 GB free out of 2 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks * 2, blocks, blocks);
    }

    /** The device's network, connected: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE. */
    static void deviceOnNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are: connected detail, the given type, subtype 0, available, and connected
        // state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * A device on Wi-Fi with 1 GB free, the app started and signed in (the session of an earlier test of
     * the class may still be open), the desk on the library.
     */
    static DeskActivityGeneric signedInDesk() throws Exception {
        // 256 * 1024 = 262144 blocks of 4 KB, which is 1 GB.
        deviceHasFreeSpace(256 * 1024);
        deviceOnNetwork(ConnectivityManager.TYPE_WIFI);
        DeskActivityGeneric desk = openDesk();
        // a fresh install with nothing cached opens on the store: go to the library
        showTab(desk, "GT_DESK_ITEM_LIBRARY");
        return desk;
    }

    /** The card of the shelf book with this title, once the shelf shows it. */
    static BookItemView card(Activity desk, String title) throws Exception {
        BookItemView[] found = new BookItemView[1];
        // The assignment inside the condition stores the card the moment the search finds it.
        waitUntil(() -> (found[0] = findCard(desk.getWindow().getDecorView(), title)) != null, 20000);
        return found[0];
    }

    private static BookItemView findCard(View view, String title) {
        // Scrolling only asks for the position; the card may be bound after a later layout, which
        // is why card keeps retrying.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof BookShelfAdapter) {
            // scroll the shelf to the book, as a user does
            List<Book> books = ((BookShelfAdapter) ((RecyclerView) view).getAdapter()).getContents();
            for (int i = 0; i < books.size(); i++) {
                if (title.equals(books.get(i).getTitle())) {
                    ((RecyclerView) view).scrollToPosition(i);
                }
            }
        }
        // Only a shown card counts, so a card laid out off screen with that title is not picked;
        // contentEquals compares the CharSequence text directly.
        if (view instanceof BookItemView && view.isShown()
                && title.contentEquals(((TextView) view.findViewById(R.id.title)).getText())) {
            return (BookItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first and the first match wins.
                BookItemView card = findCard(((ViewGroup) view).getChildAt(i), title);
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    /** Opens the book's menu from its card and clicks one of its entries. */
    static void bookMenu(FragmentActivity desk, String title, int entry) throws Exception {
        bookMenu(desk, card(desk, title), entry);
    }

    /**
     * Returns null when no shelf book has this title.
     */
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
        // The book is looked up after the click; a missing title fails at assertNotNull.
        Book book = shelfBook(title);
        assertNotNull(book);
        // Installed is not enough: the book's indexing task must also be gone, within 30 s.
        waitUntil(() -> book.isInstalled() && !IndexationManager.getInstance().hasIndexationTask(book.getId()), 30000);
        return book;
    }

    /**
     * The time of the last tap; static, so the 500 ms gap is kept across consecutive calls.
     */
    private static long lastTap;

    /**
     * A tap on the page at px (0 left edge, 1 right edge): what ToggleTopbar.js posts through the
     * page's bridge (Robolectric's WebView runs no script). The reader ignores taps closer than
     * 500 ms.
     */
    static void tapPage(ReaderActivity reader, double px) throws Exception {
        // 600 ms leaves a margin over the reader's 500 ms; on the first call lastTap is 0, so the
        // wait ends at once.
        waitUntil(() -> System.currentTimeMillis() - lastTap > 600, 2000);
        pagePosts(reader.getReaderNav().getCurrentWebView(), "toggleTopBar", new JSONObject().put("px", px));
        lastTap = System.currentTimeMillis();
    }

    /**
     * The page's script posting a message to the reader (onload.js gtCallNative: "native://=" + encoded JSON); params
     * an object, a string or null (none).
     */
    static void pagePosts(GtWebView page, String method, Object params) throws Exception {
        // JSONObject.put with a null value leaves the key out, which is how "none" reaches the
        // reader.
        String message = new JSONObject().put("method", method).put("params", params).toString();
        ((WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).callNative("native://=" + URLEncoder.encode(message, "UTF-8"));
    }

    /** The page reports a selection, the toolbar's first colour highlights it, and the page answers as GtRangy.js does. */
    static void highlight(GtWebView page, String text, int start) throws Exception {
        // The reader comes from readerController, so openReader must have run before.
        ReaderActivity reader = readerController.get();
        // The selection rectangle is fixed; only the text changes.
        pagePosts(page, "selectedTextChanged", new JSONObject().put("selection", text).put("x", 40).put("y", 120)
                .put("width", 90).put("height", 18).put("xOffset", 0).put("yOffset", 0).put("isEquation", false));
        waitUntil(() -> reader.findViewById(R.id.selection_floating_toolbar).isShown(), 5000);
        reader.findViewById(R.id.color_1).performClick();
        // Group 1 captures the highlight id and group 3 its colour, both read from the last script
        // the reader evaluated.
        Matcher call = Pattern.compile("GtRangy\\.highlight\\('([^']*)',(true|false),'([^']*)'\\)")
                .matcher(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), call.find());
        // end is start plus the text's length, e.g. start 10 with "tide" gives end 14.
        JSONObject entry = new JSONObject()
                .put("characterRange", new JSONObject().put("start", start).put("end", start + text.length()))
                .put("backward", false).put("id", call.group(1)).put("text", text).put("isNote", false)
                .put("location", "ch1.html").put("color", call.group(3));
        // quote makes the JSON a JavaScript string literal, the form in which evaluateJavascript
        // hands a string result to its callback.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(entry.toString()));
    }

    /** Taps the bottom bar's accessibility button; returns the sheet's view once shown. */
    static View openSheet(ReaderActivity reader) throws Exception {
        reader.findViewById(R.id.bottombar_accessibility).performClick();
        // The predicate waits until the fragment has a view and its dialog is actually showing.
        return fragment(reader, "AccessibilityMenu",
                f -> f.getView() != null && ((DialogFragment) f).getDialog().isShowing()).getView();
    }

    /** The page the reader shows and its number, as "lh-ch2 2/4". */
    static String page(ReaderActivity reader) {
        // The id comes from ReaderEngine, the number from the page-number label.
        return ReaderEngine.getInstance().getCurrentPageId() + " " + ((TextView) reader.findViewById(R.id.main_page_number)).getText();
    }

    /** The desk openLighthouse signed in to, for the test that runs (none at its start). */
    static DeskActivityGeneric desk;

    @Before
    public void noDeskYet() {
        // Cleared before each test so openLighthouse never reuses an earlier test's desk.
        desk = null;
    }

    /** The reader last opened, to pause, stop or destroy it. */
    static ActivityController<ReaderActivity> readerController;

    /** Opens the installed book from its card's open button. */
    static ReaderActivity openReader(Activity desk, String title) throws Exception {
        card(desk, title).findViewById(R.id.open).performClick();
        // The controller is kept so leaveReader and highlight can reach this reader later.
        readerController = startNext(ReaderActivity.class);
        return readerController.get();
    }

    /** Opens the book from its card, downloading it first when the card offers no open button. */
    static ReaderActivity openBook(Activity desk, String title) throws Exception {
        BookItemView card = card(desk, title);
        // A hidden open button means the book is not installed yet.
        if (card.findViewById(R.id.open).getVisibility() != View.VISIBLE) {
            download(desk, title);
            // the card shown now: one that has left the screen follows its book no more
            BookItemView shown = card(desk, title);
            // Waits on the freshly found card, which shows the open button once the download
            // finishes.
            waitUntil(() -> shown.findViewById(R.id.open).getVisibility() == View.VISIBLE, 30000);
        }
        return openReader(desk, title);
    }

    /** Signs in (unless this test has a desk) on a device on Wi-Fi, downloads the Lighthouse book if needed and opens it; returns its page. */
    static GtWebView openLighthouse() throws Exception {
        // The first call in a test signs in; later calls only return to the library.
        if (desk == null) {
            desk = signedInDesk();
        } else {
            showTab(desk, "GT_DESK_ITEM_LIBRARY");
        }
        return openBook(desk, LIGHTHOUSE).getReaderNav().getCurrentWebView();
    }

    /** Back from the reader to the desk; the system then destroys the reader. */
    static void leaveReader() {
        // Does nothing when no reader was opened or it is already destroyed; otherwise the
        // lifecycle is finished by hand after back.
        if (readerController != null && !readerController.get().isDestroyed()) {
            readerController.get().onBackPressed();
            readerController.pause().stop().destroy();
        }
    }

    static Highlight stored(String user, String text) {
        // Fails with AssertionError when this user has no highlight with that text.
        return HighlightManager.getInstance().loadByUser(user).stream()
                .filter(h -> text.equals(h.getSelectedText())).findFirst().orElseThrow(AssertionError::new);
    }

    static Menu readerMenu(AppCompatActivity reader) throws Exception {
        Toolbar toolbar = reader.findViewById(R.id.reader_toolbar);
        // The bookmark entry's presence shows the reader's menu has been inflated.
        waitUntil(() -> toolbar.getMenu().findItem(R.id.action_bookmark) != null, 5000);
        return toolbar.getMenu();
    }

    /** Presses the positive button of the confirmation dialog that shows. */
    static void confirm() throws Exception {
        waitForDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(); // the dialog hands the click to its listener through the main looper
    }

    /** Waits until a view shows this text, scrolling the screen's lists down (and round) as a user looks for it. */
    static TextView shown(Activity activity, String text) throws Exception {
        return (TextView) shown(activity, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Waits until a shown view passes the test, scrolling the screen's lists down (and round) meanwhile. */
    static View shown(Activity activity, Predicate<View> test) throws Exception {
        View[] found = new View[1];
        waitUntil(() -> {
            View root = activity.getWindow().getDecorView();
            // Only shown views are matched; the scroll pass below runs only when nothing matched.
            found[0] = find(root, v -> v.isShown() && test.test(v));
            if (found[0] == null) {
                // This predicate always returns false, so the whole tree is walked; each
                // scrollable shown list moves down half its height, e.g. 400 px for 800, or back
                // to the top once at the end.
                find(root, v -> {
                    if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getLayoutManager() != null
                            && ((RecyclerView) v).getLayoutManager().canScrollVertically()) {
                        if (v.canScrollVertically(1)) {
                            v.scrollBy(0, v.getHeight() / 2);
                        } else {
                            ((RecyclerView) v).scrollToPosition(0);
                        }
                    }
                    return false;
                });
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    static View find(View view, Predicate<View> test) {
        // Pre-order: a view is tested before its children.
        if (test.test(view)) {
            return view;
        }
        // The instanceof check in the loop condition skips views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
