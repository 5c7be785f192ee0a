/*
 * Draws a bar whose width is the clamped progress percentage of the view's width, in the paint's
 * colour. The background is drawn by the view before onDraw.
 */
package com.zalrerex.comon_ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vote option's share: a bar filled to its percentage in the progress colour over the view's
 * background colour.
 */
public class VoteProgressBar extends View {
    /**
     * Holds the progress colour, which is gray until setProgressColor is called.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public VoteProgressBar(Context context) {
        this(context, null);
    }

    public VoteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    /** 0 to 100. */
    public void setProgress(int progress) {
        // For example, 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public int getProgressColor() {
        return paint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar's width is width * progress / 100 in floating point; a 300-pixel view at 40
        // gives 120.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
