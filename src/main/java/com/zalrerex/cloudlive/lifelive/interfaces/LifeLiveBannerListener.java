package com.zalrerex.cloudlive.lifelive.interfaces;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youth.banner.listener.OnBannerListener;
import com.zalrerex.sdk.config.LifeConfig;

/**
 * A tap on a life-live banner opens its link in the browser (nothing for a banner without one).
 */
public class LifeLiveBannerListener implements OnBannerListener<LifeConfig.GlobalBean.SwitchBean.BannerItem> {
    private final Context context;

    public LifeLiveBannerListener(Context context) {
        this.context = context;
    }

    @Override
    public void OnBannerClick(LifeConfig.GlobalBean.SwitchBean.BannerItem data, int position) {
        if (data != null && !TextUtils.isEmpty(data.link)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.link)));
        }
    }
}
