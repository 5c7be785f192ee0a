package com.zalrerex.cloudlive.rtclive.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that tells a double tap, a single tap and a scroll (drag) of its view; a single
 * tap still reaches the view's click listener too.
 */
public class OnDoubleTapListener implements View.OnTouchListener {
    private final GestureDetector detector;
    private View view;

    public OnDoubleTapListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                OnDoubleTapListener.this.onSingleTapUp();
                return view != null && view.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                OnDoubleTapListener.this.onDoubleTap(view, e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                OnDoubleTapListener.this.onScroll(e1, e2, distanceX, distanceY);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view = v;
        return detector.onTouchEvent(event);
    }

    public void onDoubleTap(View view, MotionEvent event) {
    }

    /** A single tap (not the first of a double tap). */
    public void onSingleTapUp() {
    }

    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }
}
