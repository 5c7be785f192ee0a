package com.zalrerex.sdk.event;

/**
 * Told of the room connection: connected, reconnecting, failed.
 */
public interface OnSocketConnectListener {
    void onConnect();

    void onReconnecting();

    void onConnectFailed();
}
