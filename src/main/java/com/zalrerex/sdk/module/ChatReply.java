package com.zalrerex.sdk.module;

/**
 * A user that a chat message replies to (mentions): its xid and nickname.
 */
public class ChatReply {
    private String xid;
    private String nickname;

    public String getXid() {
        return xid;
    }

    public String getNickname() {
        return nickname;
    }
}
