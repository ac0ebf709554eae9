/*
 * Builds JavaScript that draws and removes highlights and notes in a WebView and sends it with
 * evaluateJavascript. Each drawing or removal method reads the isSchwepsyEnabled config flag on
 * every call. When the flag is set, the method calls HighlightManager with the Gson JSON of the
 * object or with its id. Otherwise it builds GtRangy calls through JavascriptUtils, and
 * toJsonArray supplies the serialized ranges. refreshNote chains a removal and a redraw through
 * the removal callback.
 */
package com.talmelin.core.utils;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.text.StringEscapeUtils;

public class HighlightUtils {
    public static void hideHighlight(WebView webView, String uid) {
        hideHighlight(webView, uid, null);
    }

    public static void refreshNote(final WebView webView, final Note note) {
        // The highlight is shown again only from the hide callback, so the old mark is gone before
        // the new one is drawn. hideHighlight passes the callback on to the WebView in both
        // modes.
        hideHighlight(webView, note.getId(), result -> showHighlight(webView, note));
    }

    /**
     * Blank input gives an empty string. Other input is expected to carry one wrapping character
     * at each end, which is cut off before Java escapes are resolved, so the quoted text "a\nb"
     * becomes a, a newline and b.
     */
    public static String serializedDataCleaning(String serializedData) {
        if (StringUtils.isBlank(serializedData)) {
            return "";
        }
        return StringEscapeUtils.unescapeJava(serializedData.substring(1, serializedData.length() - 1));
    }

    public static <T extends Highlight> void showHighlight(WebView webView, T highlight) {
        if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
            String code = String.format("HighlightManager.applyHighlight(%s)", new Gson().toJson(highlight));
            webView.evaluateJavascript(code, null);
        } else {
            // The single highlight is wrapped in a one-element list so it goes through the same
            // multiple-highlight call as a batch.
            ArrayList<T> list = new ArrayList<>();
            list.add(highlight);
            String quads = toJsonArray(list);

            // quoteStrings is false because quads is already an array literal. The last argument
            // becomes true for a Note, giving for example GtRangy.highlightMultiple(['x'],true);
            // inside a function wrapper.
            String javascriptCode = JavascriptUtils.getJavascriptMethodCode(false, JavascriptUtils.RANGY_HIGHLIGHT_MULTIPLE, quads, highlight instanceof Note);

            String urlToLoad = JavascriptUtils.getUrlToLoadFromJavascriptCode(javascriptCode);
            webView.evaluateJavascript(urlToLoad, null);
        }
    }

    public static void showNote(WebView webView, Note note, ValueCallback<String> callback) {
        if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
            String code = String.format("HighlightManager.applyHighlight(%s)", new Gson().toJson(note));
            webView.evaluateJavascript(code, callback);
        } else {
            // Unlike showHighlight, this path passes the caller's callback and uses a bare
            // javascript: prefix. A color of -1 means none, so note n1 without a color gives
            // GtRangy.highlight('n1',true).
            String code = JavascriptUtils.RANGY_HIGHLIGHT + "('" + note.getId() + "',true";
            if (note.getColor() != -1) {
                code += ",'" + ColorUtils.toStringHex(note.getColor()) + "'";
            }
            code += ")";
            String urlToLoad = "javascript:" + code;
            webView.evaluateJavascript(urlToLoad, callback);
        }
    }

    public static <T extends Highlight> String toJsonArray(Collection<T> collection) {
        StringBuilder b = new StringBuilder();
        b.append('[');
        for (T highlight : collection) {
            // A length above 1 means an item already follows the opening bracket, so two items
            // give ['a','b'] and an empty collection gives [].
            if (b.length() > 1) {
                b.append(',');
            }
            b.append("'").append(StringEscapeUtils.escapeJson(highlight.getSerializedData())).append("'");
        }
        b.append(']');
        return b.toString();
    }

    public static void hideHighlight(WebView webView, String uid, ValueCallback<String> callback) {
        if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
            String code = String.format("HighlightManager.removeHighlight('%s')", uid);
            webView.evaluateJavascript(code, callback);
        } else {
            String methodToCall = String.format(JavascriptUtils.RANGY_HIGHLIGHT_DELETE, uid);
            String urlToLoad = JavascriptUtils.getUrlToLoadFromJavascriptCode(methodToCall);
            webView.evaluateJavascript(urlToLoad, callback);
        }
    }
}
