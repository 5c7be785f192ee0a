/*
 * Applies draw-power grants from RtcEventDispatcher to the whiteboard and reports them to a power
 * listener.
 */
package com.zalrerex.sdk.rtc.whiteboard;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.rtc.RtcEventDispatcher;
import com.zalrerex.sdk.rtc.RtcPresenter;
import com.zalrerex.sdk.rtc.interfaces.OnWhiteboardPowerListener;

public class WhiteboardDrawPowerReceiver implements RtcEventDispatcher.DrawPowerListener {
    WhiteboardPresenterImpl whiteboardPresenter;
    OnWhiteboardPowerListener powerListener;
    RtcPresenter rtcPresenter;
    boolean drawEnabled;


    public WhiteboardDrawPowerReceiver(RtcPresenter rtcPresenter, WhiteboardPresenterImpl whiteboardPresenter, OnWhiteboardPowerListener powerListener){
        this.rtcPresenter = rtcPresenter;
        this.whiteboardPresenter = whiteboardPresenter;
        this.powerListener = powerListener;
    }

    @Override
    public void receiveDrawPower(int xid, int job, boolean isRtc) {
        // With isRtc true, drawEnabled becomes true only when xid is the local user's and job is
        // 1. For example, with local "1001", (1001, 1) enables drawing, while (2002, 1) disables
        // it locally yet, with a presenter and listener set, still reports onDrawEnable(2002).
        if (isRtc) {
            if (MtConfig.xid.equals(String.valueOf(xid))) {
                drawEnabled = job == 1;
            } else {
                if (drawEnabled) {
                    drawEnabled = false;
                }
            }
            if (whiteboardPresenter != null) {
                whiteboardPresenter.setIsDraw(drawEnabled);
            }
            if (rtcPresenter != null) {
                if (powerListener != null) {
                    if (job == 1) {
                        powerListener.onDrawEnable(xid);
                    } else {
                        powerListener.onDrawDisable(xid);
                    }
                }
            }
        } else {
            // The non-RTC path only turns whiteboard drawing off; drawEnabled and the listener are
            // left untouched.
            if (whiteboardPresenter != null) {
                whiteboardPresenter.setIsDraw(false);
            }
        }
    }
}
