package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.RollEntity;

/**
 * Told of the rolling announcement ("announce:roll").
 */
public interface HtDispatchRollAnnounceListener {
    void receiveRollAnnounce(RollEntity rollEntity);
}
