/*
 * Keeps two integer values inside a fixed range and maps them to pixel positions. The constructor
 * fixes the range and the paints, and onMeasure sizes the height to one thumb. onDraw draws the
 * track, the selected segment and the two thumbs. onTouchEvent picks a thumb at touch-down and
 * moves it on every later event. setSelectedRange sets values in code, and the getters read them
 * back.
 */
package com.talmelin.core.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.managers.ConfigManager;

/**
 * A horizontal bar with two thumbs that select a range between rsb_min and rsb_max (0 and 100 by
 * default). Dragging a thumb moves it without passing the other one; the selected part of the
 * track is drawn in the theme's primary color.
 */
public class RangeSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min = 0;
    private int max = 100;
    private int selectedMin;
    private int selectedMax;
    /**
     * Set once from 10dp; it also sets the stroke widths and the view height.
     */
    private final float thumbRadius;
    /**
     * 0 none, 1 the min thumb, 2 the max thumb; chosen on ACTION_DOWN for the whole gesture.
     */
    private int touchedThumb = 0;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, 0, 0);
            this.min = a.getInt(R.styleable.RangeSeekBar_rsb_min, 0);
            this.max = a.getInt(R.styleable.RangeSeekBar_rsb_max, 100);
            a.recycle();
        }
        // An empty or inverted range becomes one unit wide, so valueToX never divides by zero;
        // rsb_min 5 with rsb_max 3 gives 5 to 6.
        if (this.max <= this.min) {
            this.max = this.min + 1;
        }
        // The whole range starts selected.
        this.selectedMin = this.min;
        this.selectedMax = this.max;
        this.thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        ConfigApp config = ConfigManager.getInstance().getConfigApp();
        Integer primary = config != null ? config.getPrimaryColor() : null;
        // A color of 0 counts as unset.
        int color = primary != null && primary != 0 ? primary : Color.DKGRAY;
        trackPaint.setColor(0xFFCCCCCC);
        trackPaint.setStrokeWidth(thumbRadius / 3);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(color);
        rangePaint.setStrokeWidth(thumbRadius / 2);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one thumb diameter plus vertical padding, so the thumbs fit; the width
        // follows the parent's spec.
        int height = Math.round(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float valueToX(int value) {
        // Thumb centers are inset by the radius, so a thumb at either end stays inside the view.
        // With width 520px, no padding, radius 20px and range 0 to 100, value 50 maps to 20 + 480
        // * 0.5 = 260.
        float start = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        return start + width * (value - min) / (float) (max - min);
    }

    private int xToValue(float x) {
        float start = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Before layout, or when padding and thumbs fill the view, every touch maps to min.
        if (width <= 0) {
            return min;
        }
        // Inverse of valueToX, rounded to the nearest value and clamped to the range. In the
        // example above, x 140 gives round(120 * 100 / 480) = 25.
        int value = min + Math.round((x - start) * (max - min) / width);
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track sits on the thumbs' center line.
        float y = getPaddingTop() + thumbRadius;
        canvas.drawLine(valueToX(min), y, valueToX(max), y, trackPaint);
        float left = valueToX(selectedMin);
        float right = valueToX(selectedMax);
        // The selected segment is drawn over the grey track, and the thumbs last, so they cover
        // both line ends.
        canvas.drawLine(left, y, right, y, rangePaint);
        canvas.drawCircle(left, y, thumbRadius, thumbPaint);
        canvas.drawCircle(right, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The nearer thumb is taken; on a tie the one the finger moves towards wins later.
                float toMin = Math.abs(event.getX() - valueToX(selectedMin));
                float toMax = Math.abs(event.getX() - valueToX(selectedMax));
                // When both thumbs share one x, a touch left of them takes the min thumb and any
                // other touch takes the max thumb. The pair can then still be pulled apart in
                // either direction.
                touchedThumb = toMin < toMax || (toMin == toMax && event.getX() < valueToX(selectedMin)) ? 1 : 2;
                // Asks the parent, for example a scrolling container, not to take over the drag
                // until the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb jumps to the finger at once, even on a plain tap.
                moveThumb(event.getX());
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is applied while touchedThumb still names the thumb; clearing
                // it afterwards makes later moveThumb calls do nothing.
                moveThumb(event.getX());
                touchedThumb = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Reports the finished gesture as a click, so click listeners and accessibility
                // services see it.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public int getSelectedMin() {
        return selectedMin;
    }

    public int getSelectedMax() {
        return selectedMax;
    }

    public void setSelectedRange(int from, int to) {
        // Both ends are clamped into the range, and the max is kept at least the min. With range 0
        // to 100, (80, 30) gives 80 to 80 and (-5, 120) gives 0 to 100.
        selectedMin = Math.max(min, Math.min(max, from));
        selectedMax = Math.max(selectedMin, Math.min(max, to));
        // No callback is made; only a redraw is requested.
        invalidate();
    }

    private void moveThumb(float x) {
        int value = xToValue(x);
        if (touchedThumb == 1) {
            // A thumb stops at the other one instead of crossing it, so selectedMin never exceeds
            // selectedMax.
            selectedMin = Math.min(value, selectedMax);
        } else if (touchedThumb == 2) {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
    }
}
