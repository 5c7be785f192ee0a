/*
 * Implements IRtcDesktop by showing a factory-made view inside a container. Starting removes any
 * previous view, creates a new one, adds it on a black background and tells the state listener.
 * Stopping removes the view, restores a transparent background, notifies the listener and posts
 * message 2 after one second to a main-looper handler. started is the state IRtcDesktop callers
 * see. reset cancels all pending handler messages, and release also drops the container and
 * listener.
 */
package com.zalrerex.sdk.rtc.desktop;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.sdk.rtc.RtcController;
import com.zalrerex.sdk.rtc.interfaces.IRtcDesktop;

public class DesktopViewManager implements IRtcDesktop {

    private static final int MSG_START_DELAYED = 1;
    private ViewGroup container;
    private View desktopView;
    private boolean suspended = false;
    private DesktopViewFactory viewFactory;
    private boolean started = false;
    DesktopStateListener stateListener;

    private Handler handler = new DesktopHandler(this, Looper.getMainLooper());

    public DesktopViewManager(){

    }

    public DesktopViewManager(ViewGroup container, final RtcController controller){
        this.container = container;
    }

    public void suspend(){
        suspended = true;
    }

    public void postDelayedMessage(int what, long delayMs){
        if(handler == null){
            return;
        }
        handler.sendEmptyMessageDelayed(what, delayMs);
    }

    public void scheduleRemoval(long delayMs){
        postDelayedMessage(2, delayMs);
    }

    public void setContainer(ViewGroup container){
        this.container = container;
    }

    public void setViewFactory(DesktopViewFactory viewFactory){
        this.viewFactory = viewFactory;
    }

    public void setStateListener(DesktopStateListener listener){
        this.stateListener = listener;
    }


    /**
     * Does nothing without a container or a view, so when no container is set the view reference
     * is kept.
     */
    public void removeDesktopView() {
        if (container == null) {
            return;
        }

        if (desktopView == null) {
            return;
        }

        container.setBackgroundColor(Color.TRANSPARENT);

        if (container.indexOfChild(desktopView) > -1) {
            container.removeView(desktopView);
        }

        desktopView = null;
    }

    /**
     * Returns true once the factory yields a view, even when no container is set; in that case the
     * view is created but never shown.
     */
    private boolean attachDesktopView() {
        removeDesktopView();

        if (viewFactory == null) {
            return false;
        }

        desktopView = viewFactory.onCreateDesktop();
        if (desktopView == null) {
            return false;
        }

        if (container != null) {
            if (container.indexOfChild(desktopView) == -1) {
                container.addView(desktopView);
                container.setBackgroundColor(Color.BLACK);
            }
        }

        return true;
    }

    public void reset(){
        removeDesktopView();
        started = false;
        suspended = false;
        if(handler != null){
            // Passing null removes every pending message, including the one posted by
            // stopRtcDesktop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void release(){
        reset();
        container = null;
        stateListener = null;
    }

    @Override
    public boolean isStartedRtcDesktop() {
        return started;
    }

    @Override
    public boolean startRtcDesktop() {
        // Each call builds a fresh view, since attachDesktopView removes the current one; the
        // listener hears only of a successful start.
        started = attachDesktopView();
        if (started) {
            if (stateListener != null) {
                stateListener.startRtcDesktop();
            }
        }
        return started;
    }

    @Override
    public void stopRtcDesktop(boolean isFinish) {
        if (!started) {
            return;
        }
        started = false;
        // If the view was already removed, only the flag is cleared: the listener is not called
        // and no delayed message is posted.
        if(desktopView != null) {
            removeDesktopView();
            if(stateListener != null) {
                stateListener.stopRtcDesktop(isFinish);
            }
            scheduleRemoval(1000L);
        }
    }

    public interface DesktopViewFactory {
        View onCreateDesktop();
    }

    public interface DesktopStateListener {
        void startRtcDesktop();
        void stopRtcDesktop(boolean isFinish);
        void videoModeSwitchSuccess();
    }
}
