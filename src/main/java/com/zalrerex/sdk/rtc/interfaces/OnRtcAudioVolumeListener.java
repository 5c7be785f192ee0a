package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.AudioVolumeEntity;

/**
 * Told of the speakers' volumes.
 */
public interface OnRtcAudioVolumeListener {
    void onVolumnIndication(java.util.List<AudioVolumeEntity> volumes);
}
