/*
 * Holds one lucky bag winner, parsed from JSON with Gson. The class is Serializable, so instances
 * can be written with Java serialization.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * One winner of a lucky bag.
 */
public class LuckyBagWinnerInfo implements java.io.Serializable {
    /**
     * The winner's xid; null when the JSON lacks it.
     */
    private String xid;
    private String nickname;
    private String avatar;

    public static LuckyBagWinnerInfo objectFromData(String str) {
        // Null or empty input gives null without calling Gson; malformed JSON makes Gson throw.
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, LuckyBagWinnerInfo.class);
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
