package com.zalrerex.sdk.event;

import com.zalrerex.sdk.config.ADConfig;

/**
 * Told of the ad before playback: prepared (length, skippable), status (2 playing, 3 done, 4 error, 5 skipped), seconds left.
 */
public interface OnADVideoListener {
    void onADPrepare(ADConfig config);

    void onADVideoStatusChange(int status, String msg);

    void OnADCountDownTime(int seconds);
}
