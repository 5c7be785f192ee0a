package com.zalrerex.sdk.rtc.interfaces;

/**
 * Told when a member gets or loses the power to draw on the whiteboard.
 */
public interface OnWhiteboardPowerListener {
    void onDrawEnable(int xid);

    void onDrawDisable(int xid);
}
