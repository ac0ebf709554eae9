/*
 * Screen and view helpers: computes the usable screen size for a given orientation from the
 * display's real size, and applies a color filter, text color or typeface to several views at
 * once, skipping null views.
 */
package com.talmelin.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils {
    /**
     * Takes width and height from the real size, swapping axes when they do not match the
     * requested orientation, then subtracts the decoration and status bar from the height. For a
     * 1080x2340 display showing 1080x2214, the decoration is 126; portrait gives 1080 by 2340 -
     * 126 - status bar, landscape gives 2340 by 1080 - 126 - status bar.
     */
    public static Point getScreenSizeByOrientation(Context context, int orientation) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // size = Screen size - Decorations (statusBar, softMenuBar)
        Point size = new Point();
        display.getSize(size);

        // realSize = Screen real size
        Point realSize = new Point();
        display.getRealSize(realSize);

        // horizontalDeco = Horizontal screen dimension of decorations (ex: softMenuBar)
        int horizontalDeco = 0;
        // The decoration is measured on whichever axis differs; if neither differs it is 0.
        if (realSize.x != size.x) {
            horizontalDeco = realSize.x - size.x;
        } else {
            horizontalDeco = realSize.y - size.y;
        }

        // width / height depending on orientation & soft menu bar
        int width = realSize.y;
        int height = realSize.x;
        // Starts swapped, with height from x, and keeps that unless the real size already matches
        // the request; any orientation other than landscape is treated as portrait.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (realSize.x <= realSize.y) {
                width = realSize.x;
                height = realSize.y;
            }
        } else {
            if (realSize.x >= realSize.y) {
                width = realSize.x;
                height = realSize.y;
            }
        }
        height -= horizontalDeco;
        height -= getStatusBarHeight(context);

        return new Point(width, height);
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels, or 0 when the resource is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setImageColorFilter(int color, ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            if (imageView != null) {
                ColorUtils.imageViewColorFilter(imageView, color);
            }
        }
    }

    public static void setTextColor(int color, TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }

    public static void setTextTypeFace(Typeface typeface, TextView... textViews) {
        // A null typeface leaves every view unchanged.
        if (typeface == null) {
            return;
        }
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTypeface(typeface);
            }
        }
    }

}
