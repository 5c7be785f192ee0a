package com.zalrerex.rtc.openlive.interfaces;

/**
 * Whether the engine could be made.
 */
public interface RtcInitCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
