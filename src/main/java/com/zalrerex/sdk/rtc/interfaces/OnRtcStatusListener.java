package com.zalrerex.sdk.rtc.interfaces;

/**
 * Told when the RTC connection is interrupted and when it is back.
 */
public interface OnRtcStatusListener {
    void onConnectionInterrupted();

    void onReConnectSuccess();
}
