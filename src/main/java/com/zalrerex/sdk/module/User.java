/*
 * Holds one room member parsed from JSON by objectFromData. BaseLiveManager uses it for the viewer
 * in RoomInfo, for members joining or leaving, for lottery winners and for the member list. The
 * xid identifies the viewer: applyRoom copies the viewer's xid into MtConfig.xid, and lottery
 * results mark a winner as the viewer by comparing xids.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A room member: id (xid), name, role, avatar, and the custom attributes the platform keeps for them.
 */
public class User {
    private String xid;
    private String uid;
    private String nickname;
    private String role;
    private String avatar;
    private int a;
    /**
     * Kept as Gson JSON trees, so whatever keys the platform sends survive parsing without a
     * matching Java field.
     */
    private com.google.gson.JsonObject attr;
    private com.google.gson.JsonArray customAttrs;

    public static User objectFromData(String str) {
        // Null or empty text gives null. BaseLiveManager's member list does not use this method;
        // Gson parses it as a whole list.
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, User.class);
    }

    /** The user's id in the partner's system (a vote's voters are named by it). */
    public String getUid() {
        return uid;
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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public com.google.gson.JsonObject getAttr() {
        return attr;
    }

    public void setAttr(com.google.gson.JsonObject attr) {
        this.attr = attr;
    }

    public com.google.gson.JsonArray getCustomAttrs() {
        return customAttrs;
    }

    public void setCustomAttrs(com.google.gson.JsonArray customAttrs) {
        this.customAttrs = customAttrs;
    }
}
