/*
 * Shows a looping, muted video from a URL inside a container supplied by the caller, and can stop
 * it after a number of seconds. The caller must set a container and a URL before startVideo. The
 * video view is created lazily there and destroyed by stopVideo, so each start after a stop builds
 * a new view. The context is held weakly, so nothing is created once it has been collected.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.sdk.widget.MtVideoView;

import java.lang.ref.WeakReference;

public class WarmUpVideoPresenterImpl {
    protected MtVideoView videoView;
    protected ViewGroup videoContainer;
    private WeakReference<Context> contextRef;
    private CountDownTimer countDownTimer;
    private String videoUrl;

    public WarmUpVideoPresenterImpl(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public WarmUpVideoPresenterImpl(Context context, String videoUrl) {
        contextRef = new WeakReference<>(context);
        this.videoUrl = videoUrl;
    }

    /**
     * Returns without creating a view when the context is gone, which startVideo then treats as
     * nothing to play.
     */
    private void initVideoView() {
        Context context = getContext();
        if (context == null) return;
        videoView = new MtVideoView(context);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        videoView.setIsLooping(true);
        videoView.setOnVideoStateChangeListener(new MtVideoView.OnVideoStateChangeListener() {
            @Override
            public void onStateChange(int state, String errorMsg) {
            }
        });

        // Playback starts as soon as the source is prepared, with both channels at volume 0.
        videoView.setOnPreparedListener(new MtVideoView.OnPreparedListener() {
            @Override
            public void onPrepared(int totalDuration) {
                videoView.play();
                videoView.getMediaPlayerControl().setVolume(0, 0);
            }
        });
    }

    private Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    public void release() {
        stopVideo();
        videoContainer = null;
    }

    public void setVideoContainer(ViewGroup videoContainer) {
        this.videoContainer = videoContainer;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * duration is in seconds, and 0 or less plays until stopVideo or release. Calling again
     * restarts the timer; for example, 15 gives a 15000 ms timer whose single finish stops the
     * video.
     */
    public void startVideo(long duration) {
        if (videoContainer == null) return;
        if (videoView == null) {
            initVideoView();
        }
        if (videoView == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        videoView.setVideoPath(videoUrl);
        // The view is added only once, so repeated starts just change the path.
        if (videoContainer.indexOfChild(videoView) < 0) {
            videoContainer.addView(videoView);
        }
        if (videoContainer.getVisibility() != View.VISIBLE) {
            videoContainer.setVisibility(View.VISIBLE);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (duration > 0) {
            countDownTimer = new CountDownTimer(duration *  1000, duration *  1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    stopVideo();
                    countDownTimer = null;
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Also hides the container but keeps the reference, so startVideo can run again; release then
     * clears it.
     */
    public void stopVideo() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (videoView != null) {
            videoView.stop();
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView.destroy();
            videoView = null;
        }
        if (videoContainer != null) {
            videoContainer.setVisibility(View.GONE);
        }
    }
}
