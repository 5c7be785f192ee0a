/*
 * Adapts the base video presenter to VideoDispatcher, so the live manager can start and stop
 * playback, and mirrors playback state to a VideoOperatorsDispatcher. The playing state maps to
 * videoStart. The completed and stopped states and an explicit stopVideo map to videoStop. With a
 * null operators dispatcher only the base behavior runs.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.sdk.event.VideoOperatorsDispatcher;
import com.zalrerex.sdk.presenter.BaseVideoViewPresenter;
import com.zalrerex.sdk.presenter.VideoDispatcher;
import com.zalrerex.sdk.widget.MtVideoView;

/**
 * The live video: plays what the live manager asks for and tells the controller when the video
 * starts and stops playing.
 */
public class LiveVideoViewPresenterImpl extends BaseVideoViewPresenter implements VideoDispatcher {
    private final VideoOperatorsDispatcher operators;

    public LiveVideoViewPresenterImpl(Context context, VideoOperatorsDispatcher operators) {
        super(context);
        this.operators = operators;
    }

    @Override
    public void playVideo(String url) {
        play(url);
    }

    @Override
    public void stopVideo() {
        // The base class stops first, and only then are the operators told.
        super.stopVideo();
        if (operators != null) operators.videoStop();
    }

    @Override
    public void onStateChange(int state, String errorMsg) {
        // The operators hear the state before the base class sees it. Any other state, such as an
        // error, goes only to the base.
        if (operators != null) {
            if (state == MtVideoView.STATE_PLAYING) {
                operators.videoStart();
            } else if (state == MtVideoView.STATE_COMPLETED || state == MtVideoView.STATE_STOPPED) {
                operators.videoStop();
            }
        }
        super.onStateChange(state, errorMsg);
    }
}
