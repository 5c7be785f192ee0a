package com.zalrerex.cloudlive.rtclive.common.entity;

import android.view.SurfaceView;

import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

/** One member on stage as the video list shows them: who, their video view and media state. */
public class VideoStatusData {
    private final RtcUserEntity entity;
    private SurfaceView surfaceView;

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
}
