package com.talmelin.gtreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.url_natives.WebAppInterface;
import com.talmelin.core.ui.book.BookItemView;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.ReaderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dictionary lookup of a selected word. Wiktionary is out of reach here and its host is fixed in
 * the code, so nothing answers for it: the device's network lets the backend's loopback through and
 * refuses every other host, noting which address the app asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest extends AppTestSupport {

    /** Addresses the app asked for beyond the backend. */
    private static final List<String> outside = new CopyOnWriteArrayList<>();
    private static ProxySelector systemSelector;

    @Before
    public void outsideHostsRefused() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        InetSocketAddress refusing = new InetSocketAddress("127.0.0.1", closedPort);
        systemSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                // Robolectric's spinner reports a selection twice, so the sheet asks twice in a row: counted once
                if (outside.isEmpty() || !outside.get(outside.size() - 1).equals(uri.toString())) {
                    outside.add(uri.toString());
                }
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, refusing));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @After
    public void systemNetwork() {
        ProxySelector.setDefault(systemSelector);
        outside.clear();
    }

    @Test
    public void definitionOfASelectedWordIsAskedOfWiktionaryInTheChosenLanguage() throws Exception {
        ReaderActivity reader = openLighthouse(signedInDesk());
        GtWebView page = reader.getReaderNav().getCurrentWebView();

        View sheet = lookUp(reader, page, "lantern");
        assertEquals("lantern", ((TextView) sheet.findViewById(R.id.query)).getText().toString());
        TextView message = sheet.findViewById(R.id.message);
        waitUntil(() -> message.getVisibility() == View.VISIBLE, 20000);
        // no answer: the sheet says so, in the app's words
        assertEquals("No definition found for lantern (English).", message.getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.webview).getVisibility());
        assertEquals(Collections.singletonList("https://en.wiktionary.org/w/api.php?action=query&prop=revisions&titles=lantern&prop=extracts&format=json"), outside);

        // another language asks its own Wiktionary, and is kept for the next lookup
        ((Spinner) sheet.findViewById(R.id.languages)).setSelection(1);   // en, fr, de, es, pt, ja
        waitUntil(() -> outside.size() == 2 && message.getVisibility() == View.VISIBLE, 20000);
        assertEquals("https://fr.wiktionary.org/w/api.php?action=query&prop=revisions&titles=lantern&prop=extracts&format=json", outside.get(1));
        assertEquals("No definition found for lantern (French).", message.getText().toString());
        ((DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("WiktionaryBottomSheet")).dismiss();
        ShadowLooper.idleMainLooper();

        // a title is encoded, then lower-cased as the API wants it
        lookUp(reader, page, "Supply Boat");
        waitUntil(() -> outside.size() == 3, 20000);
        assertEquals("https://fr.wiktionary.org/w/api.php?action=query&prop=revisions&titles=supply%20boat&prop=extracts&format=json", outside.get(2));
    }

    @Test
    public void offlineTheLookupIsHeldUntilTheReaderTriesAgainOnline() throws Exception {
        ReaderActivity reader = openLighthouse(signedInDesk());
        GtWebView page = reader.getReaderNav().getCurrentWebView();
        selects(page, "lantern");
        ShadowLooper.idleMainLooper();

        // the device loses its network
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        reader.findViewById(R.id.action_definition).performClick();
        waitUntil(() -> reader.getSupportFragmentManager().findFragmentByTag("NO_CONNECTION") != null, 5000);
        assertEquals(null, reader.getSupportFragmentManager().findFragmentByTag("WiktionaryBottomSheet"));
        assertTrue(outside.isEmpty());

        // back online, "try again" looks the word up
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        View alert = ((DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("NO_CONNECTION")).requireView();
        for (int id : new int[]{R.id.positive_button, R.id.positive_button_outlined, R.id.positive_button_text}) {
            if (alert.findViewById(id).getVisibility() == View.VISIBLE) {
                alert.findViewById(id).performClick();
            }
        }
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"text\":\"lantern\",\"start\":120}");
        waitUntil(() -> outside.size() == 1, 20000);
        // (in the dictionary language last chosen, which an earlier test of this class may have changed)
        assertTrue(outside.get(0), outside.get(0).matches("https://[a-z]+\\.wiktionary\\.org/w/api\\.php\\?action=query&prop=revisions&titles=lantern&.*"));
    }

    /** The reader selects the word on the page, taps the toolbar's definition button; returns the dictionary sheet's view. */
    private static View lookUp(ReaderActivity reader, GtWebView page, String word) throws Exception {
        selects(page, word);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.selection_floating_toolbar).getVisibility());
        reader.findViewById(R.id.action_definition).performClick();
        // the reader asks the page for the selection (GtSelection.js getCurrentSelection: {text, start})
        assertEquals("(function(){ return getCurrentSelection(); })()", shadowOf(page).getLastEvaluatedJavascript());
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"text\":\"" + word + "\",\"start\":120}");
        DialogFragment[] sheet = new DialogFragment[1];
        waitUntil(() -> (sheet[0] = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("WiktionaryBottomSheet")) != null
                && sheet[0].getView() != null, 5000);
        assertNotNull(sheet[0].getView());
        return sheet[0].getView();
    }

    /** The page's script reporting a settled selection (GtSelection.js: selectedTextChanged). */
    private static void selects(GtWebView page, String text) throws Exception {
        String message = "{\"method\":\"selectedTextChanged\",\"params\":{\"selection\":\"" + text
                + "\",\"x\":40,\"y\":120,\"width\":60,\"height\":18,\"xOffset\":0,\"yOffset\":0,\"isEquation\":false}}";
        ((WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).callNative("native://=" + URLEncoder.encode(message, "UTF-8"));
    }

    /** Signs in (unless signed in already) on a device with free space on Wi-Fi, and goes to the library (a first desk opens on the store). */
    private static DeskActivityGeneric signedInDesk() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity first = launch();
        // the tests of this class share one process: the session of an earlier test opens the desk directly
        DeskActivityGeneric desk = (DeskActivityGeneric) (first instanceof LoginActivityGeneric ? signIn((LoginActivityGeneric) first, EMAIL, PASSWORD) : first);
        desk.findViewById(R.id.desk_bottom_navigation).findViewById("GT_DESK_ITEM_LIBRARY".hashCode()).performClick();
        return desk;
    }

    /** Downloads prj-lighthouse from its shelf card when needed, and opens it from the card. */
    private static ReaderActivity openLighthouse(DeskActivityGeneric desk) throws Exception {
        BookItemView[] card = new BookItemView[1];
        waitUntil(() -> (card[0] = findCard(desk.getWindow().getDecorView(), "The Lighthouse Keeper")) != null, 20000);
        if (card[0].findViewById(R.id.open).getVisibility() != View.VISIBLE) {
            card[0].findViewById(R.id.download).performClick();
            waitUntil(() -> card[0].findViewById(R.id.open).getVisibility() == View.VISIBLE, 30000);
        }
        card[0].findViewById(R.id.open).performClick();
        Intent intent = waitForStartedActivity();
        assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
    }

    /** The shown card of the book with this title, scrolling the shown shelf to each of its books in turn. */
    private static BookItemView findCard(View view, String title) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                for (int c = 0; c < list.getChildCount(); c++) {
                    View child = list.getChildAt(c);
                    if (child instanceof BookItemView && ((TextView) child.findViewById(R.id.title)).getText().toString().equals(title)) {
                        return (BookItemView) child;
                    }
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BookItemView found = findCard(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
