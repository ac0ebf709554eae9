/*
 * Drives the highlighting script loaded in a WebView by building calls to GtRangy and passing them
 * to evaluateJavascript. Highlights are sent as a JSON array of their serialized data. Notes can
 * also be redrawn by first unhighlighting them and then highlighting them again once the page
 * answers. serializedDataCleaning undoes the quoting of a value the page returns.
 */
package com.talmelin.core.utils;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;

import java.util.ArrayList;

import org.apache.commons.text.StringEscapeUtils;

public class RangyUtils {

    public static void hideHighlight(WebView webView, String highlightID) {
        hideHighlight(webView, highlightID, null);
    }

    public static void hideHighlight(WebView webView, String highlightID, ValueCallback<String> callback) {
        String javascriptCodeToHideHighlight = String.format("GtRangy.unlight('%s')", highlightID);
        webView.evaluateJavascript(JavascriptUtils.getUrlToLoadFromJavascriptCode(javascriptCodeToHideHighlight), callback);
    }

    public static void refreshNote(WebView webView, Note note) {
        // The redraw runs in the hide call's callback, so the new highlight is drawn only after
        // the page has removed the old one.
        hideHighlight(webView, note.getId(), result -> showHighlight(webView, note));
    }

    public static String serializedDataCleaning(String serializedData) {
        // Blank or null input yields an empty string rather than reaching the substring below.
        if (StringUtils.isBlank(serializedData)) {
            return "";
        }

        // Drops the first and last characters, which are the wrapping quotes of the returned
        // string, then unescapes the Java-style escapes inside. For example, the quoted text
        // "a\\nb" becomes a, a real newline, and b.
        String result = serializedData.substring(1, serializedData.length() - 1);

        return StringEscapeUtils.unescapeJava(result);
    }

    public static <T extends Highlight> void showHighlight(WebView webView, T highlight) {
            ArrayList<T> highlights = new ArrayList<>();
            highlights.add(highlight);
            // A single highlight is sent as a one-element array. The last argument is true only
            // when the highlight is a Note.
            webView.evaluateJavascript(JavascriptUtils.getUrlToLoadFromJavascriptCode(JavascriptUtils.getJavascriptMethodCode(false, "GtRangy.highlightMultiple", RangyUtils.toJsonArray(highlights), highlight instanceof Note)), null);
    }

    public static void showNote(WebView webView, Note note, ValueCallback<String> callback) {
        String script = "GtRangy.highlight('" + note.getId() + "',true";
        // A color of -1 means no color argument is passed, so the script's own default applies;
        // otherwise a hex string from ColorUtils is added as a third argument.
        if (note.getColor() != -1) {
            script += ",'" + ColorUtils.toStringHex(note.getColor()) + "'";
        }
        script += ")";
        webView.evaluateJavascript("javascript:" + script, callback);
    }

    public static <T extends Highlight> String toJsonArray(ArrayList<T> highlights) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append('[');

        for (Highlight highlight : highlights) {
            // A length above 1 means at least one item follows the '[', so a comma goes before
            // every item except the first. Two items with data a and b give ["a","b"], and an
            // empty list gives [].
            if (stringBuilder.length() > 1) {
                stringBuilder.append(',');
            }

            stringBuilder.append('\"');
            stringBuilder.append(StringEscapeUtils.escapeJson(highlight.getSerializedData()));

            stringBuilder.append('\"');
        }

        stringBuilder.append(']');

        return stringBuilder.toString();
    }
}
