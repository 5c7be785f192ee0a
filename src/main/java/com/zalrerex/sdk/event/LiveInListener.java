package com.zalrerex.sdk.event;

/**
 * Told of the room's life: init done (onLaunch) or failed, live started and stopped, the viewer forced out (logged in elsewhere) or kicked.
 */
public interface LiveInListener {
    void onLaunch();

    void onInitFail(String msg);

    void onLiveStart();

    void onLiveStop();

    void memberForceout();

    void memberKick();
}
