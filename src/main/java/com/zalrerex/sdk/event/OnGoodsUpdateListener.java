package com.zalrerex.sdk.event;

import com.zalrerex.sdk.config.LifeConfig;

import java.util.List;

/** The room's goods list changed. */
public interface OnGoodsUpdateListener {
    void onGoodsUpdate(List<LifeConfig.GoodsBean> goodsBeans);
}
