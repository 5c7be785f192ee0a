package com.zalrerex.sdk.rtc.entity;

/**
 * One speaker's volume (0-255) and the total.
 */
public class AudioVolumeEntity {
    public int uid;
    public int volume;
    public int totalVolume;
}
