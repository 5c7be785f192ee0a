package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.LotteryResult;

/**
 * Told when a lottery starts ("lottery:start") and its result ("lottery:stop").
 */
public interface HtLotteryListener {
    void lotteryStart();

    void lotteryStop(LotteryResult lotteryResult);
}
