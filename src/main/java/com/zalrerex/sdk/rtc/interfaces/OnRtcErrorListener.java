package com.zalrerex.sdk.rtc.interfaces;

/**
 * Told of an engine error: its code, and whether it is one of the errors the SDK knows (ErrorEvent).
 */
public interface OnRtcErrorListener {
    void onError(int code, boolean known);
}
