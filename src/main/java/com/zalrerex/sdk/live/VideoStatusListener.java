/*
 * Sits between the base controller and the caller's status listener. Status 4 with a switchable
 * URL triggers a retry and is not passed on. Status 3 ends the live session before being
 * forwarded. All other statuses go straight to the caller's listener.
 */
package com.zalrerex.sdk.live;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;

class VideoStatusListener implements OnVideoStatusChangeListener {
    final LiveRoomController liveRoom;

    VideoStatusListener(LiveRoomController liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void onVideoStatusChange(int status, String data) {
        // If status is 4 but the switcher cannot switch, or is null, the failure is forwarded to
        // the caller.
        if (status == 4 && liveRoom.videoSwitcher != null && liveRoom.videoSwitcher.canSwitch()) {
            ZalreRexLogger.i("直播视频加载失败,正在切换地址重新连接");
            liveRoom.videoSwitcher.switchUrl();
            return;
        } else if (status == 3) {
            ZalreRexLogger.i("视频播放结束");
            if (liveRoom.liveOperatorsListener != null) {
                // liveStop stops the session and may restart the warm-up; the status 3 event is
                // still forwarded afterwards.
                liveRoom.liveOperatorsListener.liveStop();
            }
        }

        if (liveRoom.videoStatusListener != null) {
            liveRoom.videoStatusListener.onVideoStatusChange(status, data);
        }
    }
}
