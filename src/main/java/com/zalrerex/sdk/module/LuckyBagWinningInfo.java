package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A lucky bag's result: its winners and the bag.
 */
public class LuckyBagWinningInfo {
    private java.util.List<LuckyBagWinnerInfo> winners;
    private LuckyBagInfo luckyBagInfo;

    public static LuckyBagWinningInfo objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, LuckyBagWinningInfo.class);
    }

    public java.util.List<LuckyBagWinnerInfo> getWinners() {
        return winners;
    }

    public void setWinners(java.util.List<LuckyBagWinnerInfo> winners) {
        this.winners = winners;
    }

    public LuckyBagInfo getLuckyBagInfo() {
        return luckyBagInfo;
    }

    public void setLuckyBagInfo(LuckyBagInfo luckyBagInfo) {
        this.luckyBagInfo = luckyBagInfo;
    }
}
