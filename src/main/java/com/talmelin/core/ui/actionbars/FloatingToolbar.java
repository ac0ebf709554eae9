/*
 * A card view that lays out like MaterialCardView and only logs its measured size after each
 * measure pass; the three constructors pass straight through for code and XML inflation.
 */
package com.talmelin.core.ui.actionbars;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.google.android.material.card.MaterialCardView;

public class FloatingToolbar extends MaterialCardView {
    public FloatingToolbar(Context context) {
        super(context);
    }

    public FloatingToolbar(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FloatingToolbar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Logged after super.onMeasure so the reported size is the one just computed.
        Log.d("selection", "FloatingToolbar.onMeasure "  + getMeasuredWidth() + "x" + getMeasuredHeight());
    }
}
