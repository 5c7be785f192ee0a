/*
 * Converts an RTCVideoProfile into Agora's VideoEncoderConfiguration.
 */
package com.zalrerex.rtc.util;

import com.zalrerex.rtc.openlive.model.RTCVideoProfile;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * The SDK's video profile as the engine's encoder configuration.
 */
public final class VideoEncoderTransferUtils {
    private VideoEncoderTransferUtils() {
    }

    public static VideoEncoderConfiguration transferVideoEncoder(RTCVideoProfile profile) {
        // Width, height, frame rate and bitrate are passed positionally; a null profile throws
        // NullPointerException.
        return new VideoEncoderConfiguration(profile.width, profile.height, profile.frameRate, profile.bitrate);
    }
}
