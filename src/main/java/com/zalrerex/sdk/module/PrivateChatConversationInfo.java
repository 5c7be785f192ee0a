/*
 * Carries one private conversation built by hand rather than from JSON: all five values are fixed
 * in the constructor, and only getters follow.
 */
package com.zalrerex.sdk.module;

/**
 * A private conversation with one customer-service member: who it is and its last message.
 */
public class PrivateChatConversationInfo {
    private String xid;
    private String nickname;
    private String avatar;
    private String msg;
    private String time;

    /**
     * Arguments are stored as given, nulls included; there is no setter, so a changed value needs
     * a new instance.
     */
    public PrivateChatConversationInfo(String xid, String nickname, String avatar, String msg, String time) {
        this.xid = xid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.msg = msg;
        this.time = time;
    }

    public String getXid() {
        return xid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
