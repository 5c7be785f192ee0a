package com.zalrerex.sdk.module;

/**
 * One member the viewer invited: who, and when they came.
 */
public class InvitationItem {
    private String xid;
    private String nickname;
    private String avatar;
    private String time;

    public String getXid() {
        return xid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }
}
