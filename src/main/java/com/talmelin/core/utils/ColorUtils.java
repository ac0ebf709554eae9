/*
 * Reads color text into packed ARGB ints, derives variants from them and applies colors to views,
 * drawables and menu items. parse accepts hex, rgb() or rgba() and named colors, returns 0 when it
 * cannot read the text, and logs the failure. addBrightness and applyAlpha derive darker and faded
 * shades. The ColorStateList builders combine these shades into per-state tints for buttons,
 * inputs and switches. toCSSColor and toStringHex turn an int back into text.
 */
package com.talmelin.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Color parsing, formatting and tinting helpers. Colors are packed ARGB ints.
 */
public class ColorUtils {

    private static final String TAG = "ColorUtils";

    /**
     * Alpha applied to a color to show it disabled.
     */
    private static final float DISABLED_ALPHA = 0.38f;

    /**
     * Matches three numbers and an optional fourth, made only of digits and dots; negatives or
     * percentages fail here and fall through to Color.parseColor, which rejects them.
     */
    private static final Pattern RGBA_PATTERN = Pattern.compile(
            "^rgba?\\(\\s*([\\d.]+)\\s*,\\s*([\\d.]+)\\s*,\\s*([\\d.]+)\\s*(?:,\\s*([\\d.]+)\\s*)?\\)$",
            Pattern.CASE_INSENSITIVE);

    /**
     * Moves the brightness (the HSV value) of the color by the given amount, clamped to [0, 1]: a
     * positive amount lightens, a negative one darkens. Hue, saturation and alpha are kept.
     */
    public static int addBrightness(int color, float amount) {
        float r = Color.red(color) / 255f, g = Color.green(color) / 255f, b = Color.blue(color) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        // New brightness, e.g. max 0.78 and amount -0.1 gives 0.68; the clamp stops lightening at
        // white's value and darkening at black.
        float value = Math.max(0f, Math.min(1f, max + amount));
        if (max == 0f) {
            // Black has no hue: lightening gives a grey of the new value.
            int grey = Math.round(value * 255f);
            return Color.argb(Color.alpha(color), grey, grey, grey);
        }
        // Scaling the channels keeps hue and saturation; the smallest one is kept in proportion.
        float scale = value / max;
        float saturation = (max - min) / max;
        // Worked through for (200,100,50) and -0.1: max .784, min .196, value .684, scale .872,
        // saturation .75, newMin .171, giving (174,87,44).
        float newMin = value * (1f - saturation);
        return Color.argb(Color.alpha(color),
                channel(newMin + (r - min) * scale),
                channel(newMin + (g - min) * scale),
                channel(newMin + (b - min) * scale));
    }

    /**
     * Converts a 0 to 1 channel back to 0 to 255; the clamp absorbs float drift just past either
     * end.
     */
    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255f)));
    }

    /**
     * Multiplies the alpha of the color by the given factor (0 to 1).
     */
    public static int applyAlpha(int color, float alpha) {
        // The factor is clamped first, so a factor of 2 keeps the alpha and -1 gives 0; for
        // example alpha 255 × 0.38 rounds to 97.
        int newAlpha = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, alpha)));
        // Only the top byte is replaced; newAlpha is at most 255, so the shift cannot spill into
        // the sign beyond a valid alpha.
        return (color & 0x00FFFFFF) | (newAlpha << 24);
    }

    /**
     * Paints the visible pixels of the drawable with the color. The drawable itself is changed, so
     * callers pass a mutated drawable when it is shared. A null drawable is ignored.
     */
    public static void applyFilterColor(Drawable drawable, int color) {
        if (drawable == null) {
            return;
        }
        // SRC_ATOP draws the color only where the drawable already has pixels, keeping their
        // transparency.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Background tint for a colored button: the color, a darker shade while pressed, and a faded
     * color while disabled.
     */
    public static ColorStateList forColoredButton(Context context, int color) {
        // A ColorStateList uses the first state set that matches, so disabled comes before pressed
        // (a disabled button never shows the pressed shade) and the empty set comes last as the
        // fallback.
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        applyAlpha(color, DISABLED_ALPHA),
                        addBrightness(color, -.1f),
                        color
                });
    }

    /**
     * Tint list for a control drawn in one color, faded while disabled.
     */
    public static ColorStateList getColorStateList(Context context, int color) {
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                },
                new int[]{
                        applyAlpha(color, DISABLED_ALPHA),
                        color
                });
    }

    /**
     * Black or white, whichever has the higher contrast ratio on the given background color. A
     * null color counts as a white background.
     */
    public static int getContrastedColor(Integer color) {
        if (color == null) {
            return Color.BLACK;
        }
        // The text color with the higher contrast ratio against the opaque background wins.
        int background = color | 0xFF000000;
        double withWhite = androidx.core.graphics.ColorUtils.calculateContrast(Color.WHITE, background);
        double withBlack = androidx.core.graphics.ColorUtils.calculateContrast(Color.BLACK, background);
        return withWhite >= withBlack ? Color.WHITE : Color.BLACK;
    }

    /**
     * Box stroke colors for a text input: the active color while focused, the normal color
     * otherwise, faded while disabled.
     */
    public static ColorStateList getMyColorStateList(Context context, int activeColor, int normalColor) {
        // Focused and hovered share the active color; disabled is listed first, so a focused but
        // disabled input still looks faded.
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_hovered},
                        new int[]{}
                },
                new int[]{
                        applyAlpha(normalColor, DISABLED_ALPHA),
                        activeColor,
                        activeColor,
                        normalColor
                });
    }

    /**
     * Paints the image of the view with the color. A null view is ignored.
     */
    public static void imageViewColorFilter(ImageView imageView, int color) {
        if (imageView == null) {
            return;
        }
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Reads "#RGB", "#RRGGBB", "#AARRGGBB", "rgb(r,g,b)", "rgba(r,g,b,a)" (a from 0 to 1) and the
     * color names that Android knows. Null, blank or unreadable text gives 0 (transparent).
     */
    public static int parse(String color) {
        if (StringUtils.isBlank(color)) {
            return 0;
        }
        String value = color.trim();
        try {
            // Channels are rounded and clamped, e.g. "rgb(300, 12.6, 0)" gives 255, 13, 0; alpha
            // "0.5" gives 127.5, which rounds to 128.
            Matcher matcher = RGBA_PATTERN.matcher(value);
            if (matcher.matches()) {
                int r = clampChannel(Float.parseFloat(matcher.group(1)));
                int g = clampChannel(Float.parseFloat(matcher.group(2)));
                int b = clampChannel(Float.parseFloat(matcher.group(3)));
                int a = 255;
                if (matcher.group(4) != null) {
                    a = clampChannel(Float.parseFloat(matcher.group(4)) * 255f);
                }
                return Color.argb(a, r, g, b);
            }
            // For example "#f80" becomes "#ff8800"; other lengths go to Color.parseColor
            // unchanged.
            if (value.startsWith("#") && value.length() == 4) {
                // "#RGB" is the short form of "#RRGGBB".
                char r = value.charAt(1), g = value.charAt(2), b = value.charAt(3);
                value = "#" + r + r + g + g + b + b;
            }
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Unknown color '" + color + "'");
            return 0;
        }
    }

    /**
     * Unlike channel, the input is already on the 0 to 255 scale.
     */
    private static int clampChannel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /**
     * Sets the fill color of the view's background, keeping its shape when it is a shape drawable.
     * A view without background gets a plain color background.
     */
    public static void setBackgroundViewColor(View view, int color) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else if (background != null) {
            DrawableCompat.setTint(DrawableCompat.wrap(background).mutate(), color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Gives the view a background filled with one color and outlined with another, stroke width in
     * pixels. A shape background keeps its shape and corners.
     */
    public static void setBackgroundViewColors(View view, int backgroundColor, int strokeColor, int strokeWidth) {
        if (view == null) {
            return;
        }
        GradientDrawable shape;
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            // An existing shape is reused, so its corners and shape survive; any other background
            // is replaced by a plain rectangle.
            shape = (GradientDrawable) background.mutate();
        } else {
            shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
        }
        shape.setColor(backgroundColor);
        shape.setStroke(strokeWidth, strokeColor);
        view.setBackground(shape);
    }

    /**
     * Tints the compound drawables of the text view with a color resource.
     */
    public static void setCompoundDrawableTintRes(TextView textView, int colorRes) {
        if (textView == null) {
            return;
        }
        // The resource is resolved with the view's own context, so its theme applies.
        int color = ContextCompat.getColor(textView.getContext(), colorRes);
        TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color));
        // SRC_IN replaces the drawables' color and keeps their alpha, so icons keep their outline.
        TextViewCompat.setCompoundDrawableTintMode(textView, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Colors the progress and the thumb of the seek bar.
     */
    public static void setSeekBarColor(SeekBar seekBar, Integer color) {
        if (seekBar == null || color == null) {
            return;
        }
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        seekBar.setProgressTintList(colorStateList);
        seekBar.setThumbTintList(colorStateList);
    }

    /**
     * Draws the switch in the color while checked; unchecked it keeps grey tones.
     */
    public static void setSwitchColor(Switch switchView, Integer color) {
        if (switchView == null || color == null) {
            return;
        }
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        // Checked: the color on the thumb and the same color at half alpha on the track; otherwise
        // fixed light and mid greys.
        switchView.setThumbTintList(new ColorStateList(states, new int[]{color, Color.rgb(0xEC, 0xEC, 0xEC)}));
        switchView.setTrackTintList(new ColorStateList(states, new int[]{applyAlpha(color, 0.5f), Color.rgb(0xB2, 0xB2, 0xB2)}));
    }

    /**
     * Tints the image of the view with the color.
     */
    public static void setTint(ImageView imageView, int color) {
        if (imageView == null) {
            return;
        }
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }

    /**
     * Tints the icon of the menu item with the color.
     */
    public static void setTint(MenuItem item, int color) {
        if (item == null || item.getIcon() == null) {
            return;
        }
        // The icon is wrapped and mutated, then set back, so other items that share the drawable
        // keep their color.
        Drawable icon = DrawableCompat.wrap(item.getIcon()).mutate();
        DrawableCompat.setTint(icon, color);
        item.setIcon(icon);
    }

    /**
     * Tints the image of the view with a color resource.
     */
    public static void setTintRes(ImageView imageView, int colorRes) {
        if (imageView == null) {
            return;
        }
        setTint(imageView, ContextCompat.getColor(imageView.getContext(), colorRes));
    }

    /**
     * Tints the icon of the menu item with a color resource.
     */
    public static void setTintRes(Context context, MenuItem item, int colorRes) {
        setTint(item, ContextCompat.getColor(context, colorRes));
    }

    /**
     * CSS form of the color, "rgba(r,g,b,a)" with a from 0 to 1, for styles injected in web pages.
     */
    public static String toCSSColor(int color) {
        // Locale.US keeps a dot as the decimal mark; alpha 128 prints as 0.50.
        return String.format(Locale.US, "rgba(%d,%d,%d,%.2f)",
                Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
    }

    /**
     * "#RRGGBB" in upper case; the alpha is dropped.
     */
    public static String toStringHex(int color) {
        // The mask drops the alpha and %06X pads with zeros, e.g. 0xFF00FF00 gives "#00FF00".
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
