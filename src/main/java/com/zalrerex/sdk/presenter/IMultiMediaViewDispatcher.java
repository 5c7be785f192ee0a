package com.zalrerex.sdk.presenter;

/**
 * Multimedia commands of the host: a media offered, played at a time, paused, sought, stopped.
 */
public interface IMultiMediaViewDispatcher {
    void onApplicate(String url, int id, int type, String title);

    void onPlay(String url, int time);

    void onPause(int time);

    void onSeek(int time);

    void onStop();
}
