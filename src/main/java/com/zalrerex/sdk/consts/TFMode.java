package com.zalrerex.sdk.consts;

/**
 * How a room is watched: the classic live, live with RTC, the mixed (CDN and RTC) live.
 */
public enum TFMode {
    LIVE_NORMAL,
    LIVE_RTC,
    LIVE_MIX
}
