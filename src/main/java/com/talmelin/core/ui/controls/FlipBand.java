/*
 * Draws a diagonal coloured band with centred text across the top-left corner of the view, like a
 * corner ribbon. Text, colour and size come from XML attributes or the setters. updatePaint turns
 * them into the shared textPaint and caches the text width and the font's bottom metric, which
 * onDraw uses to place and size the band. A setter that changes anything measured must call
 * updatePaint before invalidate, so that onDraw reads fresh measurements.
 */
package com.talmelin.core.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.talmelin.core.R;

public class FlipBand extends View {
    /**
     * These are the defaults kept when the matching styled attribute is absent. A textSize of 0
     * stays in force until fb_textSize or setTextSize supplies a size.
     */
    private int textColor = Color.RED;
    private int backgroundColor = Color.TRANSPARENT;
    private String text;
    private float textSize = 0;
    private Typeface typeFace;
    private TextPaint textPaint;
    /**
     * Both are cached by updatePaint. textWidth is the text's advance width, used to centre it
     * horizontally; textBottom is the font's bottom metric, which scales the band's thickness and
     * offset in onDraw.
     */
    private float textWidth;
    private float textBottom;


    public FlipBand(Context context) {
        super(context);
        init(null, 0);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeFace() {
        return typeFace;
    }

    /**
     * Reads the fb_* attributes. With the null attrs from the one-argument constructor, only
     * defStyle and the theme can supply values; otherwise the field defaults stay. The TypedArray
     * is recycled before textPaint is built, so it must not be read after that point.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.FlipBand, defStyle, 0);

        text = a.getString(R.styleable.FlipBand_fb_text);

        textColor = a.getColor(R.styleable.FlipBand_fb_textColor,
                textColor);

        textSize = a.getDimension(R.styleable.FlipBand_fb_textSize,
                textSize);

        if (a.hasValue(R.styleable.FlipBand_fb_backgroundColor)) {
            backgroundColor = a.getColor(R.styleable.FlipBand_fb_backgroundColor, backgroundColor);
        }

        a.recycle();

        // Update TextPaint and text measurements from attributes
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

        updatePaint();
    }

    private void updatePaint() {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        // The width is measured on the current text. A null text here, which happens when fb_text
        // is unset, is measured as zero width.
        textWidth = text == null ? 0 : textPaint.measureText(text);
        textBottom = textPaint.getFontMetrics().bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int rectangleWidth = getWidth() - paddingLeft - paddingRight;
        int rectangleHeight = getHeight() - paddingTop - paddingBottom;

        Paint paint = new Paint();
        paint.setColor(backgroundColor);

        // The typeface is copied into textPaint only here, so a face given to setTypeFace takes
        // effect on the next draw.
        if (getTypeFace() != null) {
            textPaint.setTypeface(getTypeFace());
        }

        // Ticket Label
        int minimum = Math.min(rectangleWidth, rectangleHeight);
        int height4 = minimum / 4;

        canvas.save();
        // (int) textBottom is truncated before multiplying: a textBottom of 3.7 gives an offset of
        // 3*14 = 42. On a 200x200 view with no padding this translates by (-58, -58), so the
        // centre (100, 100) lands at (42, 42). The -45 degree rotation around it makes the band
        // rise to the right through that point, crossing the top-left corner.
        canvas.translate(-rectangleWidth / 2 + (int) textBottom * 14, -rectangleHeight / 2 + (int) textBottom * 14);
        canvas.rotate(-45, rectangleWidth / 2, rectangleHeight / 2);
        // The band spans from -height to width+height so its ends stay outside the view after
        // rotation. It is 8*(int)textBottom thick, centred on the middle line: 24 px for a
        // truncated bottom of 3.
        Rect ticketRectangle = new Rect(-rectangleHeight, rectangleHeight / 2 - (int) textBottom * 4, rectangleWidth + rectangleHeight, rectangleHeight / 2 + (int) textBottom * 4);
        canvas.drawRect(ticketRectangle, paint);

        if (text != null) {
            drawCenteredText(text,
                    rectangleWidth / 2,
                    rectangleHeight / 2,
                    textPaint,
                    canvas);
        }

        // Pairs with save() so the translate and rotate do not affect later drawing on this
        // canvas.
        canvas.restore();
    }

    /**
     * Overrides View's method without calling super. The colour only fills the band, and the
     * view's own background is left unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    /**
     * Centres the text around (x, y) using the cached textWidth. Because ascent is negative,
     * subtracting (descent + ascent) / 2 moves the baseline down. With ascent -20, descent 5 and y
     * 100, the baseline is 107.5, truncated to 107.
     */
    private void drawCenteredText(String text, float x, float y, Paint paint, Canvas canvas) {
        canvas.drawText(text,
                (x - textWidth / 2),
                (int) (y - (textPaint.descent() + textPaint.ascent()) / 2),
                textPaint);
    }

    public void setText(String text) {
        this.text = text;
        updatePaint();
        invalidate();
    }

    public void setTextColor(int argb) {
        textColor = argb;
        updatePaint();
        invalidate();
    }

    public void setTextSize(float size) {
        textSize = size;
        updatePaint();
        invalidate();
    }

    /**
     * Does not call invalidate or updatePaint, so the new face appears only on the next redraw.
     */
    public void setTypeFace(Typeface t) {
        typeFace = t;
    }

    public FlipBand(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public FlipBand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

}
