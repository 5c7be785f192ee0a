package com.zalrerex.sdk.event;

/**
 * Told of the video: started, stopped, mode changing and changed, camera shown and hidden.
 */
public interface OnVideoChangeListener {
    void onVideoStart(int mode);

    void onVideoStop(int mode);

    void onVideoModeChanging(int from, int to);

    void onVideoModeChanged();

    void onCameraShow();

    void onCameraHide();
}
