package com.zalrerex.rtc.openlive.config;

/**
 * Whose video a view shows: the local camera or a remote uid.
 */
public final class RtcVideoType {
    public static final int VIDEO_LOCAL = 1;
    public static final int VIDEO_REMOTE = 2;

    private RtcVideoType() {
    }
}
