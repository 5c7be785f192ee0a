/*
 * Receives video and desktop-sharing events and writes them into fields of the shared
 * LiveRoomController. Video start and stop events also notify the app's change listener with the
 * mode that VideoModeManager currently reports.
 */
package com.zalrerex.sdk.live;

import com.zalrerex.sdk.config.VideoModeManager;
import com.zalrerex.sdk.event.VideoOperatorsDispatcher;

/**
 * Keeps the controller's playing and sharing flags as the video reports, and tells the app's
 * video change listener.
 */
class VideoOperatorsListener implements VideoOperatorsDispatcher {
    final LiveRoomController liveRoom;

    VideoOperatorsListener(LiveRoomController liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void videoStart() {
        // The old value is read before the flag is set, so a repeated start (true, then true)
        // sends no second onVideoStart.
        boolean wasPlaying = liveRoom.videoPlaying;
        liveRoom.videoPlaying = true;
        if (!wasPlaying && liveRoom.videoChangeListener != null) {
            liveRoom.videoChangeListener.onVideoStart(VideoModeManager.getCurrentMode());
        }
    }

    @Override
    public void videoStop() {
        // A stop notifies only if video was playing, so repeated stops stay quiet.
        boolean wasPlaying = liveRoom.videoPlaying;
        liveRoom.videoPlaying = false;
        if (wasPlaying && liveRoom.videoChangeListener != null) {
            liveRoom.videoChangeListener.onVideoStop(VideoModeManager.getCurrentMode());
        }
    }

    @Override
    public void desktopStart() {
        liveRoom.desktopSharing = true;
    }

    @Override
    public void desktopStop() {
        liveRoom.desktopSharing = false;
    }
}
