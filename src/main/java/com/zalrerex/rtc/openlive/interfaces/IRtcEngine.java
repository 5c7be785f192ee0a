/*
 * The engine contract behind RtcEnginePresenter and RtcEngineFactory. An engine is initialized,
 * given an event listener, and joined to a channel; views for local, remote and desktop video come
 * back as views the caller places. The rest of the contract controls audio, video, preview,
 * camera, beauty, mirroring, stream publishing and the mixed layout, and release() ends it.
 */
package com.zalrerex.rtc.openlive.interfaces;

import android.view.SurfaceView;

import com.zalrerex.rtc.openlive.event.RtcEventListener;
import com.zalrerex.rtc.openlive.model.RTCVideoProfile;
import com.zalrerex.rtc.openlive.model.RtcVideoCompositingLayout;

/**
 * An RTC engine as the SDK uses it: made for an app id, joins a channel, shows local and remote
 * videos, mutes, switches role (1 broadcaster, 2 audience), mixes and publishes.
 */
public interface IRtcEngine {
    /**
     * RtcEngineFactory uses this form; the callback reports whether the engine could be made.
     */
    void init(String appId, RtcInitCallback callback);

    void init(String statsKey, int timeout, int type, RtcInitCallback callback);

    void setRtcEventListener(RtcEventListener listener);

    void joinChannel(String token, String channel, int uid);

    /**
     * A join form with a client type and optional info, alongside the token, channel and uid form.
     */
    void joinChannel(String token, String channel, int clientType, String optionalInfo);

    void leaveChannel();

    void configEngine(int mode);

    void setVideoProfile(RTCVideoProfile profile);

    void enableWebSdkInteroperability(boolean enabled);

    void muteLocalAudioStream(boolean mute);

    void muteAllRemoteAudio(boolean mute);

    void enableLocalVideo(boolean enabled);

    void startPreview();

    void stopPreview();

    int switchCamera();

    void setBeauty(boolean isOpen, int level);

    /**
     * Three setUpVideo overloads add a render mode and a device id.
     */
    SurfaceView setUpVideo(int uid, int type);

    SurfaceView setUpVideo(int uid, int type, int renderMode);

    SurfaceView setUpVideo(int uid, String deviceId, int type, int renderMode);

    SurfaceView createLocalVideo(int uid, boolean zOrderMediaOverlay, boolean zOrderOnTop);

    SurfaceView startDesktop(int id);

    void stopDesktop(int id);

    void setLocalVideoMirrorMode(int mirrorMode, boolean videoStatus, boolean mirrorStatus, int mirrorType);

    void addPublishStreamUrl(String url, boolean transcodingEnabled);

    void removePublishStreamUrl(String url);

    void setRtcVideoCompositingLayout(RtcVideoCompositingLayout layout);

    /**
     * RtcEnginePresenter leaves the channel before it calls this.
     */
    void release();
}
