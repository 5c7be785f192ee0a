package com.zalrerex.sdk.config;

/**
 * What the app learns before an ad plays: its length in seconds and whether it may be skipped.
 */
public class ADConfig {
    private int duration;
    private boolean skipAD;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSkipAD() {
        return skipAD;
    }

    public void setSkipAD(boolean skipAD) {
        this.skipAD = skipAD;
    }
}
