/*
 * Keeps a GridLayoutManager's span count in step with the view's measured width. init reads the
 * column width and creates the manager with one span. It also installs a span lookup that lets
 * position 0 fill the row when asked. onMeasure then recomputes the span count on each measure
 * pass. Subclasses tune this through defaultColumnWidth and columnExtraSpace.
 */
package com.talmelin.core.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;

/**
 * A RecyclerView on a grid whose column count follows its width: as many columns of
 * android:columnWidth (320dp when the layout gives none) as fit, at least one. With
 * setFirstItemSpecial(true) the first item (a header) takes a whole row.
 */
public class AutofitRecyclerView extends RecyclerView {

    private static final int DEFAULT_COLUMN_WIDTH_DP = 320;

    private GridLayoutManager manager;
    private int columnWidth;
    private boolean firstItemSpecial = false;

    public AutofitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // init runs inside the base constructors, before a subclass's own field initializers, so
        // an override of defaultColumnWidth must not depend on subclass instance fields.
        this.columnWidth = defaultColumnWidth();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutofitRecyclerView, 0, 0);
            // A layout value in any unit is converted to whole pixels; without one, the default
            // stays.
            this.columnWidth = a.getDimensionPixelSize(R.styleable.AutofitRecyclerView_android_columnWidth, this.columnWidth);
            a.recycle();
        }
        // Starts with one span; the real count is set on the first measure pass, once a width is
        // known.
        this.manager = new GridLayoutManager(context, 1);
        this.manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The flag is read at lookup time. With 3 spans, the header gets size 3 and every
                // other item gets 1.
                return firstItemSpecial && position == 0 ? manager.getSpanCount() : 1;
            }
        });
        setLayoutManager(this.manager);
    }

    /**
     * Column width in pixels used when the layout sets no android:columnWidth.
     */
    protected int defaultColumnWidth() {
        return dpToPx(DEFAULT_COLUMN_WIDTH_DP);
    }

    /**
     * Horizontal room that one column takes beside its width (see AutoFitGridRecyclerView).
     */
    protected int columnExtraSpace() {
        return 0;
    }

    protected int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * When true, the item at position 0 spans every column.
     */
    public void setFirstItemSpecial(boolean firstItemSpecial) {
        this.firstItemSpecial = firstItemSpecial;
        // Cached span indices were computed under the old flag, so they are dropped before the new
        // layout pass.
        this.manager.getSpanSizeLookup().invalidateSpanIndexCache();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Only the content width counts. Example: 1000px measured, 20px padding on each side and
        // 320px columns give 960 / 320 = 3 spans.
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width can be 0; then the span count is left as it is. A result below 1
        // is raised to one column.
        if (columnWidth > 0 && available > 0) {
            int spanCount = Math.max(1, available / (columnWidth + columnExtraSpace()));
            if (spanCount != manager.getSpanCount()) {
                manager.setSpanCount(spanCount);
            }
        }
    }
}
