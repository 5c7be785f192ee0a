package com.zalrerex.sdk.config;

/**
 * Looks of a video container: its background colour (-1 leaves the view's own).
 */
public class VideoViewConfig {
    private int bgColor = -1;

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
