/*
 * Narrows the base autofit grid for covers by overriding its two hooks: a smaller default column
 * width, and extra room per column for the item offsets.
 */
package com.talmelin.core.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shelf's grid of book covers: columns of android:columnWidth (140dp when the layout gives
 * none), each also taking the item space on both sides that the ItemOffsetDecoration adds.
 */
public class AutoFitGridRecyclerView extends AutofitRecyclerView {

    private static final int DEFAULT_COLUMN_WIDTH_DP = 140;

    private int itemSpace = 0;

    public AutoFitGridRecyclerView(Context context) {
        super(context);
    }

    public AutoFitGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitGridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int defaultColumnWidth() {
        return dpToPx(DEFAULT_COLUMN_WIDTH_DP);
    }

    @Override
    protected int columnExtraSpace() {
        // Doubled because the offset sits on both the left and the right of each item. With
        // itemSpace 8px and 140dp at density 2 (280px), each column needs 296px, so a 900px width
        // gives 3 columns.
        return 2 * itemSpace;
    }

    /**
     * The offset in pixels put around each item, counted when the column count is computed.
     */
    public void setItemSpace(int itemSpace) {
        // Negative values are clamped to 0; requestLayout reruns onMeasure so the column count
        // follows the new space.
        this.itemSpace = Math.max(0, itemSpace);
        requestLayout();
    }
}
