/*
 * Carries a video profile as four plain settable ints: width, height, frame rate and bitrate;
 * nothing here checks the values or their units, and each is 0 until set.
 */
package com.zalrerex.sdk.rtc.entity;

/**
 * The video profile a room's RTC runs at: size, frame rate, bitrate.
 */
public class VideoProfile {
    private int width;
    private int height;
    private int frameRate;
    private int bitrate;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
