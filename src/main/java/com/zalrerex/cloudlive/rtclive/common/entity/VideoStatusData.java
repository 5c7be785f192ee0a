package com.zalrerex.cloudlive.rtclive.common.entity;

import android.view.SurfaceView;
import android.view.View;

import com.zalrerex.sdk.rtc.entity.AudioVolumeEntity;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

/** One member on stage as the video list shows them: who, their video view and media state. */
public class VideoStatusData {
    private final RtcUserEntity entity;
    private SurfaceView surfaceView;
    /** 1 while the member's video is gone offline (its cover shows loading). */
    public int videoOfflineStatus;
    private AudioVolumeEntity audioVolumeEntity;

    public VideoStatusData(RtcUserEntity entity, SurfaceView surfaceView) {
        this.entity = entity;
        this.surfaceView = surfaceView;
    }

    public int getXid() {
        return entity.getXid();
    }

    public String getNickname() {
        return entity.getNickname();
    }

    public boolean isAudioOpen() {
        return entity.isAudioOpen();
    }

    public boolean isVideoOpen() {
        return entity.isVideoOpen();
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public View getVideoView() {
        return surfaceView;
    }

    public RtcUserEntity getRtcUserEntity() {
        return entity;
    }

    public int getVideoOfflineStatus() {
        return videoOfflineStatus;
    }

    /** The trophy shows once the teacher has awarded the member. */
    public boolean isTrophyVisibilty() {
        return entity.getScore() > 0;
    }

    public AudioVolumeEntity getAudioVolumeEntity() {
        return audioVolumeEntity;
    }

    public void setAudioVolumeEntity(AudioVolumeEntity audioVolumeEntity) {
        this.audioVolumeEntity = audioVolumeEntity;
    }
}
