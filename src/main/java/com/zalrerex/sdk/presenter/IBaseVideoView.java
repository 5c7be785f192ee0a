package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.presenter.playback.TipVideoDataTransfer;

/**
 * A video that plays ad clips before the content: its view made and placed, the ad started from
 * its clips, the ad stopped (skipped), released.
 */
public interface IBaseVideoView {
    void initADVideoView();

    void addADVideoViewToContainer();

    void startADVideo(TipVideoDataTransfer transfer);

    void stopADVideo();

    void release();
}
