/*
 * FrameLayout whose background is drawn by a RoundViewDelegate, built from the same attributes
 * after the super constructor. Measuring can force a square, and each layout redraws the
 * background, using a corner radius of half the height when the delegate asks for it.
 */
package com.zalrerex.widget.round;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FrameLayout with a rounded background (rv_* attributes, see RoundViewDelegate).
 */
public class RoundFrameLayout extends android.widget.FrameLayout {
    private final RoundViewDelegate delegate;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Squares the view only once a size exists, so the first pass measures normally; a 120 by
        // 60 view is then measured as 120 by 120.
        if (delegate.isWidthHeightEqual() && getWidth() > 0 && getHeight() > 0) {
            int max = Math.max(getWidth(), getHeight());
            int spec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            super.onMeasure(spec, spec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The height is known only after layout, and both branches rebuild the background.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.setBgSelector();
        }
    }
}
