/*
 * Moves a failing playback to the next line, wrapping round, and counts the switches so each line
 * is tried at most once before canSwitch says no; reset starts the count over.
 */
package com.zalrerex.sdk.switcher;

import com.zalrerex.sdk.presenter.BaseVideoViewPresenter;
import com.zalrerex.sdk.presenter.playback.PlaybackVideoViewPresenterImpl;

/**
 * Playback: the next playback line, once each.
 */
public class PlaybackVideoUrlSwitcher extends VideoUrlSwitcher {
    private int tried;

    public PlaybackVideoUrlSwitcher(BaseVideoViewPresenter videoView) {
        super(videoView);
    }

    private PlaybackVideoViewPresenterImpl playback() {
        return videoView instanceof PlaybackVideoViewPresenterImpl ? (PlaybackVideoViewPresenterImpl) videoView : null;
    }

    @Override
    public boolean canSwitch() {
        PlaybackVideoViewPresenterImpl p = playback();
        // With 3 lines: tried 0 and 1 allow a switch, tried 2 does not, so two switches visit the
        // other two lines.
        return p != null && tried + 1 < p.getLineCount();
    }

    @Override
    public void switchUrl() {
        PlaybackVideoViewPresenterImpl p = playback();
        if (p == null) return;
        tried++;
        p.setNetWork((p.getCurrentLine() + 1) % p.getLineCount());
    }

    @Override
    public void reset() {
        tried = 0;
    }
}
