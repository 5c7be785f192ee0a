package com.zalrerex.sdk.config;

import com.zalrerex.sdk.module.RoomInfo;

/**
 * The SDK's shared state for the room being watched: filled from the room's init answer and
 * changed by the live events.
 */
public final class MtConfig {
    private MtConfig() {
    }

    /** 1 live, 3 playback. */
    public static int playType = 1;
    /** The room's video mode: 3 none, 7 RTC; others are the CDN modes. */
    public static int modeType = 3;
    public static boolean isLiving = false;
    public static boolean isProxy = false;
    public static boolean isParticipatedLuckyBag = false;
    /** The viewer's own member id. */
    public static String xid = "";
    public static String token = "";
    public static String whiteBoradUrl = "";
    public static String avatarHost = "";
    public static String defaultAvatar = "";
    public static String hostGroup = "";
    /** The query that playback data requests carry. */
    public static String playbackVParame = "";
    public static RoomInfo roomInfoBean;

    /** Clears what one room left behind. */
    public static void reset() {
        modeType = 3;
        isLiving = false;
        isParticipatedLuckyBag = false;
        xid = "";
        token = "";
        whiteBoradUrl = "";
        hostGroup = "";
        playbackVParame = "";
        roomInfoBean = null;
    }
}
