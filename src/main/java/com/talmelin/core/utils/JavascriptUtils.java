/*
 * Holds JavaScript snippets for the page (search marking, highlighting, PDF setup, exercises) and
 * builds call text from a method name and arguments. The call text gets either a javascript:
 * prefix or a function wrapper. Other helpers build the markup for styles, script tags and
 * injected scripts. A static map lets code store parameters for a ValueCallback before running a
 * script and read them back when the callback fires.
 */
package com.talmelin.core.utils;

import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class JavascriptUtils {
    /**
     * Entries stay until removeValueCallback is called, so each added callback should be removed
     * once it has been handled.
     */
    private static final HashMap<ValueCallback<String>, Object> callbackParams = new HashMap<>();

    // TOP BAR
    public static final String TOOLBAR_INIT = "ToggleTopBar.init();";

    // HILITOR
    public static final String HILITOR_INIT = "hilitor = new Hilitor('gt','',[\"%s\"]);hilitor.setMatchType('open');";
    /**
     * The first %s lands inside quotes as the search text, and the second is inserted raw.
     */
    public static final String HILITOR_SEARCH = "hilitor.apply('%s',true,%s);";
    public static final String HILITOR_UNDO_SEARCH = "hilitor.remove();";
    // RANGY
    public static final String RANGY_HIGHLIGHT = "GtRangy.highlight";
    public static final String RANGY_HIGHLIGHT_INIT = "GtRangy.init";
    public static final String RANGY_HIGHLIGHT_MULTIPLE = "GtRangy.highlightMultiple";
    public static final String RANGY_HIGHLIGHT_DELETE = "GtRangy.unlight('%s')";
    public static final String RANGY_HIGHLIGHT_SETCOLOR = "GtRangy.setColor";
    public static final String RANGY_GET_HIGHLIGHT_POSITIONS = "GtRangy.getHighlightPosition('%s')";
    /**
     * The snippet ends with a return statement, so it has to run inside a function wrapper such as
     * getUrlToLoadFromJavascriptCode.
     */
    public static final String SELECT_ALL = "var range, selection; var doc = document.body; selection = window.getSelection(); range = document.createRange();  range.selectNodeContents(doc); selection.removeAllRanges(); selection.addRange(range); return GtRangy.highlight(\"fake\",false,'rgba(0,0,0,0)');";
    public static final String UTILS_ANCHORS_POSITIONS = "getAnchorsPositions(%s, %s)";

    //exercises
    public static final String RESTORE_EXERCISE = "window.setExercise";

    public static final String GT_PDF_INIT = "GtPdfJS.init()";

    /**
     * Both %s values end up in one quoted argument, joined by a space.
     */
    public static final String GT_PDF_SET_WATERMARK = "GtPdfJS.setWatermark('%s %s');";

    public static final String GT_PDF_VIEWPORT = "var viewport = document.querySelector('meta[name=\"viewport\"]'); viewport.content = viewport.content.replace(', maximum-scale=1', '');";


    private static String quoteString(String arg) {
        return "'" + arg + "'";
    }

    public static void addValueCallback(ValueCallback<String> cb, Object params) {
        callbackParams.put(cb, params);
    }

    public static String createCSSStyle(String selector, String att) {
        return selector + " {" + att + "}";
    }

    public static String createScriptTagFromSrc(String scriptSrc) {
        return String.format(Locale.US,
                "<script type=\"text/javascript\" src=\"%s\" ></script>",
                scriptSrc);
    }

    public static void executeCode(WebView wv, String code, ValueCallback<String> callback) {
        String url = "javascript:" + code;
        wv.evaluateJavascript(url, callback);
    }

    public static String getJavascriptMethod(boolean quoteStrings, String methodName, Object... arguments) {
        return "javascript:" + getJavascriptMethodCode(quoteStrings, methodName, arguments);
    }

    /**
     * Each argument is appended in its string form. Strings get single quotes only when
     * quoteStrings is true, null becomes null with a warning, and any other type becomes '' with
     * an error log. For example, quoteStrings true, name f and arguments x, 3 and null give
     * f('x',3,null);.
     */
    public static String getJavascriptMethodCode(boolean quoteStrings, String methodName, Object... arguments) {
        String urlToLoad = methodName + "(";
        for (int i = 0; i < arguments.length; i++) {
            Object argument = arguments[i];
            if (argument instanceof String) {
                urlToLoad += quoteStrings ? quoteString((String) argument) : argument;
            } else if (argument instanceof Integer) {
                urlToLoad += argument;
            } else if (argument instanceof Long) {
                urlToLoad += argument;
            } else if (argument instanceof Double) {
                urlToLoad += argument;
            } else if (argument instanceof Float) {
                urlToLoad += argument;
            } else if (argument instanceof Boolean) {
                urlToLoad += argument;
            } else if (argument instanceof JSONArray) {
                urlToLoad += argument;
            } else if (argument instanceof JSONObject) {
                urlToLoad += argument;
            } else if (argument == null) {
                Log.w("JavascriptUtils", "Warning calling " + methodName + " js method : null argument " + i);
                urlToLoad += "null";
            } else {
                Log.e("JavascriptUtils", "getJavascriptMethod error: '" + argument + "' -> Wrong type of argument");
                urlToLoad += "''";
            }
            if (i != arguments.length - 1) {
                urlToLoad += ",";
            }
        }
        urlToLoad += ");";
        return urlToLoad;
    }

    /**
     * The anonymous function lets snippets use return and keeps their var declarations out of the
     * global scope: GtRangy.unlight('u1') becomes javascript:(function() {
     * GtRangy.unlight('u1')})();.
     */
    public static String getUrlToLoadFromJavascriptCode(String methodToCall) {
        return "javascript:(function() { " + methodToCall + "})();";
    }

    public static Object getValueCallbackParams(ValueCallback<String> callback) {
        return callbackParams.get(callback);
    }

    /**
     * JSONObject.quote turns the code into a JavaScript string literal for a text node. The script
     * element is appended to the first head element, so the page needs one. func comes last, so it
     * runs after the inserted inline script has executed on append.
     */
    public static String includeJavascriptCode(String jsCode, String func) {
        return "var script=" +
                "document.createElement('script');" +
                "var scriptContent=document.createTextNode(" + JSONObject.quote(jsCode) + ");" +
                "script.appendChild(scriptContent);" +
                "script.type='text/javascript';" +
                "document.getElementsByTagName('head').item(0).appendChild(script);" + func;
    }

    public static void removeValueCallback(ValueCallback<String> callback) {
        callbackParams.remove(callback);
    }
}
