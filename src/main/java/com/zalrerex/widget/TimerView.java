/*
 * Counts down from a set number of seconds and draws the time left as a blue arc on a grey circle,
 * with the whole seconds left as centred text. setDuration sets the start value and the shown
 * time, and setTotalTime sets the seconds of a full ring. start runs a CountDownTimer whose ticks
 * update millisLeft, redraw and notify the listener. The timer is cancelled by stop, by a new
 * start and when the view is detached.
 */
package com.zalrerex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

/**
 * A countdown ring (the anti-cheat sign-in): from start() it counts the duration down in seconds,
 * showing the seconds left in a ring that empties over the total time; the listener hears each tick
 * and the end.
 */
public class TimerView extends View {
    public interface OnTimeListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int duration;
    private int totalTime;
    private long millisLeft;
    private CountDownTimer timer;
    private OnTimeListener listener;

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(4 * density);
        track.setColor(Color.parseColor("#E5E5E5"));
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(4 * density);
        arc.setColor(Color.parseColor("#2E7CF6"));
        text.setColor(Color.parseColor("#333333"));
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(18 * density);
    }

    /** The seconds to count down from. */
    public void setDuration(int seconds) {
        this.duration = seconds;
        this.millisLeft = seconds * 1000L;
        invalidate();
    }

    /** The seconds that a full ring stands for. */
    public void setTotalTime(int seconds) {
        this.totalTime = seconds;
        invalidate();
    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Cancels a running timer first so that two timers never update the same view.
        stop();
        // A duration of 0 or less goes straight to onFinish.
        timer = new CountDownTimer(duration * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                invalidate();
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                millisLeft = 0;
                // Clearing the field marks the count as over, so a later stop has nothing to
                // cancel.
                timer = null;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** The seconds left, rounded up. */
    private int getSecondsLeft() {
        // Rounding up shows 3s for 2001 ms left and 1s for the last part-second, reaching 0s only
        // at the finish.
        return (int) ((millisLeft + 999) / 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the stroke width so that the ring, which is centred on the oval,
        // stays inside the view.
        float pad = track.getStrokeWidth();
        oval.set(pad, pad, getWidth() - pad, getHeight() - pad);
        canvas.drawOval(oval, track);
        // Share is millisLeft over the full-ring time, so a 10 s duration with a total of 20
        // starts half full, and a total of 0 or less draws no arc; starting at -90 puts the arc's
        // start at twelve o'clock.
        float share = totalTime <= 0 ? 0 : millisLeft / (totalTime * 1000f);
        canvas.drawArc(oval, -90, 360 * share, false, arc);
        // Ascent is negative, so shifting the baseline by half of descent plus ascent centres the
        // text vertically.
        float y = getHeight() / 2f - (text.descent() + text.ascent()) / 2f;
        canvas.drawText(getSecondsLeft() + "s", getWidth() / 2f, y, text);
    }
}
