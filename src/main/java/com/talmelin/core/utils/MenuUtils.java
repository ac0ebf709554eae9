/*
 * Tints every icon of a top-bar menu in one color chosen from the context. setMenuItemsColor picks
 * the color once, and tintMenu walks the items and recurses into sub-menus so that nested icons
 * get the same color.
 */
package com.talmelin.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.talmelin.core.R;
import com.talmelin.core.ui.BaseActivity;

/**
 * Helpers for top-bar menus.
 */
public class MenuUtils {

    /**
     * Tints the icon of every item, sub-menu items included, with the top-bar foreground color of
     * the screen, so the icons match the bar they sit on. Outside a BaseActivity the high-emphasis
     * text color is used. Items without an icon are left as they are.
     */
    public static void setMenuItemsColor(Context context, Menu menu) {
        if (context == null || menu == null) {
            return;
        }
        // The screen's own top-bar color is used when the context is a BaseActivity; a wrapped
        // context, such as a ContextThemeWrapper, gets the resource color instead.
        int color = (context instanceof BaseActivity)
                ? ((BaseActivity) context).topBarForegroundColor()
                : ContextCompat.getColor(context, R.color.HighEmphasis);
        tintMenu(menu, color);
    }

    /**
     * Depth-first over items in menu order; each sub-menu is handled as soon as its item is
     * reached.
     */
    private static void tintMenu(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                // The wrapped copy is mutated so other users of the same drawable keep their color.
                Drawable wrapped = DrawableCompat.wrap(icon).mutate();
                DrawableCompat.setTint(wrapped, color);
                item.setIcon(wrapped);
            }
            if (item.hasSubMenu()) {
                tintMenu(item.getSubMenu(), color);
            }
        }
    }
}
