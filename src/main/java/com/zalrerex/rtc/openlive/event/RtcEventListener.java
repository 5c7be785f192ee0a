/*
 * Callbacks for engine events: channel joins and rejoins, users coming and going, mute,
 * first-frame and video or audio state changes, volumes, network quality, publishing, and
 * connection loss.
 */
package com.zalrerex.rtc.openlive.event;

import com.zalrerex.rtc.openlive.model.RtcAudioVolumeInfo;

/**
 * The engine's events, on the main thread.
 */
public interface RtcEventListener {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRejoinChannelSuccess();

    void onError(int err);

    void onWarning(int warn);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstLocalVideoFrame();

    void onFirstRemoteVideoDecoded(int uid);

    void onUserMuteAudio(int uid, boolean muted);

    void onUserMuteVideo(int uid, boolean muted);

    /**
     * An overload that also carries a state string; implementers must provide both onUserMuteVideo
     * methods.
     */
    void onUserMuteVideo(int uid, String state, boolean muted);

    /**
     * totalVolume together with one RtcAudioVolumeInfo entry per speaker.
     */
    void onAudioVolumeIndication(int totalVolume, RtcAudioVolumeInfo[] volume);

    void onNetworkQuality(int rtcQuality);

    void onStreamPublish(int errCode);

    void onConnectionLost();

    void onConnectionInterrupted();

    void onRemoteVideoStateChanged(int uid, int state, int error);

    void onRemoteAudioStateChanged(int uid, int state, int error);

    /**
     * Old and new subscribe states for one remote uid.
     */
    void onVideoSubscribeStateChanged(int uid, int oldState, int newState);

    void onAudioSubscribeStateChanged(int uid, int oldState, int newState);
}
