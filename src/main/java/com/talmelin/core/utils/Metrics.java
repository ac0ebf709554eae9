package com.talmelin.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Simple metrics facade to get different views of the display metrics.
 */
@SuppressWarnings("SameParameterValue")
public class Metrics {

    /* Private */

    private static DisplayMetrics displayMetrics;

    private final static Point screenSize = new Point();

    private static boolean screenSizeLandscape;

    /* Public */

    public static DisplayMetrics get(Context context) {
        // Fills the cached metrics on first use only; later calls keep the first values even after
        // rotation.
        getDisplayMetrics(context);
        return displayMetrics;
    }

    /**
     * Get a cached screen dimension chosen by the current orientation.
     *
     * @return pixels
     */
    public static float getCurrentWidth(Context context) {
        boolean tablet = isTablet(context);
        boolean landscape = isLandscape(context);
        getDisplayMetrics(context);
        // Logging only; these values do not influence the result.
        Log.d("ScreenSize", "Tablet: " + tablet + ", Landscape:" + landscape + ", Size:" + screenSize.x + "x" + screenSize.y + ", Density:" + displayMetrics.density);
        // Both branches pick the same dimension: the cached height when the orientation differs
        // from the one at first call, the cached width otherwise.
        if (isTablet(context)) {
            return isLandscape(context) != screenSizeLandscape ? screenSize.y : screenSize.x;
        } else
            return isLandscape(context) != screenSizeLandscape ? screenSize.y : screenSize.x;
    }

    /**
     * Get the value of getCurrentWidth converted to dp.
     *
     * @return dp
     */
    public static float getCurrentWidthDp(Context context) {
        // Relies on displayMetrics already being set, which getCurrentWidth ensures.
        return getCurrentWidth(context) / displayMetrics.density;
    }

    public static double getDiagonalInches(Context context) {
        getDisplayMetrics(context);
        DisplayMetrics dm = displayMetrics;
        // Physical size from pixels divided by dpi; for example 1080 px at 400 dpi gives 2.7
        // inches.
        float widthInches = dm.widthPixels / dm.xdpi;
        float heightInches = dm.heightPixels / dm.ydpi;
        return Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
    }

    /**
     * Caches once per process; the context is only read on the first call.
     */
    public static void getDisplayMetrics(Context context) {
        if (null == displayMetrics) {
            displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            display.getRealSize(screenSize);
            screenSizeLandscape = isLandscape(context);
        }
    }

    /**
     * Get the smallest screen dimension (dps, internal SDK value)
     *
     * @return dp
     */
    @SuppressWarnings("unused")
    public static float getScreenDp(Context context) {
        // Get size -> find smallest screen dimension -> convert to dp
        getDisplayMetrics(context);
        // Uses the real screen size, so system bars are included in the smallest dimension.
        return Math.min(screenSize.x / displayMetrics.density, screenSize.y / displayMetrics.density);
    }

    /**
     * Compares usable height against real height; the difference is the navigation bar when it
     * takes vertical space, otherwise 0.
     */
    public static int getSoftButtonsBarHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name; returns 0 if the resource is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isLandscape(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        return (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270);
    }

    public static boolean isPortrait(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        return (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180);
    }

    /**
     * Is the current device is a Tablet? Large or larger screen size
     *
     * @return true is this is a tablet
     */
    public static boolean isTablet(Context context) {
        // Screen layout size 3 is large, so large and xlarge screens both count as tablets.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3);
        return (xlarge);
    }
}
