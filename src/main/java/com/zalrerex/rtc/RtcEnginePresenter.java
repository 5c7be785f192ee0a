package com.zalrerex.rtc;

import android.view.SurfaceView;
import android.view.View;

import com.zalrerex.rtc.openlive.config.RtcVideoType;
import com.zalrerex.rtc.openlive.event.RtcEventListener;
import com.zalrerex.rtc.openlive.interfaces.IRtcEngine;

/**
 * The SDK's side of the RTC engine: join as a member (audience until on stage), the local video
 * as a broadcaster, remote and desktop views, mutes, camera, beauty, mirror.
 */
public class RtcEnginePresenter {
    private final IRtcEngine engine;

    public RtcEnginePresenter(IRtcEngine engine) {
        this.engine = engine;
    }

    public void setRtcEventListener(RtcEventListener listener) {
        engine.setRtcEventListener(listener);
    }

    public void joinVideoChannel(String token, String channel, int uid) {
        engine.configEngine(3);
        engine.joinChannel(token, channel, uid);
    }

    public void leaveChannel() {
        engine.leaveChannel();
    }

    /** 2: broadcaster (on stage), 3: audience. */
    public void configEngine(int mode) {
        engine.configEngine(mode);
    }

    public SurfaceView setUpVideo(int uid, int type) {
        return engine.setUpVideo(uid, type);
    }

    /** The local camera's view; audio and video start as the member has them. */
    public SurfaceView createLocalVideo(int uid, boolean audioOpen, boolean videoOpen) {
        SurfaceView view = engine.createLocalVideo(uid, true, false);
        engine.muteLocalAudioStream(!audioOpen);
        engine.enableLocalVideo(videoOpen);
        return view;
    }

    public View startDesktop(int id) {
        return engine.startDesktop(id);
    }

    public void stopDesktop(int id) {
        engine.stopDesktop(id);
    }

    public void muteAllRemoteAudio(boolean mute) {
        engine.muteAllRemoteAudio(mute);
    }

    public void muteLocalAudioStream(boolean mute) {
        engine.muteLocalAudioStream(mute);
    }

    public void enableLocalVideo(boolean enabled) {
        engine.enableLocalVideo(enabled);
    }

    public void switchCamera() {
        engine.switchCamera();
    }

    public void setBeauty(boolean enabled, int strength) {
        engine.setBeauty(enabled, strength);
    }

    public void setLocalVideoMirrorMode(int uid, boolean audioOpen, boolean videoOpen, int mode) {
        engine.setLocalVideoMirrorMode(uid, audioOpen, videoOpen, mode);
    }

    public void release() {
        engine.leaveChannel();
        engine.release();
    }
}
