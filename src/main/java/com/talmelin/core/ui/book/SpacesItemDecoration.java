/*
 * Adds the same gap around every RecyclerView item. Each item gets half the gap on all sides, and
 * the list gets half the gap as padding, so there is a full gap between items and at the edges.
 * For example, a spaceSize of 16 gives 8 per side, so two neighbouring items end up 16 apart.
 */
package com.talmelin.core.ui.book;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Add spacing around elements of a RecyclerView
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public SpacesItemDecoration(int spaceSize) {
        this.halfSpacing = spaceSize / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Padding is set only when it differs from half the gap, so it is not set again for every
        // item. Turning off clip-to-padding lets items scroll through the padding area.
        if(parent.getPaddingLeft() != halfSpacing) {
            parent.setPadding(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
            parent.setClipToPadding(false);
        }

        outRect.top = halfSpacing;
        outRect.bottom = halfSpacing;
        outRect.left = halfSpacing;
        outRect.right = halfSpacing;
    }
}
