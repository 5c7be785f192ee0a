/*
 * Final step of a live line switch: takes the URL that MediaUrlConfig returns, reloads the room's
 * video with it, and reports the outcome to the OnSetNetworkCallback held by the
 * NetworkSwitchCallback.
 */
package com.zalrerex.sdk.live;

import android.text.TextUtils;

import com.zalrerex.sdk.http.MediaUrlConfig;

class NetworkSwitchUrlCallback implements MediaUrlConfig.GetUrlCallback {
    final NetworkSwitchCallback switcher;
    NetworkSwitchUrlCallback(NetworkSwitchCallback switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onGetUrl(String url) {
        // On a null or empty URL, the video is left untouched and onSwitchError is reported; the
        // callback itself may be null.
        if (!TextUtils.isEmpty(url)) {
            switcher.liveRoom.liveVideoView.reloadNgbIpUrl(url);
            if (null != switcher.callback) {
                switcher.callback.onSwitchSuccess();
            }
        } else {
            if (null != switcher.callback) {
                switcher.callback.onSwitchError("url is null");
            }
        }
    }
}
