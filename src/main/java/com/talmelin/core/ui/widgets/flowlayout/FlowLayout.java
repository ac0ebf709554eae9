/*
 * Measures and places children in wrapped rows, and onMeasure and onLayout use the same
 * row-breaking rule. A child joins the current row unless the row already holds a child and the
 * row, plus spacing, plus the child would pass the width inside the padding. onMeasure sizes the
 * layout from the widest row and the sum of row heights. onLayout repeats the breaks against the
 * final width and positions each child with its margins. The LayoutParams overrides make every
 * child carry MarginLayoutParams, which both passes cast to.
 */
package com.talmelin.core.ui.widgets.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.talmelin.core.R;

/**
 * Lays its children out in rows, left to right, and starts a new row when the next child does not
 * fit. Children keep their margins; fl_horizontalSpacing and fl_verticalSpacing add room between
 * children and between rows. android:gravity (start, center_horizontal or end) places each row.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gaps in pixels, read from the layout attributes; 0 when not set or when the view is made in
     * code.
     */
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Only its horizontal part is used, by onLayout.
     */
    private int gravity = Gravity.START;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // The TypedArray is recycled once all three attributes are read, as the platform
            // requires.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GtFlowLayout, 0, 0);
            this.horizontalSpacing = a.getDimensionPixelSize(R.styleable.GtFlowLayout_fl_horizontalSpacing, 0);
            this.verticalSpacing = a.getDimensionPixelSize(R.styleable.GtFlowLayout_fl_verticalSpacing, 0);
            this.gravity = a.getInt(R.styleable.GtFlowLayout_android_gravity, Gravity.START);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child fits on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the layout's own specs minus padding and its margins,
            // with nothing counted as used, so any child may take the full width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first child of a row has no spacing before it; later ones add horizontalSpacing.
            // E.g. with maxLineWidth 300, a row at 250 and spacing 10, a 50 px child needs 310 and
            // starts a new row.
            int needed = lineEmpty ? childWidth : lineWidth + horizontalSpacing + childWidth;
            // A lone child wider than the line still gets a row of its own, so no row is ever
            // empty.
            if (!lineEmpty && needed > maxLineWidth) {
                widest = Math.max(widest, lineWidth);
                // A finished row adds its height plus the gap below it; the last row is added
                // after the loop without a gap.
                height += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            lineEmpty = false;
        }
        // With no visible children, width and height come from the padding alone.
        if (!lineEmpty) {
            widest = Math.max(widest, lineWidth);
            height += lineHeight;
        }

        int width = widest + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize takes the parent's size under EXACTLY, the smaller of the two under AT_MOST,
        // and the wanted size under UNSPECIFIED.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width the parent gave, so rows break differently from onMeasure when that
        // width differs from the measured one.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int first = 0;
        int count = getChildCount();
        // Each pass takes children from first up to end, exclusive, as one row; end always moves
        // past first, so the loop ends.
        while (first < count) {
            // Collect the children of one row, then place them.
            int lineWidth = 0;
            int lineHeight = 0;
            int end = first;
            boolean lineEmpty = true;
            for (; end < count; end++) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int needed = lineEmpty ? childWidth : lineWidth + horizontalSpacing + childWidth;
                // Same break rule as onMeasure, so rows match as long as the width does.
                if (!lineEmpty && needed > maxLineWidth) {
                    break;
                }
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                lineEmpty = false;
            }

            // START and END become LEFT or RIGHT for the layout direction, and anything but RIGHT
            // or CENTER_HORIZONTAL is laid out from the left; e.g. centered, maxLineWidth 300 with
            // a 240 px row starts 30 px in.
            int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int left = getPaddingLeft();
            if (horizontal == Gravity.RIGHT) {
                left += maxLineWidth - lineWidth;
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left += (maxLineWidth - lineWidth) / 2;
            }
            for (int i = first; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // Moves past the child with its margins and the gap, the same widths that were
                // summed into lineWidth.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + horizontalSpacing;
            }
            // Rows stack with verticalSpacing between them; each row is as tall as its tallest
            // child with margins, and children sit at its top.
            top += lineHeight + verticalSpacing;
            first = end;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params that fail this check are converted by generateLayoutParams(LayoutParams) when a
        // child is added, so the casts in both passes hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the given params already have them; other params keep only width
        // and height.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
