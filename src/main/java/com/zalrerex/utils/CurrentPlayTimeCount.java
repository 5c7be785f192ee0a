package com.zalrerex.utils;

import android.os.SystemClock;

/**
 * Counts how long the viewer has watched the live: a running total in seconds that resumes from a
 * given start value.
 */
public class CurrentPlayTimeCount {
    private static CurrentPlayTimeCount instance;
    private long baseSeconds;
    private long startedAt = -1;

    public static synchronized CurrentPlayTimeCount getInstance() {
        if (instance == null) {
            instance = new CurrentPlayTimeCount();
        }
        return instance;
    }

    public void startCount(long fromSeconds) {
        baseSeconds = fromSeconds;
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stopCount() {
        baseSeconds = getCurrentTime();
        startedAt = -1;
    }

    public long getCurrentTime() {
        if (startedAt < 0) return baseSeconds;
        return baseSeconds + (SystemClock.elapsedRealtime() - startedAt) / 1000L;
    }

    public void release() {
        baseSeconds = 0;
        startedAt = -1;
    }
}
