/*
 * Spins the image a full turn every six seconds, linearly and without end, using one animator on
 * the rotation property that is made on the first startRotate and kept.
 */
package com.zalrerex.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that turns (a playing media file's disc): startRotate, pauseRotate (keeps the angle),
 * stopRotate (back to upright).
 */
public class RotateImageView extends AppCompatImageView {
    private ObjectAnimator animator;

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRotate() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(6000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // A paused animator resumes from its angle, an unstarted or cancelled one starts from 0
        // degrees, and a running one is left alone.
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void pauseRotate() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void stopRotate() {
        if (animator != null) {
            animator.cancel();
        }
        // Cancelling keeps the last angle on the view, so rotation is reset here by hand.
        setRotation(0f);
    }
}
