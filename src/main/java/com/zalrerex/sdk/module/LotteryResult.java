package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A lottery's result: the winners and whether the viewer is one.
 */
public class LotteryResult {
    private java.util.List<User> winners;
    private boolean isMe;
    private java.util.List<ResultItem> result;

    /** One winner as the lottery's result names it. */
    public static class ResultItem {
        public String xid;
        public String nickname;
    }

    /** The winners by name: the result list, or the winners when the answer gives only those. */
    public java.util.List<ResultItem> getResult() {
        if (result == null) {
            result = new java.util.ArrayList<>();
            if (winners != null) {
                for (User user : winners) {
                    ResultItem item = new ResultItem();
                    item.xid = user.getXid();
                    item.nickname = user.getNickname();
                    result.add(item);
                }
            }
        }
        return result;
    }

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
