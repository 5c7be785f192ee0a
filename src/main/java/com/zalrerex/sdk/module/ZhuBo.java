package com.zalrerex.sdk.module;

/**
 * The room's host (anchor) as the init answer gives it.
 */
public class ZhuBo {
    private String xid;
    private String nickname;
    private String avatar;

    public String getXid() {
        return xid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
