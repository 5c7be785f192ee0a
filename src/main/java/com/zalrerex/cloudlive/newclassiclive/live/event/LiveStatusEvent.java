package com.zalrerex.cloudlive.newclassiclive.live.event;

import com.zalrerex.sdk.module.RoomInfo;

/**
 * An event of the classic live screen: its kind (status) and what goes with it, if anything.
 */
public class LiveStatusEvent {
    private final int status;
    private final RoomInfo data;

    public LiveStatusEvent(int status) {
        this(status, null);
    }

    public LiveStatusEvent(int status, RoomInfo data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public RoomInfo getData() {
        return data;
    }
}
