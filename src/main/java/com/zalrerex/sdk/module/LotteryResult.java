package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A lottery's result: the winners and whether the viewer is one.
 */
public class LotteryResult {
    private java.util.List<User> winners;
    private boolean isMe;

    public static LotteryResult objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, LotteryResult.class);
    }

    public java.util.List<User> getWinners() {
        return winners;
    }

    public void setWinners(java.util.List<User> winners) {
        this.winners = winners;
    }

    public boolean isIsMe() {
        return isMe;
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }
}
