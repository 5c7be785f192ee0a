/*
 * Holds, in one lazily made process-wide instance, the app's popup and broadcast listeners for
 * playback, so other code can fetch them when a playback reaches their times; release clears both.
 */
package com.zalrerex.sdk.data;

import com.zalrerex.sdk.event.HtBroadcastListener;
import com.zalrerex.sdk.event.PlaybackPopupListener;

/**
 * The app's listeners for what a playback brings at its times: popups and broadcasts.
 */
public class PlaybackDataManage {
    private static PlaybackDataManage instance;
    private PlaybackPopupListener playbackPopupListener;
    private HtBroadcastListener broadcastListener;

    /**
     * synchronized so concurrent first calls share one instance.
     */
    public static synchronized PlaybackDataManage getInstance() {
        if (instance == null) {
            instance = new PlaybackDataManage();
        }
        return instance;
    }

    public PlaybackPopupListener getPlaybackPopupListener() {
        return playbackPopupListener;
    }

    public void setPlaybackPopupListener(PlaybackPopupListener listener) {
        playbackPopupListener = listener;
    }

    public HtBroadcastListener getBroadcastListener() {
        return broadcastListener;
    }

    public void setBroadcastListener(HtBroadcastListener listener) {
        broadcastListener = listener;
    }

    /**
     * Drops both listeners so the instance stops holding the app's objects; they must be set again
     * before the next playback.
     */
    public void release() {
        playbackPopupListener = null;
        broadcastListener = null;
    }
}
