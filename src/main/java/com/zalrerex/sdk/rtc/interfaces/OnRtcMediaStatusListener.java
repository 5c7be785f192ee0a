package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

/**
 * Told when a member's audio or video opens or closes.
 */
public interface OnRtcMediaStatusListener {
    void onAudioOpen(RtcUserEntity entity);

    void onAudioClose(RtcUserEntity entity);

    void onVideoOpen(RtcUserEntity entity);

    void onVideoClose(RtcUserEntity entity);
}
