package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.BroadcastEntity;

/**
 * Told of the room's broadcasts ("broadcast").
 */
public interface HtBroadcastListener {
    void receiveBroadcast(BroadcastEntity entity);
}
