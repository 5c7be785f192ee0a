package com.zalrerex.sdk.event;

/**
 * Told when the video connects or fails to.
 */
public interface VideoConnectListener {
    void onConnected();

    void onConnectFailed(String msg);
}
