package com.talmelin.core.config.internal;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talmelin.core.utils.FileUtils;

public class InternalConfig {

    public static final String CONFIG_PATH = "internalConfig.json";
    private static final String TAG = "InternalConfig";


    /**
     * Reader feature-switches
     */

    // Reader Content layout
    public final String readerBookContentLayout = "reader_content_layout";

    // Enable local stats
    public final boolean localStats = false;

    // Enable inAppTestMode
    public final boolean inAppTestMode = false;

    /**
     * Compile-time constants like this final boolean are inlined by javac where they are read, so
     * JSON overrides of them may not be seen by reading code.
     */
    public final boolean inAppReset = false;

    // enable "back" button on reader
    public final boolean readerBackButtonEnabled = true;

    public final boolean activeTtsHighlighter = true;

    public final boolean activeWholePageReading = true;

    /**
     * Shelf and store each come with built-in tabs and filters from their subclass constructors.
     */
    public final ShelfStoreDesc shelf = new ShelfDesc();

    public final ShelfStoreDesc store = new StoreDesc();

    public boolean enableAnalytics = true;

    public boolean enableFirebaseAnalytics = true;

    public final boolean enableLoginRedirectionIfExpiredToken = true;

    public boolean qaEnableTTS = true;

    public final boolean fixNewPageIdEnabled = true;

    public final boolean enableSearchInContentByWords = false;


    /**
     * Reader Accessibility
     */

    // Accessibility reader theme enable / disabled
    public boolean enableAccessibilityReaderTheme = true;

    // Floating annotation menu
    public boolean enableFloatingMenu = true;

    public boolean enableFloatingMenuCopy = false;

    public boolean enableFloatingMenuSearchInWeb = false;

    // App margin (left and right)
    public int reflowMarginLeftRight = 24;

    // App margin (top and bottom)
    public int reflowMarginTopBottom = 16;

    // Top menu autohidden
    public boolean enableForceTopBarToggable = true;

    //taille zone sensitive pour changer de pages reflow en %
    public int pageChangeAreaSize = 5;

    /***
     * Onboard Helper
     */
    public boolean onBoardHelperEnabled = false;
    public boolean onBoardHelperAlwaysVisible = false;

    /**
     * Reader actions
     */

    // Reader home button action
    public int readerHomeAction = 1;

    public boolean displayPageNumberInContent = false;

    public boolean displayOnlyFirstBreakPage = false;

    public boolean displayPreviousNextPageNumber = false;

    public boolean displayToCPageNumber = true;


    /**
     * Internal
     */

    // Enable custom native margins for reflow
    public boolean usingNativeReflowMargins = false;

    // enable fonts accessibility
    public boolean usingFontsAccessibility = true;

    // enable activateReadingMode
    public boolean activateReadingMode  = true;

    //Rating test
    public boolean enableRatingTest = false;

    // Authoring app: user inputs are remapped with checkPassthrough instead of checkPassthroughV1
    public boolean authoring = false;


    /**
     * Parse or default
     */

    public boolean isAuthoring() {
        return authoring;
    }

    private static InternalConfig parseOrDefault(String rawJson) {
        // Falls back to the field defaults whenever the input is empty or Gson fails, so callers
        // always get a non-null config.
        InternalConfig config;

        if (rawJson.isEmpty()) {
            config = new InternalConfig();
        }
        else {
            try {
                Gson gson = new GsonBuilder().create();
                // Gson fills fields from JSON keys matching field names. Keys missing from the
                // JSON keep the defaults declared below only because Gson can use the no-arg
                // constructor.
                config = gson.fromJson(rawJson, InternalConfig.class);
            } catch (Exception e) {
                config = new InternalConfig();
                // Logs the message without the stack trace; e.getMessage() may be null.
                Log.e(TAG, e.getMessage());
            }
        }

        return config;
    }

    public static InternalConfig loadFromAssets(Context context) {
        // An empty string from the asset read gives the default config.
        return InternalConfig.parseOrDefault(FileUtils.readFileToStringFromAssets(context, CONFIG_PATH));
    }

}
