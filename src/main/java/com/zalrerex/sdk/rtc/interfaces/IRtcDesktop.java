package com.zalrerex.sdk.rtc.interfaces;

/**
 * The host's shared desktop as a view: started, stopped.
 */
public interface IRtcDesktop {
    boolean isStartedRtcDesktop();

    boolean startRtcDesktop();

    void stopRtcDesktop(boolean isFinish);
}
