/*
 * Applies the theme's font and text color once, at construction. init works out a weight and maps
 * it to one of the theme's three font names. It loads that typeface through FontManager and sets
 * the theme color only when the layout gave none.
 */
package com.talmelin.core.ui.widgets.GtUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigAppTheme;
import com.talmelin.core.managers.FontManager;

/**
 * A text view in the config theme's font and text color. The font weight comes from the gtFont
 * attribute (normal, semibold, bold), else from the layout's textStyle; the color is the theme's
 * dark grey unless the layout sets android:textColor. Its text comes from the layout's "@KEY" tag,
 * which LocalizationManager.localizeView translates, or from setText.
 */
public class GtTextView extends AppCompatTextView {

    private static final int FONT_NORMAL = 0;
    private static final int FONT_SEMIBOLD = 1;
    private static final int FONT_BOLD = 2;

    public GtTextView(Context context) {
        super(context);
        init(context, null);
    }

    public GtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Typeface current = getTypeface();
        // The starting point comes from the typeface that the layout's textStyle set: bold gives
        // bold, and anything else, italic included, gives normal.
        int font = current != null && current.isBold() ? FONT_BOLD : FONT_NORMAL;
        boolean hasTextColor = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GtTextView, 0, 0);
            // gtFont overrides the textStyle choice when present.
            font = a.getInt(R.styleable.GtTextView_gtFont, font);
            hasTextColor = a.hasValue(R.styleable.GtTextView_android_textColor);
            a.recycle();
        }

        ConfigAppTheme theme = GtButton.currentTheme();
        // Values other than 1 and 2 get the normal font.
        String fontName = font == FONT_BOLD ? theme.fontBold.getValue()
                : font == FONT_SEMIBOLD ? theme.fontSemiBold.getValue()
                : theme.fontNormal.getValue();
        setTypeface(FontManager.getInstance().getTypeFace(context, fontName));
        // With no theme dark grey, the view keeps whatever color the superclass gave it.
        if (!hasTextColor && theme.fontDarkGrey.getValue() != null) {
            setTextColor(theme.fontDarkGrey.getValue());
        }
    }
}
