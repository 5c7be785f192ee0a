/*
 * Relays the outcome of a score request to an optional app Callback, calling success or failed
 * with the same argument it received.
 */
package com.zalrerex.sdk.live;

import com.zalrerex.sdk.event.Callback;

/**
 * Passes the score answer on to the app's callback.
 */
class SendScoreCallback implements Callback {
    final LiveRoomController liveRoom;
    final Callback callback;

    SendScoreCallback(LiveRoomController liveRoom, Callback callback) {
        this.liveRoom = liveRoom;
        this.callback = callback;
    }

    @Override
    public void success(Object result) {
        // Without an app callback, the result is discarded.
        if (callback != null) callback.success(result);
    }

    @Override
    public void failed(String msg) {
        if (callback != null) callback.failed(msg);
    }
}
