package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.sdk.module.LuckyBagWinningInfo;

/**
 * Told of lucky bags: one published, the winners (and whether the viewer is one), one cancelled.
 */
public interface LuckyBagListener {
    void onLuckyBagPush(LuckyBagInfo info);

    void onLuckyBagWinning(LuckyBagWinningInfo info, boolean isWinner);

    void onLuckyBagNotice(LuckyBagWinningInfo info);

    void onLuckyBagCancel();
}
