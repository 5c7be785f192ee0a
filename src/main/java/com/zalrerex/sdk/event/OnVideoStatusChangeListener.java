package com.zalrerex.sdk.event;

/**
 * Told of the player's status: 1 playing, 2 paused, 3 ended, 4 failed (data: the reason); and of
 * the room's init result.
 */
public interface OnVideoStatusChangeListener {
    void onVideoStatusChange(int status, String data);

    default void onInitSuccess() {
    }

    default void onInitFail() {
    }
}
