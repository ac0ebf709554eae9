package com.talmelin.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout that paints a filled isosceles triangle pointing up, with its base along the bottom edge
 * and its apex at the top centre.
 */
public class Triangle extends LinearLayout {

    private final Context context;
    private final Path path = new Path();
    private final Paint paint = new Paint();

    public int mColorId;

    public Triangle(Context context) {
        super(context);
        this.context = context;
        setWillNotDraw(false);
    }

    public Triangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWillNotDraw(false);
        // Only the XML constructor sets gray; with the code-only constructor the color stays 0
        // until mColorId is assigned.
        mColorId = Color.GRAY;
    }

    private void updatePath() {
        paint.setAntiAlias(true);
        paint.setColor(mColorId);
        paint.setStyle(Paint.Style.FILL);

        path.reset();
        path.moveTo(getWidth(), getHeight());
        // Integer division: for a width of 101, the apex sits at x = 50.
        path.lineTo(getWidth() / 2, 0);
        path.lineTo(0, getHeight());
        path.lineTo(getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on every draw so it follows size and color changes; a LinearLayout
        // draws itself only if it is not marked as will-not-draw, which the constructors clear.
        updatePath();
        canvas.drawPath(path, paint);
    }

}
