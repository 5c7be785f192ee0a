package com.zalrerex.sdk.rtc.entity;

/**
 * The viewer's RTC state when joining: the RTC session's status ("stop" when none) and the draw
 * power (0 none, 1 granted).
 */
public class UserCameraInfo {
    private String status;
    private int drawPower;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getDrawPower() {
        return drawPower;
    }

    public void setDrawPower(int drawPower) {
        this.drawPower = drawPower;
    }
}
