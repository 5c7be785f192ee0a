package com.zalrerex.sdk.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.http.MediaUrlConfig;

/**
 * The platform took the new line: its address is fetched and the video reloads from it
 * (NetworkSwitchUrlCallback); a refusal reaches the app's callback.
 */
class NetworkSwitchCallback implements Callback<String> {
    final LiveRoomController liveRoom;
    final OnSetNetworkCallback callback;

    NetworkSwitchCallback(LiveRoomController liveRoom, OnSetNetworkCallback callback) {
        this.liveRoom = liveRoom;
        this.callback = callback;
    }

    @Override
    public void success(String result) {
        MediaUrlConfig.getInstance().getUrl(new NetworkSwitchUrlCallback(this));
    }

    @Override
    public void failed(String msg) {
        if (callback != null) callback.onSwitchError(msg);
    }
}
