/*
 * Holds one row of the private-chat conversation list, parsed from JSON by objectFromData; a list
 * of these is what BaseLiveManager's ConversationCallback hands to the conversation listener.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A private chat conversation: the other member and the last message.
 */
public class PrivateChatConversation {
    private String xid;
    private String nickname;
    private String lastMessage;
    /**
     * Kept as received, and zero when the key is absent; nothing in this class counts it or clears
     * it.
     */
    private int unread;

    public static PrivateChatConversation objectFromData(String str) {
        // Null or empty text returns null; other text goes straight to Gson, so keys missing from
        // it leave fields null or zero.
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, PrivateChatConversation.class);
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
