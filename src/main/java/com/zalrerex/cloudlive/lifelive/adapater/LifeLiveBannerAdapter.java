/*
 * Feeds banner items from the app config to a banner view, loading each item's imgurl into the
 * holder's image view with Glide.
 */
package com.zalrerex.cloudlive.lifelive.adapater;

import com.bumptech.glide.Glide;
import com.zalrerex.sdk.config.LifeConfig;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class LifeLiveBannerAdapter extends BannerImageAdapter<LifeConfig.GlobalBean.SwitchBean.BannerItem> {
    public LifeLiveBannerAdapter(List<LifeConfig.GlobalBean.SwitchBean.BannerItem> list) {
        super(list);
    }

    /**
     * Uses the image view's context for Glide; position and size are unused.
     */
    public void onBindView(BannerImageHolder bannerImageHolder, LifeConfig.GlobalBean.SwitchBean.BannerItem bannerItem, int position, int size) {
        Glide.with(bannerImageHolder.imageView.getContext()).load(bannerItem.imgurl).into(bannerImageHolder.imageView);
    }
}
