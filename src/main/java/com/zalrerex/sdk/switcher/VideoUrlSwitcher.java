package com.zalrerex.sdk.switcher;

import com.zalrerex.sdk.presenter.BaseVideoViewPresenter;

/**
 * Moves a failing video to its next address, while one is left.
 */
public abstract class VideoUrlSwitcher {
    protected final BaseVideoViewPresenter videoView;

    protected VideoUrlSwitcher(BaseVideoViewPresenter videoView) {
        this.videoView = videoView;
    }

    public abstract boolean canSwitch();

    public abstract void switchUrl();

    public abstract void reset();
}
