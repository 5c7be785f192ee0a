package com.zalrerex.sdk.model.gson;

import com.zalrerex.sdk.module.LuckyBagInfo;

/**
 * The lucky bag details answer.
 */
public class GetLuckyBagInfoGson {
    public int code = -1;
    public String msg;
    public LuckyBagInfo data;
}
