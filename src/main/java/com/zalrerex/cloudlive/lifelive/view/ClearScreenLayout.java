/*
 * Lets a horizontal swipe slide the clear view off screen, and a swipe back return it.
 * onInterceptTouchEvent records the down point and takes over the gesture once it moves past touch
 * slop, more sideways than vertically. On lift, onTouchEvent decides the direction, and setCleared
 * animates the clear view by this layout's width. Without a clear view, both handlers fall back to
 * FrameLayout behaviour.
 */
package com.zalrerex.cloudlive.lifelive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout whose clear view (the float layer) slides out with a horizontal swipe and back with a
 * swipe the other way: orientation 1 clears with a swipe to the right, 0 with a swipe to the left.
 */
public class ClearScreenLayout extends FrameLayout {
    private android.view.View clearView;
    /**
     * 1 slides the view right to clear it. Any other value slides it left.
     */
    private int slideOrientation = 1;
    private boolean cleared = false;
    private float downX;
    private float downY;
    /**
     * The distance a finger must move before the gesture counts as a swipe rather than a tap.
     */
    private final int touchSlop;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ClearScreenLayout setClearView(android.view.View view) {
        clearView = view;
        return this;
    }

    public ClearScreenLayout setSlideOrientation(int orientation) {
        slideOrientation = orientation;
        return this;
    }

    public boolean isCleared() {
        return cleared;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (clearView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // With a slop of 16 px, dx 40 and dy 10 is intercepted, while dx 40 and dy 50 stays
            // with the child, so vertical scrolling inside still works.
            return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearView == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // Direction alone sets the state, so a swipe toward clear while already cleared just
            // re-runs the same target.
            boolean towardsClear = slideOrientation == 1 ? dx > 0 : dx < 0;
            if (Math.abs(dx) > touchSlop) {
                setCleared(towardsClear);
            }
        }
        // Consumes every event so the rest of the gesture keeps arriving here up to ACTION_UP.
        return true;
    }

    private void setCleared(boolean clear) {
        cleared = clear;
        // For example, with a width of 1080 and orientation 1, the clear view moves to +1080,
        // fully past the right edge. Restoring moves it back to 0.
        float offset = slideOrientation == 1 ? getWidth() : -getWidth();
        clearView.animate().translationX(clear ? offset : 0).setDuration(200);
    }
}
