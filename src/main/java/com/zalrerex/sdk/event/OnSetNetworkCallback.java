package com.zalrerex.sdk.event;

/**
 * The answer to a line switch.
 */
public interface OnSetNetworkCallback {
    void onSwitchSuccess();

    void onSwitchError(String msg);
}
