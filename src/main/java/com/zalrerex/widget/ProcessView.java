/*
 * Draws a vertical level meter: a translucent background over the whole view and a green bar
 * rising from the bottom by progress over total. Total starts at 100, and each setter triggers a
 * redraw.
 */
package com.zalrerex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A level bar (a speaker's audio volume): progress of total, filled from the bottom.
 */
public class ProcessView extends View {
    private final Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int total = 100;
    private int progress;

    public ProcessView(Context context) {
        this(context, null);
    }

    public ProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bg.setColor(Color.parseColor("#66FFFFFF"));
        fg.setColor(Color.parseColor("#2ED47A"));
    }

    public void setTotal(int total) {
        this.total = total;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, h, bg);
        // The share is clamped to 0..1 and is 0 when total is not positive; progress 30 of 120
        // gives 0.25, so the bar's top sits at three quarters of the height.
        float share = total <= 0 ? 0 : Math.max(0, Math.min(1f, progress / (float) total));
        canvas.drawRect(0, h * (1 - share), w, h, fg);
    }
}
