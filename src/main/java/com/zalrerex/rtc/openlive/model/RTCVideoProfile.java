/*
 * A mutable holder for the video size, frame rate and bitrate, passed to the engine.
 */
package com.zalrerex.rtc.openlive.model;

/**
 * The local video's profile: size, frame rate, bitrate.
 */
public class RTCVideoProfile {
    public int width;
    public int height;
    public int frameRate;
    public int bitrate;

    /**
     * The arguments come in the same order VideoEncoderTransferUtils passes them on.
     */
    public RTCVideoProfile(int width, int height, int frameRate, int bitrate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }
}
