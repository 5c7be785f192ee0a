/*
 * Forwards the outcome of a network-choices request to the app: a result goes to
 * onGetChoicesSuccess unchanged and an error message goes to onGetChoicesError.
 */
package com.zalrerex.sdk.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.module.NetWorkEntity;

/**
 * Hands the platform's line list to the app's callback.
 */
class NetworkListCallback implements Callback<NetWorkEntity> {
    final LiveRoomController liveRoom;
    final OnGetNetworkChoicesCallback callback;

    NetworkListCallback(LiveRoomController liveRoom, OnGetNetworkChoicesCallback callback) {
        this.liveRoom = liveRoom;
        this.callback = callback;
    }

    @Override
    public void success(NetWorkEntity result) {
        // A null app callback means both outcomes are dropped without notice.
        if (callback != null) callback.onGetChoicesSuccess(result);
    }

    @Override
    public void failed(String msg) {
        // The message is passed on as received, even when it is null.
        if (callback != null) callback.onGetChoicesError(msg);
    }
}
