/*
 * Parses a member's answer to a stage invitation from JSON with Gson into the member's xid and the
 * result code.
 */
package com.zalrerex.sdk.rtc.entity;

import com.google.gson.Gson;

/**
 * A member's answer to an invitation (1 accepted, 0 refused).
 */
public class RtcRespondInviteEntity {
    private int xid;
    private int result;

    public static RtcRespondInviteEntity parseData(String str) {
        return new Gson().fromJson(str, RtcRespondInviteEntity.class);
    }

    public int getXid() {
        return xid;
    }

    public int getResult() {
        return result;
    }
}
