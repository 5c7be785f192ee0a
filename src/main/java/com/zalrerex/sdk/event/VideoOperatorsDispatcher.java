package com.zalrerex.sdk.event;

/**
 * What the video presenter tells its controller: the video started or stopped playing, desktop share started or stopped.
 */
public interface VideoOperatorsDispatcher {
    void videoStart();

    void videoStop();

    void desktopStart();

    void desktopStop();
}
