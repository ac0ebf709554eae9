/*
 * Turns ViewPager's horizontal paging into vertical paging. The page transformer set in the
 * constructor cancels the horizontal slide and moves pages vertically. Both touch handlers rotate
 * each event's coordinates before ViewPager sees it, so ViewPager's horizontal drag logic reacts
 * to vertical finger motion. A flag lets callers turn swiping off.
 */
package com.talmelin.core.ui.reader.verticalpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager laid out top to bottom: each page is moved from its horizontal slot to the vertical
 * one, and touch events reach ViewPager with x and y swapped so a vertical swipe turns the page.
 */
public class VerticalViewPager extends ViewPager {
    /**
     * When false, both touch handlers return false before reaching ViewPager, so swipes never
     * change pages.
     */
    private boolean pagingEnabled = true;

    public VerticalViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // True reverses the drawing order, so an earlier page is drawn over a later one.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setPagingEnabled(boolean paging) {
        pagingEnabled = paging;
    }

    /**
     * Maps the event into the pager's horizontal frame: y becomes x and x becomes y, in view
     * coordinates.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        final float width = getWidth();
        final float height = getHeight();
        // Scaling keeps the point proportional: on a 1080x1920 view, a touch at y 960 becomes x
        // 540. A zero size before layout passes the raw coordinate through and avoids dividing by
        // zero.
        final float newX = height > 0 ? (ev.getY() / height) * width : ev.getY();
        final float newY = width > 0 ? (ev.getX() / width) * height : ev.getX();
        // The event object itself is changed, not a copy, so a caller must swap it back if the
        // event travels further.
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            final boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
            // The event goes on to the children in their own frame.
            swapXY(ev);
            return intercepted;
        } catch (Exception e) {
            Log.e("Reader", String.valueOf(e.getMessage()));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            // Left swapped here, because the event ends in this view.
            return super.onTouchEvent(swapXY(ev));
        } catch (Exception e) {
            Log.e("Reader", String.valueOf(e.getMessage()));
        }
        return false;
    }

    /**
     * Cancels ViewPager's horizontal slide and moves the page by its height instead.
     */
    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
                // At position 1 on a 1080x1920 page, translationX -1080 cancels the slide to the
                // right and translationY 1920 puts the page just below the current one.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            }
        }
    }
}
