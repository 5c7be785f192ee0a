package com.zalrerex.cloudlive.newclassiclive.live.event;

import com.zalrerex.sdk.module.LotteryResult;

/**
 * An event of the classic live screen: its kind (status) and what goes with it, if anything.
 */
public class LotteryEvent {
    private final int status;
    private final LotteryResult data;

    public LotteryEvent(int status) {
        this(status, null);
    }

    public LotteryEvent(int status, LotteryResult data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public LotteryResult getData() {
        return data;
    }
}
