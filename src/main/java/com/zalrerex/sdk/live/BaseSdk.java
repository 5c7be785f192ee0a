package com.zalrerex.sdk.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.presenter.BaseVideoViewPresenter;
import com.zalrerex.sdk.presenter.OnWhiteBoardLoadListener;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;

/**
 * What every room controller holds: the token, the context, the video and whiteboard presenters
 * and their containers, and the load state (a room loads on its first resume, and again on each
 * resume after a pause).
 */
public abstract class BaseSdk {
    protected Context context;
    protected String mToken;
    protected boolean hasLoaded;
    protected boolean started;
    protected BaseVideoViewPresenter liveVideoView;
    protected WhiteboardPresenterImpl whiteboardPresenter;
    /** The whiteboard the room shows (the presenter, placed in the whiteboard page). */
    protected WhiteboardPresenterImpl whiteboardView;
    protected OnVideoStatusChangeListener videoStatusListener;
    protected OnVideoChangeListener videoChangeListener;

    public void init(Context c, String token) {
        context = c;
        mToken = token;
        MtConfig.token = token == null ? "" : token;
    }

    /** Puts the video in the live page and the whiteboard in the whiteboard page. */
    protected void initViews(ViewGroup livePage, ViewGroup whiteboardPage) {
        whiteboardView = whiteboardPresenter;
        if (liveVideoView != null && livePage != null) liveVideoView.setContainer(livePage);
        if (whiteboardPresenter != null && whiteboardPage != null) whiteboardPresenter.setContainer(whiteboardPage);
    }

    public void setVideoViewContainer(ViewGroup container) {
        if (liveVideoView != null) liveVideoView.setContainer(container);
    }

    public void setWhiteboardViewContainer(ViewGroup container) {
        if (whiteboardPresenter != null) whiteboardPresenter.setContainer(container);
    }

    public void setWhiteboardBackgroundColor(int color) {
        if (whiteboardPresenter != null) whiteboardPresenter.setBackgroundColor(color);
    }

    public void setOnWhiteBoardLoadListener(OnWhiteBoardLoadListener listener) {
        if (whiteboardPresenter != null) whiteboardPresenter.setOnWhiteBoardLoadListener(listener);
    }

    public boolean isVideoShow() {
        return liveVideoView != null && liveVideoView.isVideoShow();
    }
    public WhiteboardPresenterImpl getWhiteboardPresenter() {
        return whiteboardPresenter;
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        videoChangeListener = listener;
    }

    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
        videoStatusListener = listener;
        if (liveVideoView != null) liveVideoView.setOnVideoStatusChangeListener(listener);
    }

    public void setToken(String token) {
        mToken = token;
        MtConfig.token = token == null ? "" : token;
        hasLoaded = false;
    }

    /** Starts the room: the play type is set and the manager initialises it from the token. */
    protected void load() {
        if (TextUtils.isEmpty(mToken)) return;
        hasLoaded = true;
        started = true;
        resetPlayType();
        initLiveManager();
    }

    protected abstract void initLiveManager();

    protected abstract void resetPlayType();

    public abstract void reload();

    public void onResume() {
    }

    public void onPause() {
        started = false;
    }

    public void release() {
        if (liveVideoView != null) {
            liveVideoView.release();
            liveVideoView = null;
        }
        if (whiteboardPresenter != null) {
            whiteboardPresenter.release();
        }
        whiteboardPresenter = null;
        whiteboardView = null;
        videoStatusListener = null;
        videoChangeListener = null;
        hasLoaded = false;
        started = false;
        MtConfig.reset();
    }
}
