/*
 * Draws centred text over two concentric circles, a translucent outer ring and a solid inner disc
 * of the same blue.
 */
package com.zalrerex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round button (the sign-in dialog's "sign" button): its text on a filled disc inside a ring.
 */
public class HoloView extends AppCompatTextView {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HoloView(Context context) {
        this(context, null);
    }

    public HoloView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        ring.setColor(Color.parseColor("#4D2E7CF6"));
        disc.setColor(Color.parseColor("#2E7CF6"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius follows the shorter side, so a 100 by 60 view gets a ring of radius 30 and a
        // disc of radius 24.
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, ring);
        canvas.drawCircle(cx, cy, r * 0.8f, disc);
        // The text is drawn last so it sits on top of both circles.
        super.onDraw(canvas);
    }
}
