package com.zalrerex.comon_ui.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The auto-hide timer of a live screen's bars: started when the bars show, it runs the hide action
 * (setOnHideListener) after HIDE_DELAY_MS unless reset (a touch) or ended first.
 */
public class AutoHideBarUtil {
    public static final long HIDE_DELAY_MS = 5000;
    private static final AutoHideBarUtil INSTANCE = new AutoHideBarUtil();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable onHide;
    private boolean running;
    private final Runnable hide = () -> {
        running = false;
        if (onHide != null) {
            onHide.run();
        }
    };

    public static AutoHideBarUtil getInstance() {
        return INSTANCE;
    }

    /** What runs when the timer ends: the screen hides its bars. */
    public void setOnHideListener(Runnable onHide) {
        this.onHide = onHide;
    }

    public void startHideTimer() {
        handler.removeCallbacks(hide);
        running = true;
        handler.postDelayed(hide, HIDE_DELAY_MS);
    }

    /** Starts the wait again while the timer runs. */
    public void resetHideTimer() {
        if (running) {
            startHideTimer();
        }
    }

    public void endHideTimer() {
        running = false;
        handler.removeCallbacks(hide);
    }
}
