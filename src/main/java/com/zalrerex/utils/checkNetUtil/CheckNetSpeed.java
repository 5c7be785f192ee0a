package com.zalrerex.utils.checkNetUtil;

/**
 * Keeps the last network quality that the RTC engine reported (0 unknown ... 6 down).
 */
public class CheckNetSpeed {
    private static CheckNetSpeed instance;
    private int rtcNetWorkQuality;

    public static synchronized CheckNetSpeed getInstance() {
        if (instance == null) {
            instance = new CheckNetSpeed();
        }
        return instance;
    }

    public void setRtcNetWorkQuality(int quality) {
        rtcNetWorkQuality = quality;
    }

    public void release() {
        rtcNetWorkQuality = 0;
    }
}
