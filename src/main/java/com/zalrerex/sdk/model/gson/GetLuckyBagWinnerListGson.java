package com.zalrerex.sdk.model.gson;

import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.sdk.module.LuckyBagWinnerInfo;
import java.util.List;

/**
 * The lucky bag winners answer: the winners and the bag.
 */
public class GetLuckyBagWinnerListGson {
    public int code = -1;
    public String msg;
    public List<LuckyBagWinnerInfo> data;
    public LuckyBagInfo luckyBagInfo;
}
