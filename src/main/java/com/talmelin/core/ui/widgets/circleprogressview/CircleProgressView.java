/*
 * Draws a round progress indicator entirely in onDraw. Each setter stores its value, or puts it
 * straight into one of the five Paint objects, then calls invalidate so the next draw uses it.
 * onDraw fits the rim circle into the padded area. It then draws either the fixed bar for value
 * or, while spinning, an arc whose angle comes from the time since spin(). The centered text comes
 * last. Spinning keeps itself going by asking for another frame on each draw, until stopSpinning
 * clears the flag.
 */
package com.talmelin.core.ui.widgets.circleprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round progress view: a filled circle inside a rim, and a bar along the rim that shows value
 * out of maxValue clockwise from the top. spin() replaces the bar with a turning arc until
 * stopSpinning(). The middle shows the value and its unit (TextMode.VALUE) or a text
 * (TextMode.TEXT); while spinning it shows it only if setShowTextWhileSpinning(true).
 */
public class CircleProgressView extends View {

    /**
     * Length of the turning arc, in degrees, and its speed, in degrees per second.
     */
    private static final float SPIN_ARC = 90f;
    private static final float SPIN_SPEED = 360f;

    /**
     * Paints are made once and reused on every draw; onDraw changes their stroke widths, colors
     * and text sizes in place, so a value set there stays until a later draw sets it again.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused rectangle for the bar's arc, reset on each draw so that no object is made per frame.
     */
    private final RectF arcBounds = new RectF();

    private int maxValue = 100;
    private int value = 0;
    private int barColor = Color.DKGRAY;
    /**
     * Boxed so that null can mark a color that was never set; no shown code sets it back to null
     * once set.
     */
    private Integer spinBarColor;
    /**
     * Widths in pixels; the constructor starts both at 4 dp, while the setters take pixels as
     * given.
     */
    private int barWidth;
    private int rimWidth;
    private String unit = "";
    private boolean unitVisible = false;
    private String text = "";
    private TextMode textMode = TextMode.VALUE;
    private boolean autoTextSize = false;
    private boolean showTextWhileSpinning = false;
    private boolean spinning = false;
    /**
     * Uptime in milliseconds when the current spin began; onDraw measures the arc's angle from it.
     */
    private long spinStart;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.barWidth = dpToPx(4);
        this.rimWidth = dpToPx(4);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.TRANSPARENT);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(spToPx(14));
        unitPaint.setTextAlign(Paint.Align.LEFT);
        unitPaint.setColor(Color.BLACK);
    }

    private int dpToPx(int dp) {
        // Rounds the dp size to whole pixels, e.g. 4 dp at a density of 1.5 gives 6 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public void setMaxValue(int maxValue) {
        // A max of 0 or below becomes 1, so the division by maxValue in onDraw never divides by
        // zero.
        this.maxValue = Math.max(1, maxValue);
        invalidate();
    }

    /**
     * Kept between 0 and maxValue.
     */
    public void setValue(int value) {
        // For example with maxValue 100, -5 becomes 0 and 150 becomes 100; clamping uses maxValue
        // as it is now, so setMaxValue comes first when both change.
        this.value = Math.max(0, Math.min(maxValue, value));
        invalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    /**
     * Color of the turning arc; the bar color when never set.
     */
    public void setSpinBarColor(int spinBarColor) {
        this.spinBarColor = spinBarColor;
        invalidate();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        invalidate();
    }

    public void setRimColor(int rimColor) {
        rimPaint.setColor(rimColor);
        invalidate();
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        invalidate();
    }

    public void setFillCircleColor(int fillCircleColor) {
        fillPaint.setColor(fillCircleColor);
        invalidate();
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setUnitColor(int unitColor) {
        unitPaint.setColor(unitColor);
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit != null ? unit : "";
        invalidate();
    }

    public void setUnitVisible(boolean unitVisible) {
        this.unitVisible = unitVisible;
        invalidate();
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        invalidate();
    }

    public void setTextMode(TextMode textMode) {
        this.textMode = textMode;
        invalidate();
    }

    /**
     * When true the text size follows the view's size so that the text fits inside the circle.
     */
    public void setAutoTextSize(boolean autoTextSize) {
        this.autoTextSize = autoTextSize;
        invalidate();
    }

    public void setShowTextWhileSpinning(boolean showTextWhileSpinning) {
        this.showTextWhileSpinning = showTextWhileSpinning;
        invalidate();
    }

    public void spin() {
        // Calling spin() again while already spinning keeps the first start time, so the arc does
        // not jump back.
        if (!spinning) {
            spinning = true;
            spinStart = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    public void stopSpinning() {
        // The next draw shows the bar for value again and stops asking for frames, because only
        // the spinning branch posts another invalidate.
        spinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size inside the padding; the circle uses the smaller side so it stays round and centered
        // along the longer one.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        // A view not yet laid out, or with padding larger than itself, draws nothing.
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        // Radius is that of the stroke centers, pulled in by half the wider stroke so neither rim
        // nor bar is clipped: a 200 px side with 12 px strokes gives radius (200 - 12) / 2 = 94.
        float stroke = Math.max(rimWidth, barWidth);
        float radius = (diameter - stroke) / 2;

        // The fill reaches the inner edge of the rim, half a rim width inside the rim's center
        // line.
        canvas.drawCircle(cx, cy, radius - rimWidth / 2f, fillPaint);
        rimPaint.setStrokeWidth(rimWidth);
        canvas.drawCircle(cx, cy, radius, rimPaint);

        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        barPaint.setStrokeWidth(barWidth);
        if (spinning) {
            barPaint.setColor(spinBarColor != null ? spinBarColor : barColor);
            // Angle grows SPIN_SPEED degrees per second and wraps at 360: 1.25 s after spin() it
            // is 450 % 360 = 90, so after the -90 offset the arc starts at 0, the right-hand side.
            float angle = ((SystemClock.uptimeMillis() - spinStart) * SPIN_SPEED / 1000f) % 360f;
            canvas.drawArc(arcBounds, angle - 90f, SPIN_ARC, false, barPaint);
            // Asks for the next frame, which draws again and so keeps the arc turning for as long
            // as spinning stays true.
            postInvalidateOnAnimation();
        } else if (value > 0) {
            barPaint.setColor(barColor);
            // Start -90 is the top; the sweep is the share of a full turn, e.g. value 25 of 100
            // gives 90 degrees, and value 0 leaves only the rim.
            canvas.drawArc(arcBounds, -90f, 360f * value / maxValue, false, barPaint);
        }

        if (spinning && !showTextWhileSpinning) {
            return;
        }
        // TEXT mode shows the text alone; VALUE mode shows the number and, when unitVisible, the
        // unit after it.
        String main = textMode == TextMode.TEXT ? text : Integer.toString(value);
        String suffix = textMode == TextMode.VALUE && unitVisible ? unit : "";
        // Nothing to draw, e.g. TEXT mode with an empty text.
        if (main.isEmpty() && suffix.isEmpty()) {
            return;
        }
        if (autoTextSize) {
            // Fit the text in 70% of the inner diameter, at most 40% of it in height.
            float inner = 2 * (radius - stroke);
            // Measures at a 100 px reference size with the unit at half of it, then scales: a run
            // 200 px wide with inner 150 gives 100 * 150 * 0.7 / 200 = 52.5, under the cap of 150
            // * 0.4 = 60. The floor of 1 also covers strokes so wide that inner is zero or
            // negative.
            textPaint.setTextSize(100f);
            unitPaint.setTextSize(50f);
            float measured = textPaint.measureText(main) + unitPaint.measureText(suffix);
            float size = measured > 0 ? 100f * inner * 0.7f / measured : inner * 0.4f;
            textPaint.setTextSize(Math.max(1f, Math.min(size, inner * 0.4f)));
        }
        // The unit is always drawn at half the main text size, whether that size came from the fit
        // above or from the constructor default.
        unitPaint.setTextSize(textPaint.getTextSize() / 2);
        float mainWidth = textPaint.measureText(main);
        float total = mainWidth + unitPaint.measureText(suffix);
        // Main text and unit form one run centered on cx; the unit starts where the main text
        // ends.
        float x = cx - total / 2;
        // ascent is negative, so this puts the middle of the font's ascent-to-descent span on cy,
        // centering the text vertically.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(main, x, baseline, textPaint);
        if (!suffix.isEmpty()) {
            canvas.drawText(suffix, x + mainWidth, baseline, unitPaint);
        }
    }
}
