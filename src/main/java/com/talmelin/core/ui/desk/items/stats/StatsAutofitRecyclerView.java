/*
 * Adds no behavior of its own: all three constructors pass straight to AutofitRecyclerView. Its
 * 320dp default column width and its measuring apply unchanged, and a layout can still set
 * android:columnWidth.
 */
package com.talmelin.core.ui.desk.items.stats;

import android.content.Context;
import android.util.AttributeSet;

import com.talmelin.core.ui.widgets.AutofitRecyclerView;

/**
 * The statistics list: the header (the first item, set special by DeskStatsFragment) over a grid
 * of content cards whose column count follows the width.
 */
public class StatsAutofitRecyclerView extends AutofitRecyclerView {

    public StatsAutofitRecyclerView(Context context) {
        super(context);
    }

    public StatsAutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatsAutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
