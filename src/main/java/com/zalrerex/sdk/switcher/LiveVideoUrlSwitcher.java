/*
 * Switches a failing live video to MediaUrlConfig's next backup url for as long as it reports one,
 * handing it to the presenter's reloadNgbIpUrl; reset keeps no state of its own to clear.
 */
package com.zalrerex.sdk.switcher;

import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.presenter.BaseVideoViewPresenter;

/**
 * Live: the next backup address of the selected line (MediaUrlConfig).
 */
public class LiveVideoUrlSwitcher extends VideoUrlSwitcher {
    public LiveVideoUrlSwitcher(BaseVideoViewPresenter videoView) {
        super(videoView);
    }

    @Override
    public boolean canSwitch() {
        return MediaUrlConfig.getInstance().hasNextUrl();
    }

    @Override
    public void switchUrl() {
        String next = MediaUrlConfig.getInstance().nextUrl();
        if (videoView != null && !next.isEmpty()) videoView.reloadNgbIpUrl(next);
    }

    @Override
    public void reset() {
    }
}
