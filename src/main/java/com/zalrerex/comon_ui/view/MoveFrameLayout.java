/*
 * Lets the user drag a view within its parent while taps still reach its children.
 * onInterceptTouchEvent records the start of each gesture and takes the gesture over once the
 * finger moves past the touch slop. onTouchEvent then moves the view by the finger's travel, kept
 * inside the parent. The start positions and the dragging flag are shared by both methods.
 */
package com.zalrerex.comon_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout the user can drag around inside its parent (the small video window); a tap
 * without a drag still reaches its children.
 */
public class MoveFrameLayout extends FrameLayout {
    /**
     * Movement in pixels that still counts as a tap.
     */
    private final int touchSlop;
    /**
     * The finger's screen position and the view's position when the gesture started.
     */
    private float downX, downY, startX, startY;
    private boolean dragging;

    public MoveFrameLayout(Context context) {
        this(context, null);
    }

    public MoveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true, the children get a cancel and later moves go to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel past the slop on either axis starts a drag.
                if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Accepting the down makes later events arrive here when no child took the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                // Raw coordinates do not shift as the view moves. For example, with startX 100,
                // downX 300 and a raw x of 350, x becomes 150.
                float x = startX + ev.getRawX() - downX;
                float y = startY + ev.getRawY() - downY;
                if (parent != null) {
                    // The position is clamped to the parent: with a parent 1080 wide and this view
                    // 360 wide, x stays in 0..720. If the view is wider than its parent, x is 0.
                    x = Math.max(0, Math.min(parent.getWidth() - getWidth(), x));
                    y = Math.max(0, Math.min(parent.getHeight() - getHeight(), y));
                }
                setX(x);
                setY(y);
                return true;
            default:
                // Up or cancel ends the drag.
                dragging = false;
                return true;
        }
    }
}
