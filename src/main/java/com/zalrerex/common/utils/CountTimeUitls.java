package com.zalrerex.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating timer on the main thread: after the first delay it calls onProgress with the number
 * of ticks so far, every period, until stopTime.
 */
public class CountTimeUitls {
    public interface OnLivePlaybackTimerListener {
        void onFinish();

        void onProgress(long ticks);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delay;
    private final long period;
    private long ticks;
    private OnLivePlaybackTimerListener listener;
    private final Runnable tick = this::onTick;

    public CountTimeUitls(long delay, long period) {
        this.delay = delay;
        this.period = period;
    }

    private void onTick() {
        if (listener == null) return;
        ticks++;
        listener.onProgress(ticks);
        if (listener != null) handler.postDelayed(tick, period);
    }

    public void startTime(OnLivePlaybackTimerListener listener) {
        this.listener = listener;
        ticks = 0;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, delay);
    }

    public void stopTime() {
        handler.removeCallbacks(tick);
        OnLivePlaybackTimerListener l = listener;
        listener = null;
        if (l != null) l.onFinish();
    }
}
