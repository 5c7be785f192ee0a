package com.zalrerex.sdk.rtc.consts;

/**
 * RTC constants: the uid the host's shared desktop streams under.
 */
public final class RtcConfig {
    public static final int DESKTOP_ID = 10000;

    private RtcConfig() {
    }
}
