/*
 * Plays a rising-heart animation each time addFavor is called. Every heart is its own child view,
 * so several can be in flight at once.
 */
package com.zalrerex.cloudlive.lifelive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalrerex.cloudlive.lifelive.R;

/**
 * The layout where likes float up: each addFavor adds a heart at the bottom that rises and fades
 * out, then is removed.
 */
public class FavorLayout extends FrameLayout {
    public FavorLayout(Context context) {
        this(context, null);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.mipmap.life_icon_like);
        // Each heart starts at the bottom centre of the layout.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(heart, params);
        // Rising by the layout's height carries the heart to the top over 1.5 seconds while it
        // fades out. Removing it at the end keeps finished hearts from piling up as children.
        heart.animate().translationY(-getHeight()).alpha(0f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
    }
}
