/*
 * A single-delay timer whose only job is to end the warm-up and the live session when the course
 * end time arrives.
 */
package com.zalrerex.sdk.live;

import android.os.CountDownTimer;

class WarmUpCountDownTimer extends CountDownTimer {
    final LiveRoomController liveRoom;

    WarmUpCountDownTimer(LiveRoomController liveRoom, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.liveRoom = liveRoom;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        liveRoom.stopWarmUp();
        // stopLive calls stopWarmUp again through stopLive2; that second call returns at once
        // because the presenter is already null.
        liveRoom.stopLive();
    }
}
