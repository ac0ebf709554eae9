/*
 * Creates one shared instance on first request, reading the first configured theme highlight color
 * once or falling back to yellow when the list is null or empty. On each page load it sends that
 * color to the page's init script as both the normal and note highlight color, with a fixed search
 * color.
 */
package com.talmelin.core.managers.userinputs;

import android.graphics.Color;

import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.JavascriptUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RangyManager {

    /*****************************************************************************************/
    /* ATTRIBUTES */
    /*****************************************************************************************/

    private static RangyManager instance;

    /**
     * Read only in the constructor, so later theme changes do not reach an instance that already
     * exists.
     */
    private final int highlightColor;

    /*****************************************************************************************/
    /* GETTERS / SETTERS */
    /*****************************************************************************************/

    public static RangyManager getInstance() {
        if (instance == null) {
            instance = new RangyManager();
        }

        return instance;
    }

    /*****************************************************************************************/
    /* CONSTRUCTORS */
    /*****************************************************************************************/

    public RangyManager() {
        ArrayList<Integer> colors = (ArrayList) ConfigManager.getInstance().getConfigApp().theme.getTheme().highlightColors.getValue();
        // Example: a configured list of three colors yields its first entry; a null or empty list
        // yields Color.YELLOW.
        highlightColor = colors != null && colors.size() > 0 ? colors.get(0) : Color.YELLOW;
    }

    /*****************************************************************************************/
    /* OPERATIONS */
    /*****************************************************************************************/

    /**
     * Initialize Rangy in this page
     */
    public void onPageFinished(GtWebView webView) {
        String hexaColor = ColorUtils.toStringHex(highlightColor);

        JSONObject params = new JSONObject();
        // If a put fails, the error is only printed and init still runs with the keys already
        // added.
        try {
            params.put("highlightColor", hexaColor);
            params.put("noteHighlightColor", hexaColor);
            params.put("searchHighlightColor", "#FFEB3B");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared before the init script is sent; nothing here sets it back to true.
        webView.setRangyInitialization(false);
        // The init call's return value is ignored because no callback is passed.
        webView.evaluateJavascript(JavascriptUtils.getUrlToLoadFromJavascriptCode(JavascriptUtils.getJavascriptMethodCode(true,"GtRangy.init",params)), null);
    }
}
