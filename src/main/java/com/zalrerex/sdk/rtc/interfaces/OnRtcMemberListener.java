package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

/**
 * Told of the members on stage: one came up (with its video view), changed, went offline, left the stage.
 */
public interface OnRtcMemberListener {
    void onUp(RtcUserEntity entity, android.view.SurfaceView view);

    void onUpdate(RtcUserEntity entity, android.view.SurfaceView view);

    void onOffline(RtcUserEntity entity, int reason);

    /** A member left the stage (went down or was kicked). */
    void onDown(RtcUserEntity entity);
}
