package com.zalrerex.cloudlive.newclassiclive.live.interfaces;

import com.zalrerex.cloudlive.newclassiclive.live.bean.PingBean;

/** Hears the network detection's probes. */
public interface OnDelayAndPacketLossListener {
    void onDelayAndPacketLoss(PingBean delay);
}
