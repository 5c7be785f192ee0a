/*
 * Plays one address in a single MtVideoView and reports its states to the status listener. The
 * view is built on the first play and wired to this presenter for both state and prepared
 * callbacks. It is added to whichever container is set. The container and the view may come in
 * either order, because setContainer and play both call attach. stopVideo keeps the view for
 * reuse, while reset destroys it and release also drops the container and listener.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.widget.MtVideoView;

/**
 * A video shown in the app's container: one MtVideoView that plays an address. Its states reach
 * the status listener: 1 playing, 2 paused, 3 ended, 4 failed.
 */
public abstract class BaseVideoViewPresenter implements MtVideoView.OnVideoStateChangeListener, MtVideoView.OnPreparedListener {
    protected final Context context;
    protected ViewGroup container;
    protected MtVideoView videoView;
    protected String pullUrl = "";
    protected OnVideoStatusChangeListener statusListener;

    protected BaseVideoViewPresenter(Context context) {
        this.context = context;
    }

    public void setContainer(ViewGroup container) {
        // Detaching first lets the view move to a new container; a null container just leaves it
        // detached.
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        this.container = container;
        attach();
    }

    private void attach() {
        // Adds only a view with no parent, so repeated calls never add it twice; does nothing
        // until both container and view exist.
        if (container != null && videoView != null && videoView.getParent() == null) {
            container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
        statusListener = listener;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    /** Plays the address from the start, in a fresh view if none is there. */
    protected void play(String url) {
        // A null address becomes empty, so getPullUrl and the status callback never see null.
        pullUrl = url == null ? "" : url;
        // Without a context no view can be built, but the address is still recorded.
        if (context == null) return;
        if (videoView == null) {
            videoView = new MtVideoView(context);
            videoView.setOnVideoStateChangeListener(this);
            videoView.setOnPreparedListener(this);
        }
        attach();
        // Undoes the INVISIBLE set by stopVideo.
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(pullUrl);
    }

    /** The line changed: the same video from the new address. */
    public void reloadNgbIpUrl(String url) {
        play(url);
    }

    public boolean isVideoShow() {
        return videoView != null && videoView.isVideoPlaying();
    }

    public MtVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void onPrepared(int totalDuration) {
        // Playback starts here, once the source is prepared, not in play itself.
        if (videoView != null) videoView.play();
    }

    @Override
    public void onStateChange(int state, String errorMsg) {
        int status;
        switch (state) {
            case MtVideoView.STATE_PLAYING:
                status = 1;
                break;
            case MtVideoView.STATE_PAUSED:
                status = 2;
                break;
            case MtVideoView.STATE_COMPLETED:
                status = 3;
                break;
            case MtVideoView.STATE_ERROR:
                status = 4;
                break;
            default:
                // Other view states are not reported.
                return;
        }
        // The second argument is the error message for failures (4) and the current address
        // otherwise, so a pause reports 2 with the address.
        if (statusListener != null) statusListener.onVideoStatusChange(status, status == 4 ? errorMsg : pullUrl);
    }

    /** Stops the video, keeping the view. */
    public void stopVideo() {
        if (videoView != null) {
            videoView.stop();
            videoView.setVisibility(View.INVISIBLE);
        }
    }

    public void stop() {
        stopVideo();
    }

    public void stopShareDesktop() {
        stopVideo();
    }

    /** Drops the view; the next play builds a new one. */
    public void reset() {
        if (videoView != null) {
            videoView.destroy();
            if (videoView.getParent() instanceof ViewGroup) ((ViewGroup) videoView.getParent()).removeView(videoView);
            // Cleared so the next play builds and wires a new view.
            videoView = null;
        }
        pullUrl = "";
    }

    public void release() {
        reset();
        container = null;
        statusListener = null;
    }
}
