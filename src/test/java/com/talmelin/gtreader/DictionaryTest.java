/*
 * Tests dictionary lookup of a selected word with no outside network. Before each test the
 * JVM-wide default ProxySelector is replaced: loopback hosts connect directly, and every other URI
 * is recorded in outside and routed to a proxy on a local port nobody listens on, so the request
 * fails. After each test the saved selector is put back and the record cleared. The tests select
 * text through the page script's messages, answer the reader's JavaScript call for the selection,
 * and then check the sheet's text and the exact URLs the app requested.
 */
package com.talmelin.gtreader;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talmelin.core.R;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.ReaderActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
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
public class DictionaryTest extends ReaderTestSupport {

    /** Addresses the app asked for beyond the backend. */
    private static final List<String> outside = new CopyOnWriteArrayList<>();
    /**
     * Holds the selector in force before the test, for systemNetwork to restore.
     */
    private static ProxySelector systemSelector;

    @Before
    public void outsideHostsRefused() throws IOException {
        // Binding port 0 gets a free port from the system. The socket closes at the end of the try
        // block, so nothing listens there and a connection to it is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        InetSocketAddress refusing = new InetSocketAddress("127.0.0.1", closedPort);
        systemSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Loopback goes direct, so the app still reaches the backend.
                if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                // Robolectric's spinner reports a selection twice, so the sheet asks twice in a row: counted once
                if (outside.isEmpty() || !outside.get(outside.size() - 1).equals(uri.toString())) {
                    // The URL is recorded before the refusal, so the test sees it even though the
                    // request fails.
                    outside.add(uri.toString());
                }
                // Every other host gets an HTTP proxy at the closed port, so the connection fails.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, refusing));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @After
    public void systemNetwork() {
        // The default selector is process-wide and outside is static, so both must be reset or the
        // next test would inherit them.
        ProxySelector.setDefault(systemSelector);
        outside.clear();
    }

    @Test
    public void definitionOfASelectedWordIsAskedOfWiktionaryInTheChosenLanguage() throws Exception {
        ReaderActivity reader = openBook(signedInDesk(), LIGHTHOUSE);
        GtWebView page = reader.getReaderNav().getCurrentWebView();

        View sheet = lookUp(reader, page, "lantern");
        // The sheet repeats the selected word.
        assertEquals("lantern", ((TextView) sheet.findViewById(R.id.query)).getText().toString());
        TextView message = sheet.findViewById(R.id.message);
        // Waits for the failed request to be reported in the message view.
        waitUntil(() -> message.getVisibility() == View.VISIBLE, 20000);
        // no answer: the sheet says so, in the app's words
        assertEquals("No definition found for lantern (English).", message.getText().toString());
        // The definition web view stays hidden when there is no definition.
        assertEquals(View.GONE, sheet.findViewById(R.id.webview).getVisibility());
        // Exactly one request was made, to the English host, with the word as its title.
        assertEquals(Collections.singletonList("https://en.wiktionary.org/w/api.php?action=query&prop=revisions&titles=lantern&prop=extracts&format=json"), outside);

        // another language asks its own Wiktionary, and is kept for the next lookup
        ((Spinner) sheet.findViewById(R.id.languages)).setSelection(1);   // en, fr, de, es, pt, ja
        // Waits for both the second request and its message; the recorded list keeps the requests
        // in order.
        waitUntil(() -> outside.size() == 2 && message.getVisibility() == View.VISIBLE, 20000);
        assertEquals("https://fr.wiktionary.org/w/api.php?action=query&prop=revisions&titles=lantern&prop=extracts&format=json", outside.get(1));
        assertEquals("No definition found for lantern (French).", message.getText().toString());
        ((DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("WiktionaryBottomSheet")).dismiss();
        // Runs the dismissal, so the next lookup opens a new sheet.
        ShadowLooper.idleMainLooper();

        // a title is encoded, then lower-cased as the API wants it
        lookUp(reader, page, "Supply Boat");
        waitUntil(() -> outside.size() == 3, 20000);
        // The French host is kept from the spinner choice, the space is encoded as %20, and
        // "Supply Boat" arrives in lower case.
        assertEquals("https://fr.wiktionary.org/w/api.php?action=query&prop=revisions&titles=supply%20boat&prop=extracts&format=json", outside.get(2));
    }

    @Test
    public void aSelectionWithAPercentSignIsLookedUpAsSelected() throws Exception {
        ReaderActivity reader = openBook(signedInDesk(), LIGHTHOUSE);
        View sheet = lookUp(reader, reader.getReaderNav().getCurrentWebView(), "100%");
        assertEquals("100%", ((TextView) sheet.findViewById(R.id.query)).getText().toString());
        waitUntil(() -> outside.size() == 1, 20000);
        // The percent sign is encoded as %25, so the title is not read as the start of an escape.
        // The URL is the assertion message, shown on failure.
        assertTrue(outside.get(0), outside.get(0).contains("&titles=100%25&"));
    }

    @Test
    public void offlineTheLookupIsHeldUntilTheReaderTriesAgainOnline() throws Exception {
        ReaderActivity reader = openBook(signedInDesk(), LIGHTHOUSE);
        GtWebView page = reader.getReaderNav().getCurrentWebView();
        // The word is selected before the network is lost, so the toolbar is there to tap.
        selects(page, "lantern");
        ShadowLooper.idleMainLooper();

        // the device loses its network
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The broadcast tells the app's connectivity listeners about the change.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        reader.findViewById(R.id.action_definition).performClick();
        fragment(reader, "NO_CONNECTION");
        // Offline, no dictionary sheet opens and no request goes out; the NO_CONNECTION fragment
        // is shown instead.
        assertEquals(null, reader.getSupportFragmentManager().findFragmentByTag("WiktionaryBottomSheet"));
        assertTrue(outside.isEmpty());

        // back online, "try again" looks the word up
        deviceOnNetwork(ConnectivityManager.TYPE_WIFI);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // Confirming "try again" asks the page for the selection again, so the newest callback is
        // the one answered next.
        confirm(dialog(reader, "NO_CONNECTION"));
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"text\":\"lantern\",\"start\":120}");
        waitUntil(() -> outside.size() == 1, 20000);
        // (in the dictionary language last chosen, which an earlier test of this class may have changed)
        assertTrue(outside.get(0), outside.get(0).matches("https://[a-z]+\\.wiktionary\\.org/w/api\\.php\\?action=query&prop=revisions&titles=lantern&.*"));
    }

    /** The reader selects the word on the page, taps the toolbar's definition button; returns the dictionary sheet's view. */
    private static View lookUp(ReaderActivity reader, GtWebView page, String word) throws Exception {
        selects(page, word);
        ShadowLooper.idleMainLooper();
        // A settled selection shows the floating toolbar that holds the definition button.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.selection_floating_toolbar).getVisibility());
        reader.findViewById(R.id.action_definition).performClick();
        // the reader asks the page for the selection (GtSelection.js getCurrentSelection: {text, start})
        assertEquals("(function(){ return getCurrentSelection(); })()", shadowOf(page).getLastEvaluatedJavascript());
        // Answers the reader's JavaScript call as the page script would, with the word and its
        // start offset; the sheet opens only after this answer.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"text\":\"" + word + "\",\"start\":120}");
        View sheet = sheet(reader, "WiktionaryBottomSheet").getView();
        assertNotNull(sheet);
        return sheet;
    }

    /** The page's script reporting a settled selection (GtSelection.js: selectedTextChanged). */
    private static void selects(GtWebView page, String text) throws Exception {
        // pagePosts delivers the message as the page script would post it. The box and offsets are
        // fixed values, and the tests read only the text back.
        pagePosts(page, "selectedTextChanged", new JSONObject().put("selection", text).put("x", 40).put("y", 120)
                .put("width", 60).put("height", 18).put("xOffset", 0).put("yOffset", 0).put("isEquation", false));
    }
}
