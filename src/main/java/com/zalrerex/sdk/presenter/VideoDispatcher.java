package com.zalrerex.sdk.presenter;

/**
 * What the live manager asks of the video: play an address, stop.
 */
public interface VideoDispatcher {
    void playVideo(String url);

    void stopVideo();
}
