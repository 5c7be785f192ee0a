/*
 * Runs a Looper thread that performs RTC engine calls in the order they are posted. run() creates
 * the handler and opens the ready latch, so callers start() the thread and then waitForReady()
 * before posting anything. Each public engine method queues a lambda through withEngine; the
 * engine is checked only when the lambda runs. The engine itself is created on the caller's thread
 * by ensureRtcEngineReadyLock. EngineConfig is updated at once on the caller's thread, and queued
 * calls read it when they run.
 */
package com.zalrerex.rtc.openlive.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.rtc.openlive.interfaces.RtcInitCallback;

import java.util.concurrent.CountDownLatch;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * The thread the engine runs on: every engine call is posted to it, in order. The engine is made
 * once (ensureRtcEngineReadyLock) for an app id with the handler that hears its events.
 */
public class RtcWorkerThread extends Thread {
    private final Context context;
    /**
     * Written on the caller's thread and read inside the queued calls.
     */
    private final EngineConfig engineConfig = new EngineConfig();
    /**
     * Opens once the handler exists.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    /**
     * Volatile because it is set on this thread and read by callers.
     */
    private volatile Handler handler;
    /**
     * Volatile because it is set on the creating thread and read here.
     */
    private volatile RtcEngine rtcEngine;

    public RtcWorkerThread(Context context) {
        super("RtcWorkerThread");
        this.context = context;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler is created before the latch opens, so waitForReady() returns with a usable
        // handler.
        handler = new Handler(Looper.myLooper());
        ready.countDown();
        // This blocks until exit() quits the looper.
        Looper.loop();
    }

    /**
     * If the wait is interrupted, the interrupt flag is restored and this returns early, possibly
     * before the handler exists.
     */
    public void waitForReady() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void exit() {
        // Posted, so calls queued earlier run before the channel is left; the looper then quits
        // and later posts are not run.
        post(() -> {
            if (rtcEngine != null) rtcEngine.leaveChannel();
            rtcEngine = null;
            Looper looper = Looper.myLooper();
            if (looper != null) looper.quit();
        });
    }

    private void post(Runnable r) {
        // Before run() has created the handler, calls are dropped.
        if (handler != null) handler.post(r);
    }

    private void withEngine(EngineCall call) {
        post(() -> {
            // The engine is checked when the call runs, not when it is posted. A call queued
            // before the engine was created still runs if the engine exists by then.
            if (rtcEngine != null) call.run(rtcEngine);
        });
    }

    interface EngineCall {
        void run(RtcEngine engine);
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    /**
     * Null before creation and after exit().
     */
    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /** Makes the engine for the app id (once); the callback hears whether it could. */
    public void ensureRtcEngineReadyLock(String appId, RtcInitCallback callback, IRtcEngineEventHandler eventHandler) {
        // The lock keeps two callers from creating two engines. Once an engine exists, a later
        // call skips creation, ignores its app id and handler, and still reports success.
        synchronized (this) {
            if (rtcEngine == null) {
                try {
                    rtcEngine = RtcEngine.create(context, appId, eventHandler);
                    // Video is enabled right after creation.
                    rtcEngine.enableVideo();
                } catch (Exception e) {
                    ZalreRexLogger.e("rtc engine: " + e.getMessage());
                    // Failures are reported with code -1 and the exception message, which may be
                    // the text "null".
                    if (callback != null) callback.onFailed(-1, String.valueOf(e.getMessage()));
                    return;
                }
            }
        }
        // The callback is called outside the lock.
        if (callback != null) callback.onSuccess();
    }

    public void joinChannel(String token, String channel, int uid) {
        // Recorded at once, before the join is queued.
        engineConfig.mUid = uid;
        engineConfig.mChannel = channel;
        withEngine(e -> {
            // The role is read when the call runs, so an earlier configEngine applies. For
            // example, configEngine(1) followed by joinChannel joins as a broadcaster; the default
            // role is 2.
            e.setClientRole(engineConfig.mClientRole);
            e.joinChannel(token, channel, "", uid);
        });
    }

    public void leaveChannel() {
        // Cleared at once, before the leave runs.
        engineConfig.mChannel = null;
        withEngine(RtcEngine::leaveChannel);
    }

    /** Sets the client role: 1 broadcaster (on stage), 2 audience. */
    public void configEngine(int role) {
        // Stored so that later joins use this role.
        engineConfig.mClientRole = role;
        withEngine(e -> e.setClientRole(role));
    }

    public void muteLocalAudioStream(boolean mute) {
        withEngine(e -> e.muteLocalAudioStream(mute));
    }

    public void muteAllRemoteAudio(boolean mute) {
        withEngine(e -> e.muteAllRemoteAudioStreams(mute));
    }

    public void enableLocalVideo(boolean enabled) {
        withEngine(e -> e.enableLocalVideo(enabled));
    }

    public void startPreview() {
        withEngine(RtcEngine::startPreview);
    }

    public void setBeauty(boolean enabled) {
        withEngine(e -> e.setBeautyEffectOptions(enabled));
    }

    public void adjustPlaybackSignalVolume(int volume) {
        withEngine(e -> e.adjustPlaybackSignalVolume(volume));
    }

    public void enableWebSdkInteroperability(boolean enabled) {
        withEngine(e -> e.enableWebSdkInteroperability(enabled));
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        withEngine(e -> e.setVideoEncoderConfiguration(configuration));
    }

    public void setupLocalVideo(VideoCanvas canvas) {
        withEngine(e -> e.setupLocalVideo(canvas));
    }

    public void setupLocalVideo(VideoCanvas canvas, boolean zOrderMediaOverlay, boolean zOrderOnTop) {
        // The z-order is applied at once on the caller's thread, and only to SurfaceView canvases.
        if (canvas.view instanceof SurfaceView) {
            ((SurfaceView) canvas.view).setZOrderMediaOverlay(zOrderMediaOverlay);
            ((SurfaceView) canvas.view).setZOrderOnTop(zOrderOnTop);
        }
        withEngine(e -> {
            e.setupLocalVideo(canvas);
            // The preview starts right after the local canvas is set.
            e.startPreview();
        });
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
        withEngine(e -> e.setupRemoteVideo(canvas));
    }

    public void setLocalVideoMirrorMode(int mode) {
        withEngine(e -> e.setLocalVideoMirrorMode(mode));
    }

    public void setLiveTranscoding(LiveTranscoding transcoding) {
        withEngine(e -> e.setLiveTranscoding(transcoding));
    }

    public void addPublishStreamUrl(String url, boolean transcodingEnabled) {
        withEngine(e -> e.addPublishStreamUrl(url, transcodingEnabled));
    }

    public void removePublishStreamUrl(String url) {
        withEngine(e -> e.removePublishStreamUrl(url));
    }
}
