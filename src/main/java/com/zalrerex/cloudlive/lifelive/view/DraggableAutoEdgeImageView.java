/*
 * Makes an image draggable and snaps it to the nearer side when released. It works through
 * translation only, so the layout position never changes. A drag adds each raw pointer delta to
 * translationX and translationY, and snapToEdge animates translationX so the image lines up with
 * the parent's left or right edge. A gesture that never leaves touch slop is delivered as a click.
 */
package com.zalrerex.cloudlive.lifelive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image the user can drag within its parent; on release it snaps to the nearer side edge. A
 * touch that does not move is a click.
 */
public class DraggableAutoEdgeImageView extends AppCompatImageView {
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public DraggableAutoEdgeImageView(Context context) {
        this(context, null);
    }

    public DraggableAutoEdgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift coordinates measured relative to the view.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                    // lastX and lastY are not updated while below the slop, so the first real move
                    // includes the whole distance travelled since the down event.
                    return true;
                }
                dragging = true;
                setTranslationX(getTranslationX() + dx);
                setTranslationY(getTranslationY() + dy);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Going through performClick runs any OnClickListener as well as accessibility
                    // handling.
                    performClick();
                } else {
                    snapToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void snapToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float center = getLeft() + getTranslationX() + getWidth() / 2f;
        // Example: a parent 1080 wide holds an image 100 wide at left 500 with translationX -300.
        // Its centre is 250, below 540, so the target is -500, which puts the left edge at 0. On
        // the right side the target would be 480, which puts the right edge at 1080. Only X snaps;
        // the dragged Y offset is kept.
        float target = center < parent.getWidth() / 2f ? -getLeft() : parent.getWidth() - getWidth() - getLeft();
        animate().translationX(target).setDuration(200);
    }
}
