/*
 * Drives a LiveRoomController from live-session events raised by the room's LiveManager. A start
 * hands the state to the room, stops the warm-up clip and picks whiteboard visibility. A stop ends
 * the session and tries to restart the warm-up. Init success may swap in a playback URL switcher
 * before launching.
 */
package com.zalrerex.sdk.live;

import android.view.View;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.switcher.PlaybackVideoUrlSwitcher;

import org.json.JSONObject;

class LiveOperatorsListener implements LiveOperatorsDispatcher {
    final LiveRoomController liveRoom;

    LiveOperatorsListener(LiveRoomController liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void liveStart(JSONObject liveState) {
        liveRoom.startLive(liveState);
        // 停止暖场视频
        liveRoom.stopWarmUp();
        RoomInfo roomInfo = liveRoom.getRoomInfo();
        // A missing RoomInfo is treated the same as PPT display, so the whiteboard is shown unless
        // the room info says otherwise.
        if (roomInfo == null || roomInfo.isPptDisplay()) {
            liveRoom.setWhiteboardViewVisible(View.VISIBLE);
        } else {
            liveRoom.setWhiteboardViewVisible(View.INVISIBLE);
        }


    }

    @Override
    public void liveStop() {
        liveRoom.stopLive();
        liveRoom.startWarmUp();
    }

    @Override
    public void onInitFail(String message) {
        liveRoom.handleInitFail(message);
    }

    @Override
    public void onInitSuccess() {
        // When playType is 3, the switcher is replaced only if it is not already a
        // PlaybackVideoUrlSwitcher, so repeated init successes keep the existing one.
        if (MtConfig.playType == 3) {
            if (!(liveRoom.videoSwitcher instanceof PlaybackVideoUrlSwitcher)) {
                liveRoom.videoSwitcher = new PlaybackVideoUrlSwitcher(liveRoom.liveVideoView);
            }
        }
        liveRoom.launch();
        // Runs after launch; startWarmUp returns early if the course has ended or the initial live
        // status is "start".
        liveRoom.startWarmUp();
    }
}
