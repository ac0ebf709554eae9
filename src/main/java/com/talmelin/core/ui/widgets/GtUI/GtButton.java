/*
 * Draws the button's whole look in code from the theme's colors. init reads the type from XML and
 * sets the font. applyType then builds three rounded shapes, for disabled, pressed and normal, and
 * a matching text color list; setType rebuilds them. currentTheme is shared with GtTextView, so
 * both widgets fall back to a fresh default theme when no config is loaded.
 */
package com.talmelin.core.ui.widgets.GtUI;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.config.v4.app.ConfigAppTheme;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.FontManager;

/**
 * A button drawn from the current config theme: the type picks the look, the theme gives the
 * colors and the semi-bold font. Its text comes from the layout's "@KEY" tag, which
 * LocalizationManager.localizeView translates, or from setText.
 * Types: 0 filled with the primary color, 1 filled with the secondary color, 2 outlined in the
 * primary color on a transparent background. A disabled button of any type uses the disabled color.
 */
public class GtButton extends AppCompatButton {

    private static final int TYPE_PRIMARY = 0;
    private static final int TYPE_SECONDARY = 1;
    private static final int TYPE_OUTLINED = 2;

    /**
     * Stays primary when the layout sets no gtButtonType.
     */
    private int type = TYPE_PRIMARY;

    public GtButton(Context context) {
        super(context);
        init(context, null);
    }

    public GtButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GtButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GtButton, 0, 0);
            this.type = a.getInt(R.styleable.GtButton_gtButtonType, TYPE_PRIMARY);
            a.recycle();
        }
        // Text keeps the case it was given, instead of the platform's upper-case button default.
        setAllCaps(false);
        // The font is set only here; setType changes colors and shapes but leaves the typeface
        // alone.
        setTypeface(FontManager.getInstance().getTypeFace(context, currentTheme().fontSemiBold.getValue()));
        applyType();
    }

    /**
     * Changes the look at run time (see the type list above); an unknown value is drawn as the
     * primary type.
     */
    public void setType(int type) {
        // The same type does nothing, so repeated calls don't rebuild the drawables.
        if (this.type != type) {
            this.type = type;
            applyType();
        }
    }

    private void applyType() {
        ConfigAppTheme theme = currentTheme();
        // Missing theme colors fall back: primary to dark grey, disabled to grey, and secondary to
        // the primary color.
        int primary = colorOf(theme.primaryColor.getValue(), Color.DKGRAY);
        int disabled = colorOf(theme.disabledColor.getValue(), Color.GRAY);
        int fill;
        int text;
        if (type == TYPE_OUTLINED) {
            fill = Color.TRANSPARENT;
            text = primary;
        } else {
            fill = type == TYPE_SECONDARY ? colorOf(theme.secondaryColor.getValue(), primary) : primary;
            // The text color is picked from the fill's brightness, so a light secondary fill gets
            // dark text.
            text = readableOn(fill);
        }

        // Corner radius 4dp and stroke 1dp; at density 2 that is 8px and 2px.
        float radius = dp(4);
        int stroke = Math.round(dp(1));

        GradientDrawable enabledShape = new GradientDrawable();
        enabledShape.setCornerRadius(radius);
        enabledShape.setColor(fill);
        if (type == TYPE_OUTLINED) {
            enabledShape.setStroke(stroke, primary);
        }

        GradientDrawable pressedShape = new GradientDrawable();
        pressedShape.setCornerRadius(radius);
        // Pressed: the fill darkens, or an outlined button gets a light wash of its color.
        pressedShape.setColor(type == TYPE_OUTLINED ? (primary & 0x00FFFFFF) | 0x33000000 : darker(fill));
        if (type == TYPE_OUTLINED) {
            pressedShape.setStroke(stroke, primary);
        }

        GradientDrawable disabledShape = new GradientDrawable();
        disabledShape.setCornerRadius(radius);
        if (type == TYPE_OUTLINED) {
            disabledShape.setColor(Color.TRANSPARENT);
            disabledShape.setStroke(stroke, disabled);
        } else {
            disabledShape.setColor(disabled);
        }

        StateListDrawable background = new StateListDrawable();
        // StateListDrawable takes the first matching state set. Disabled must therefore come
        // before pressed, and the empty set comes last to catch every other state.
        background.addState(new int[]{-android.R.attr.state_enabled}, disabledShape);
        background.addState(new int[]{android.R.attr.state_pressed}, pressedShape);
        background.addState(new int[]{}, enabledShape);
        setBackground(background);

        // Outlined buttons use the disabled color for text on their transparent fill; filled types
        // pick text that reads on the disabled fill.
        int disabledText = type == TYPE_OUTLINED ? disabled : readableOn(disabled);
        // The first match wins here too, so the disabled entry must stay before the empty
        // catch-all.
        setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{disabledText, text}));
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static int colorOf(Integer value, int fallback) {
        return value != null ? value : fallback;
    }

    /**
     * White on dark fills, the theme's dark grey on light ones (relative luminance above one half).
     */
    private static int readableOn(int fill) {
        // Weights 0.299, 0.587 and 0.114 per channel, scaled to 0..1. Pure yellow gives (0.299*255
        // + 0.587*255)/255 = 0.886, so dark text; pure blue gives 0.114, so white.
        double luminance = (0.299 * Color.red(fill) + 0.587 * Color.green(fill) + 0.114 * Color.blue(fill)) / 255;
        return luminance > 0.5 ? colorOf(currentTheme().fontDarkGrey.getValue(), Color.BLACK) : Color.WHITE;
    }

    private static int darker(int color) {
        // Each channel drops to four fifths by integer division, with alpha unchanged: 200 becomes
        // 160.
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }

    /**
     * The theme of the loaded config, or the built-in default theme while no config is loaded.
     */
    static ConfigAppTheme currentTheme() {
        ConfigApp config = ConfigManager.getInstance().getConfigApp();
        // A null at either step selects the default theme, so callers never receive null.
        ConfigAppTheme theme = config != null ? config.theme.getTheme() : null;
        // When no theme is available, a new default object is built on every call.
        return theme != null ? theme : new ConfigAppTheme();
    }
}
