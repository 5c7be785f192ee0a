package com.zalrerex.sdk.presenter.live;

import android.os.SystemClock;

/**
 * How long the live has run: the elapsed seconds the platform last gave, counted on from then.
 */
public class LiveTimeHandler {
    private static LiveTimeHandler instance;
    private long baseSeconds;
    private long syncedAt = -1;

    public static synchronized LiveTimeHandler getInstance() {
        if (instance == null) {
            instance = new LiveTimeHandler();
        }
        return instance;
    }

    /** The platform says the live has run this many seconds. */
    public void sync(long elapsedSeconds) {
        baseSeconds = elapsedSeconds;
        syncedAt = SystemClock.elapsedRealtime();
    }

    public long getLiveTime() {
        if (syncedAt < 0) return baseSeconds;
        return baseSeconds + (SystemClock.elapsedRealtime() - syncedAt) / 1000L;
    }

    /** Stops counting, keeping nothing (a line switch or a reload syncs again). */
    public void reset() {
        syncedAt = -1;
    }

    public void resetAll() {
        baseSeconds = 0;
        syncedAt = -1;
    }

    public void release() {
        resetAll();
    }
}
