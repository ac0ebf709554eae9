package com.talmelin.core.utils.audiolib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talmelin.core.R;

/**
 * A horizontal seek bar that draws a track, a progress cursor and, optionally, two loop cursors.
 * The setters keep 0 <= progress <= max and 0 <= beginLoop <= endLoop <= max. A value v maps to x
 * = paddingLeft + cursorRadius + v*trackWidth/max.
 */
public class AudioSeekBar extends View {

    /**
     * Internal variables
     */
    private boolean loopPointsEnabled = false;
    private final Paint trackPaint;
    private final Paint progressPaint;
    private final Paint cursorPaint;
    private final Paint loopPaint;
    private final Paint timePaint;
    private int cursorMinX;        // X-Position of the min cursor position
    private int cursorMaxX;        // X-Position of the max cursor position
    /**
     * 0 = progress cursor, 1 = begin loop, 2 = end loop. It is chosen only on ACTION_DOWN and kept
     * for the rest of the gesture.
     */
    private int touchedThumb;    // Indicates the currently touched thumb
    /**
     * Seek bar settings
     */
    private int max = 100;        // The maximum value of this SeekBar
    private int progress;        // The current progress of this SeekBar
    private int progressColor = Color.CYAN;        // Color of the progress bar and cursor
    private int loopPointsColor = Color.RED;        // Color of the loop point cursors
    private int cursorRadius;
    private int beginLoop;
    private int endLoop;

    // ======================================================================================================

    public AudioSeekBar(Context context) {
        this(context, null);
    }

    public AudioSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Load the styled attributes and set their properties
        if (attrs != null) {
            // When attrs is null this block is skipped. max stays 100, progress 0, loop points
            // off, and the colors keep their cyan and red defaults.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AudioSeekBar, 0, 0);
            this.max = a.getInt(R.styleable.AudioSeekBar_asb_max, 100);
            this.progress = a.getInt(R.styleable.AudioSeekBar_asb_progress, 0);
            this.loopPointsEnabled = a.getBoolean(R.styleable.AudioSeekBar_asb_loopPoints, false);
            this.progressColor = a.getColor(R.styleable.AudioSeekBar_asb_colorProgress, Color.CYAN);
            this.loopPointsColor = a.getColor(R.styleable.AudioSeekBar_asb_colorLoopPoints, Color.RED);
            a.recycle();
        }

        // The cursor radius in pixels. It sets the bar height, the track inset on both sides and
        // the touch hit width.
        cursorRadius = getResources().getInteger(R.integer.cursor_radius);

        this.beginLoop = 0;
        // This is set after the attributes are read, so the loop initially spans the styled max.
        this.endLoop = max;

        // Create the trackPaint for drawing the track
        this.trackPaint = new Paint();
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeJoin(Paint.Join.ROUND);
        this.trackPaint.setStrokeWidth(3.0f);
        this.trackPaint.setColor(0xff404040);

        // Create the paint for drawing the progress bar
        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeJoin(Paint.Join.ROUND);
        this.progressPaint.setStrokeWidth(6.0f);
        this.progressPaint.setColor(this.progressColor);

        // Define the paint for drawing the round cursor
        this.cursorPaint = new Paint();
        this.cursorPaint.setStyle(Paint.Style.FILL);
        this.cursorPaint.setAntiAlias(true);
        this.cursorPaint.setStrokeWidth(1.0f);
        this.cursorPaint.setColor(this.progressColor);
        this.cursorPaint.setAlpha(0x80);

        // Define the paint for drawing the loop points cursor
        this.loopPaint = new Paint();
        this.loopPaint.setStyle(Paint.Style.FILL);
        this.loopPaint.setAntiAlias(true);
        this.loopPaint.setStrokeWidth(1.0f);
        this.loopPaint.setColor(this.loopPointsColor);
        this.loopPaint.setAlpha(0x80);

        // Define the paint for drawing the time on the cursor
        this.timePaint = new Paint();
        this.timePaint.setColor(0xff000000);
        // The label is three quarters of the radius; a radius of 20 gives text size 15.
        this.timePaint.setTextSize((cursorRadius * 3) / 4);
        this.timePaint.setTextAlign(Paint.Align.CENTER);

    }

    private void drawCursor(Canvas canvas, int pos, Paint paint, int time) {
        // Draw the thumb nail
        canvas.drawCircle(pos, getPaddingTop() + cursorRadius, cursorRadius, paint);

        // The same half-transparent paint is drawn again on a smaller circle, so the center
        // appears darker.
        canvas.drawCircle(pos, getPaddingTop() + cursorRadius, cursorRadius / 3, paint);

        // -1 means no label. Other values are shown as seconds in mm:ss; 125 shows "02:05".
        if (time != -1) {
            int mm = time / 60;
            int ss = time - mm * 60;
            canvas.drawText(String.format("%02d:%02d", mm, ss), pos, getPaddingTop() + cursorRadius / 2, timePaint);
        }
    }

    /**
     * This method is called when the SeekBar's beginLoop point changed
     */
    void notifyBeginLoopChanged() {
        if (this.seekBarChangeListener != null)
            this.seekBarChangeListener.onBeginLoopChanged(this);
    }

    /**
     * This method is called when the SeekBar's endLoop point changed
     */
    void notifyEndLoopChanged() {
        if (this.seekBarChangeListener != null)
            this.seekBarChangeListener.onEndLoopChanged(this);
    }

    /**
     * This method is called when the SeekBar was pressed by the user.
     */
    void notifyStartTrackingTouch() {
        if (this.seekBarChangeListener != null)
            this.seekBarChangeListener.onStartTrackingTouch(this);
    }

    /**
     * This method is called when the SeekBar was released again by the user.
     */
    void notifyStopTrackingTouch() {
        if (this.seekBarChangeListener != null)
            this.seekBarChangeListener.onStopTrackingTouch(this);
    }


    // ======================================================================================================

    /**
     * Enable or disable loop points
     *
     * @param _enable - true: enable it
     */
    public void enableLoopPoints(boolean _enable) {
        // Redraws only on an actual change.
        if (_enable != this.loopPointsEnabled) {
            this.loopPointsEnabled = _enable;
            postInvalidate();
        }
    }

    public int getBeginLoop() {
        return beginLoop;
    }

    public int getEndLoop() {
        return endLoop;
    }

    /**
     * Get the maximum value
     *
     * @return The maximum value of this seekBar
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * Get the current progress
     *
     * @return The current progress
     */
    public synchronized int getProgress() {
        return this.progress;
    }

    /**
     * Get the status of the loop points
     *
     * @return true means loop points are enabled
     */
    public boolean hasLoopPoints() {
        return loopPointsEnabled;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        // Prepare for the main drawing
        int x = getPaddingLeft() + cursorRadius;
        int y = getPaddingTop() + cursorRadius;
        // Track length. For example, width 300, no padding and radius 20 give 260 px, and progress
        // 50 of 100 is drawn at x = 20 + 130 = 150.
        int maxWidth = canvasWidth - getPaddingLeft() - getPaddingRight() - 2 * cursorRadius;
        int drawableHeight = canvasHeight - getPaddingTop() - getPaddingBottom();

        // Draw the bar
        canvas.drawLine(x, y, x + maxWidth, y, this.trackPaint);

        // Draw the progress bar
        int progMarkerX = x + ((max == 0) ? 0 : ((progress * maxWidth) / max));
        canvas.drawLine(x, y, progMarkerX, y, this.progressPaint);

        if (loopPointsEnabled) {
            // Draw the start an end loop markers
            int beginX = x + ((max == 0) ? 0 : (beginLoop * maxWidth) / max);
            // With max 0, the end marker is drawn at the right end and the begin marker at the
            // left.
            int endX = x + ((max == 0) ? maxWidth : (endLoop * maxWidth) / max);

            // Draw the loop markers
            drawCursor(canvas, beginX, loopPaint, beginLoop);
            drawCursor(canvas, endX, loopPaint, endLoop);
        }

        // Draw the time cursor
        drawCursor(canvas, progMarkerX, cursorPaint, -1);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set the dimension of this view and calculate the drawable height.
        // Don't forget to take the cursorRadius into account.

        int defaultWidth = 100;
        // The default height exactly fits the cursor diameter plus vertical padding. UNSPECIFIED
        // specs keep 100 x this height.
        int defaultHeight = (getPaddingTop() + getPaddingBottom() + (cursorRadius * 2));
        int width = defaultWidth, height = defaultHeight;

        // Get the measure specifications
        int widthModeSpec = MeasureSpec.getMode(widthMeasureSpec);
        int widthSizeSpec = MeasureSpec.getSize(widthMeasureSpec);
        int heightModeSpec = MeasureSpec.getMode(heightMeasureSpec);
        int heightSizeSpec = MeasureSpec.getSize(heightMeasureSpec);

        // First check the widthSizeSpec (horizontal)
        if (widthModeSpec == MeasureSpec.EXACTLY) {
            // If we need an exact width, match it
            width = widthSizeSpec;
        } else {
            // You can't get a width larger than widthSize in any way
            if (widthModeSpec == MeasureSpec.AT_MOST) {
                // Take the minimum needed width from default and the one we are allowed to be
                width = Math.min(defaultWidth, widthSizeSpec);
            }
        }

        // Then check the height
        if (heightModeSpec == MeasureSpec.EXACTLY) {
            // If we need an exact height, match it
            height = heightSizeSpec;
        } else {
            // You can't get a height larger than heightSize in any way
            if (heightModeSpec == MeasureSpec.AT_MOST) {
                // Take the minimum needed height from default and the one we are allowed to exceed
                height = Math.min(defaultHeight, heightSizeSpec);
            }
        }

        // Store the min and maximum X-position of the cursor
        this.cursorMinX = getPaddingLeft() + cursorRadius;                // X-Position of the min cursor position
        this.cursorMaxX = width - getPaddingRight() - cursorRadius;        // X-Position of the max cursor position

        // Finally report the calculated dimension to the parent
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar leaves events to other views.
        if (!isEnabled()) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setPressed(true);
                seekToTouch(event);
                // Only the progress cursor reports the start of tracking; loop cursors report only
                // on release or cancel.
                if (this.touchedThumb == 0) {
                    notifyStartTrackingTouch();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                seekToTouch(event);
                // Once dragging, a scrolling parent can no longer take over the gesture.
                disallowParentIntercept();
                break;

            case MotionEvent.ACTION_UP:
                seekToTouch(event);
                switch (this.touchedThumb) {
                    case 0: {
                        notifyStopTrackingTouch();
                        break;
                    }
                    case 1: {
                        notifyBeginLoopChanged();
                        break;
                    }
                    case 2: {
                        notifyEndLoopChanged();
                        break;
                    }
                }
                this.setPressed(false);
                break;

            // Cancel any touch events and notify changes
            case MotionEvent.ACTION_CANCEL:
                // Cancel notifies the same way as release but does not move any cursor.
                switch (this.touchedThumb) {
                    case 0: {
                        notifyStopTrackingTouch();
                        break;
                    }
                    case 1: {
                        notifyBeginLoopChanged();
                        break;
                    }
                    case 2: {
                        notifyEndLoopChanged();
                        break;
                    }
                }
                this.setPressed(false);
                break;
        }

        // Consuming ACTION_DOWN keeps the following MOVE and UP events coming to this view.
        return true;
    }

    public synchronized void setBeginLoop(int loopPointer) {
        // The checks run in this order so that, after capping at max, capping at endLoop keeps
        // beginLoop <= endLoop.
        if (loopPointer < 0) loopPointer = 0;
        if (loopPointer > this.max) loopPointer = this.max;
        if (loopPointer > endLoop) loopPointer = endLoop;
        if (loopPointer != this.beginLoop) {
            this.beginLoop = loopPointer;
            postInvalidate();
        }
    }

    /**
     * Set/update the position of the end loop point
     *
     * @param loopPointer The new end loop position
     */
    public synchronized void setEndLoop(int loopPointer) {
        if (loopPointer < 0) loopPointer = 0;
        if (loopPointer > this.max) loopPointer = this.max;
        // Capping at beginLoop last keeps endLoop >= beginLoop even after clamping to 0 and max.
        if (loopPointer < beginLoop) loopPointer = beginLoop;
        if (loopPointer != this.endLoop) {
            this.endLoop = loopPointer;
            postInvalidate();
        }
    }


    /**
     * Set the maximum value of this SeekBar
     *
     * @param max The new maximum value
     */
    public synchronized void setMax(int max) {
        // A negative max becomes 0, and an unchanged max leaves the loop points alone.
        if (max < 0) max = 0;

        // If we set a new maximum value then redraw
        if (max != this.max) {
            this.max = max;
            // Progress is clamped and the loop is reset to the full range, without notifying the
            // listener.
            if (this.progress > max) this.progress = max;
            this.beginLoop = 0;
            this.endLoop = max;
            postInvalidate();
        }
    }

    /**
     * The listener to inform us about all events from this SeekBar.
     */
    private OnAudioSeekBarChangeListener seekBarChangeListener = null;

    /**
     * Sets the seek bar change listener of this instance.
     *
     * @param l Listener to listen for changes of this seek bar.
     */
    public void setOnSeekBarChangeListener(OnAudioSeekBarChangeListener l) {
        this.seekBarChangeListener = l;
    }

    public interface OnAudioSeekBarChangeListener {

        /**
         * onProgressChanged is called as the progress changes.
         *
         * @param seekBar  SeekBar where progress changed
         * @param progress Current progress value of the SeekBar.
         * @param fromUser Indicate if the change was done by touch events.
         */
        void onProgressChanged(AudioSeekBar seekBar, int progress, boolean fromUser);

        /**
         * onBeginLoopChanged is called as the beginLoop point changes.
         *
         * @param seekBar SeekBar where beginLoop point changed
         */
        void onBeginLoopChanged(AudioSeekBar seekBar);

        /**
         * onEndLoopChanged is called as the endLoop point changes.
         *
         * @param seekBar SeekBar where endLoop point changed
         */
        void onEndLoopChanged(AudioSeekBar seekBar);

        /**
         * onStartTrackingTouch is called on the first touch interaction.
         *
         * @param seekBar SeekBar where tracking starts
         */
        void onStartTrackingTouch(AudioSeekBar seekBar);

        /**
         * onStopTrackingTouch is called after the first touch interaction was ended.
         *
         * @param seekBar SeekBar where tracking stop
         */
        void onStopTrackingTouch(AudioSeekBar seekBar);
    }

    /**
     * Set/create the progress marker of this SeekBar
     *
     * @param progress The new progress of this seekBar
     */
    public synchronized void setProgress(int progress) {
        // Programmatic calls report fromUser as false.
        setProgress(progress, false);
    }

    /**
     * Set/create the progress marker of this SeekBar
     *
     * @param pos          The new progress of this seekBar
     * @param fromTouchEvt indicates if this progress was set by an touch event
     */
    public synchronized void setProgress(int pos, boolean fromTouchEvt) {
        if (pos < 0) pos = 0;
        if (pos > this.max) pos = this.max;

        // The listener is called only on an actual change, on the caller's thread and while this
        // object's lock is held.
        if (pos != this.progress) {
            this.progress = pos;
            postInvalidate();

            // Notify the listener about the new position
            if (this.seekBarChangeListener != null)
                this.seekBarChangeListener.onProgressChanged(this, this.progress, fromTouchEvt);
        }
    }

    /**
     * Call this method on touch events to take action on the SeekBar
     *
     * @param event The actual touch event
     */
    private void seekToTouch(MotionEvent event) {
        int x = 0;
        int drawableWidth = getWidth();
        int maxWidth = drawableWidth - getPaddingLeft() - getPaddingRight() - (cursorRadius * 2);
        int maxProgress;        // Largest selectable value

        // Read the touched x-position from the event
        x = (int) event.getX();
        maxProgress = getMax();

        // Received a new position - calculate the new progress value
        int cursorDrawX;
        float currentPos;
        // Hit-testing runs only on the first touch; MOVE and UP reuse the chosen cursor.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // During the first touch, determine which thumb nail is selected
            this.touchedThumb = 0;          // Mark no thumb as selected

            if (loopPointsEnabled) {
                // The begin cursor is tested first, so when both loop cursors overlap, the begin
                // cursor wins. The hit zone is plus or minus cursorRadius horizontally.
                cursorDrawX = getPaddingLeft() + cursorRadius + ((maxProgress == 0) ? 0 : (beginLoop * maxWidth) / maxProgress);
                if ((x >= (cursorDrawX - cursorRadius)) && (x <= (cursorDrawX + cursorRadius))) {
                    // Hit somewhere on the Cursor
                    this.touchedThumb = 1;
                } else {
                    cursorDrawX = getPaddingLeft() + cursorRadius + ((maxProgress == 0) ? maxWidth : (endLoop * maxWidth) / maxProgress);
                    if ((x >= (cursorDrawX - cursorRadius)) && (x <= (cursorDrawX + cursorRadius))) {
                        this.touchedThumb = 2;
                    }
                }
            }
        }

        // Touches inside the left inset map to 0, and those past the right inset map to max.
        if (x < (getPaddingLeft() + cursorRadius)) {
            currentPos = 0;
        } else if (x > (drawableWidth - getPaddingRight() - cursorRadius)) {
            currentPos = 1;
        } else {
            // For example, x 150, no padding, radius 20 and track 260 give (150-20)/260 = 0.5,
            // which is 50 of max 100.
            currentPos = (x - getPaddingLeft() - cursorRadius) / (float) maxWidth;
        }

        // The cast below truncates toward zero.
        float desiredPos = currentPos * maxProgress;
        if (desiredPos < 0) desiredPos = 0;
        else if (desiredPos > maxProgress) desiredPos = maxProgress;

        // Now modify the values according to the selected set point
        switch (this.touchedThumb) {
            case 0: {
                setProgress((int) desiredPos, true);
                break;
            }

            case 1: {
                setBeginLoop((int) desiredPos);
                // Dragging the begin cursor past the progress pushes the progress along, so
                // progress stays inside the loop.
                if (getBeginLoop() > getProgress())
                    setProgress(getBeginLoop(), true);
                break;
            }

            case 2: {
                setEndLoop((int) desiredPos);
                // Dragging the end cursor below the progress pulls the progress back to the loop
                // end.
                if (getEndLoop() < getProgress())
                    setProgress(getEndLoop(), true);
                break;
            }
        }
    }

    /**
     * If the exterior is used to control how the seekbar is hosted (for ex: scrollview),
     * then the exterior will read all touch as scroll over. To work around this, we
     * call this function in case of touching over the seekbar.
     */

    private void disallowParentIntercept() {
        if (this.getParent() != null) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
