package com.zalrerex.sdk.module;

/**
 * The playback being watched: whether it belongs to an album (a series of recordings).
 */
public class PlaybackInfo {
    private static final PlaybackInfo INSTANCE = new PlaybackInfo();
    private boolean album;

    public static PlaybackInfo getInstance() {
        return INSTANCE;
    }

    public boolean isAlbum() {
        return album;
    }

    public void setAlbum(boolean album) {
        this.album = album;
    }
}
