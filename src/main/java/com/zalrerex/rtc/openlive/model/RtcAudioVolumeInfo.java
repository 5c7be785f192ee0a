package com.zalrerex.rtc.openlive.model;

/**
 * One speaker's volume (uid 0: the local user).
 */
public class RtcAudioVolumeInfo {
    public int uid;
    public int volume;
}
