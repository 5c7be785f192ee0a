/*
 * Parses a host's stage invitation from JSON with Gson, keeping the invited member's xid and the
 * timeout.
 */
package com.zalrerex.sdk.rtc.entity;

import com.google.gson.Gson;

/**
 * The host invites a member on stage.
 */
public class RtcInviteEntity {
    private int xid;
    private int timeout;

    public static RtcInviteEntity parseData(String str) {
        return new Gson().fromJson(str, RtcInviteEntity.class);
    }

    public int getXid() {
        return xid;
    }

    public int getTimeout() {
        return timeout;
    }
}
