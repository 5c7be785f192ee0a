/*
 * Puts an RTC engine behind the IRtcEngine interface. Commands are forwarded to an
 * RtcWorkerThread. Engine callbacks that reach this IRtcEngineEventHandler subclass are packed
 * into Messages and posted to a Handler on the main looper, which unpacks them and calls the
 * registered RtcEventListener. The constructor builds that Handler and starts the worker thread
 * before anything else, and init then hands this object to the worker thread. One lock object is
 * shared by the command methods and the callbacks; release tears things down in a fixed order,
 * after which callbacks drop their events.
 */
package com.zalrerex.rtc.openlive.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.zalrerex.rtc.openlive.config.RtcVideoType;
import com.zalrerex.rtc.openlive.event.RtcEventListener;
import com.zalrerex.rtc.openlive.interfaces.IRtcEngine;
import com.zalrerex.rtc.openlive.interfaces.RtcInitCallback;
import com.zalrerex.rtc.openlive.model.RTCVideoProfile;
import com.zalrerex.rtc.openlive.model.RtcAudioVolumeInfo;
import com.zalrerex.rtc.openlive.model.RtcVideoCompositingLayout;
import com.zalrerex.rtc.util.VideoEncoderTransferUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RtcEngineHandler extends IRtcEngineEventHandler implements IRtcEngine {
    /**
     * Message codes, one per forwarded callback kind; each value must stay distinct because
     * handleMessage switches on msg.what to choose the listener method.
     */
    private static final int MSG_FIRST_LOCAL_VIDEO_FRAME = 0x1111;
    private static final int MSG_JOIN_CHANNEL_SUCCESS = 0x1112;
    private static final int MSG_NETWORK_QUALITY = 0x1113;
    private static final int MSG_USER_OFFLINE = 0x1114;
    private static final int MSG_USER_JOINED = 0x1115;
    private static final int MSG_USER_MUTE_VIDEO = 0x1116;
    private static final int MSG_USER_MUTE_AUDIO = 0x1117;
    private static final int MSG_ERROR = 0x1118;
    private static final int MSG_REJOIN_CHANNEL_SUCCESS = 0x1119;
    private static final int MSG_CONNECTION_LOST = 0x1120;
    private static final int MSG_CONNECTION_INTERRUPTED = 0x1121;

    private static final int MSG_STREAM_PUBLISHED = 0x1122;

    private static final int MSG_FIRST_REMOTE_VIDEO_DECODED = 0x1123;

    private static final int MSG_AUDIO_VOLUME_INDICATION = 0x1124;
    private static final int MSG_REMOTE_VIDEO_STATE_CHANGED = 0x1125;

    private static final int MSG_REMOTE_AUDIO_STATE_CHANGED = 0x1126;

    private static final int MSG_VIDEO_SUBSCRIBE_STATE_CHANGED = 0x1127;

    private static final int MSG_AUDIO_SUBSCRIBE_STATE_CHANGED = 0x1128;

    /**
     * Created lazily by setRtcVideoCompositingLayout and then reused, so each later layout
     * overwrites fields on the same object instead of starting from a fresh one.
     */
    private LiveTranscoding liveTranscoding;

    /**
     * Guards workerThread, eventHandler and liveTranscoding across caller threads and the engine's
     * callback threads; most methods here take it.
     */
    private final Object lock = new Object();

    private RtcWorkerThread workerThread;
    private RtcEventListenerHandler eventHandler;
    /**
     * Held weakly so this object does not keep the Context alive; once it is collected, setUpVideo
     * returns null and initWorkerThread creates nothing.
     */
    private WeakReference<Context> contextRef;

    /**
     * The Handler is bound to the main looper, so listener methods run on the main thread
     * whichever thread the engine calls back on; initWorkerThread blocks this constructor until
     * the worker reports ready.
     */
    public RtcEngineHandler(Context ctx) {
        contextRef = new WeakReference<>(ctx);
        eventHandler = new RtcEventListenerHandler(Looper.getMainLooper());

        initWorkerThread();
    }

    /**
     * Reads the uid stored in the worker thread's engine config, so it needs a live worker thread.
     */
    public int getLocalUid() {
        return workerThread.getEngineConfig().mUid;
    }

    public int getLocalRole() {
        return workerThread.getEngineConfig().mClientRole;
    }

    /**
     * Writes into the worker's engine config without taking the lock, so it relies on the caller's
     * ordering against joinChannel.
     */
    public void setLocalUid(int uid) {
        workerThread.getEngineConfig().mUid = uid;
    }

    public void setLocalRole(int clientRole) {
        workerThread.getEngineConfig().mClientRole = clientRole;
    }

    public void setRemoteVideoStreamType(int uid, int streamType) {
        synchronized (lock) {
            workerThread.getRtcEngine().setRemoteVideoStreamType(uid, streamType);
        }
    }

    /**
     * Passes the caller's object straight through, separate from the liveTranscoding field that
     * setRtcVideoCompositingLayout keeps.
     */
    public void setLiveTranscoding(LiveTranscoding transcoding) {
        if (workerThread == null) {
            return;
        }
        workerThread.setLiveTranscoding(transcoding);
    }

    public RtcWorkerThread getWorkerThread() {
        synchronized (lock) {
            return workerThread;
        }
    }

    /**
     * Creates a thread only when none exists and the Context is still reachable; holding the lock
     * while calling waitForReady means concurrent callers get one thread and see it only once it
     * is ready.
     */
    public void initWorkerThread() {
        synchronized (lock) {
            if (workerThread == null) {
                Context context = contextRef.get();
                if (context != null) {

                    workerThread = new RtcWorkerThread(context);
                    workerThread.start();
                    workerThread.waitForReady();
                }
            }
        }
    }

    /**
     * Expects a worker thread to exist: exit asks it to stop, and join waits for it to finish. If
     * the wait is interrupted, the trace is printed and the field is still cleared.
     */
    public void deInitWorkerThread() {
        synchronized (lock) {
            workerThread.exit();
            try {
                workerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            workerThread = null;
        }
    }

    public void adjustPlaybackSignalVolume(int volume) {
        synchronized (lock) {
            if (workerThread != null) {
                workerThread.adjustPlaybackSignalVolume(volume);
            }
        }
    }

    /**
     * Only the on/off flag reaches the worker thread; level is not forwarded.
     */
    @Override
    public void setBeauty(boolean isOpen, int level) {
        synchronized (lock) {
            if (workerThread != null) {
                workerThread.setBeauty(isOpen);
            }
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        synchronized (lock) {
            if (workerThread != null) {
                workerThread.muteAllRemoteAudio(mute);
            }
        }
    }

    /**
     * Order matters: pending messages and the listener are cleared first so no queued event
     * reaches the listener during teardown. Then the worker is stopped. Nulling eventHandler last
     * makes every later engine callback skip posting.
     */
    @Override
    public void release() {
        synchronized (lock) {
            eventHandler.removeCallbacksAndMessages(null);
            eventHandler.setRtcEventListener(null);
            deInitWorkerThread();

            eventHandler = null;
            contextRef = null;
        }
    }

    @Override
    public void leaveChannel() {
        synchronized (lock) {
            if (workerThread != null) {
                workerThread.leaveChannel();
            }
        }
    }

    @Override
    public void configEngine(int mode) {
        if (workerThread == null) {
            return;
        }
        // map the caller's mode onto the worker thread's value
        if (mode == 2) {
            mode = 1;
        } else if (mode == 3) {
            mode = 2;
        }
        // Worked example: caller mode 3 reaches the worker as 2, and mode 2 reaches it as 1. Mode
        // 1 passes unchanged, so caller modes 1 and 2 both arrive as 1; any other value passes
        // unchanged.
        workerThread.configEngine(mode);
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        if (workerThread == null) {
            return;
        }
        workerThread.muteLocalAudioStream(mute);
    }

    /**
     * Only statsKey is used, passed on as the crash key; timeout and Type are ignored.
     */
    @Override
    public void init(String statsKey, int timeout,int Type, RtcInitCallback callback) {
        init(statsKey, callback);
    }

    /**
     * With no worker thread nothing happens and the callback is never called; otherwise the worker
     * receives the key, the callback and this handler object.
     */
    @Override
    public void init(String crashKey, RtcInitCallback callback) {
        synchronized (lock) {
            if (workerThread != null)
                workerThread.ensureRtcEngineReadyLock(crashKey, callback, this);
        }
    }

    @Override
    public void enableWebSdkInteroperability(boolean enabled) {
        workerThread.enableWebSdkInteroperability(enabled);
    }

    /**
     * The profile is converted into an encoder configuration by VideoEncoderTransferUtils; a null
     * profile or a missing worker leaves the settings unchanged.
     */
    @Override
    public void setVideoProfile(RTCVideoProfile rtcVideoProfile) {
        synchronized (lock) {
            if (workerThread != null && rtcVideoProfile != null) {
                VideoEncoderConfiguration configuration = VideoEncoderTransferUtils.transferVideoEncoder(rtcVideoProfile);
                workerThread.setVideoEncoderConfiguration(configuration);
            }
        }
    }

    @Override
    public void joinChannel(String token, String channel,int uid) {
        if (workerThread == null) {
            return;
        }
        workerThread.joinChannel(token, channel, uid);
    }

    /**
     * clientType is passed as the uid argument of the three-argument overload, and optionalInfo is
     * dropped.
     */
    @Override
    public void joinChannel(String token, String channel, int clientType, String optionalInfo) {
        joinChannel(token, channel, clientType);
    }

    @Override
    public void startPreview() {
        if (workerThread == null) {
            return;
        }
        workerThread.startPreview();
    }

    /**
     * Calls stopPreview on the engine directly rather than through a worker-thread method as
     * startPreview does.
     */
    @Override
    public void stopPreview() {
        if (workerThread == null) {
            return;
        }
        workerThread.getRtcEngine().stopPreview();
    }

    /**
     * Returns the engine's own result, or -1 when there is no worker thread or no engine yet.
     */
    @Override
    public int switchCamera() {
        if (workerThread != null && workerThread.getRtcEngine() != null) {
            return workerThread.getRtcEngine().switchCamera();
        }
        return -1;
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
        if (workerThread == null) {
            return;
        }
        workerThread.enableLocalVideo(enabled);
    }

    /**
     * Uses render mode 1 by default.
     */
    @Override
    public SurfaceView setUpVideo(int uid, int type) {
        return setUpVideo(uid, type, 1);
    }

    /**
     * Each call creates a new render view from the application context, binds it to uid through a
     * VideoCanvas and returns it for the caller to place in a layout. It returns null when the
     * Context is gone or there is no worker thread, and throws for any type other than VIDEO_LOCAL
     * or VIDEO_REMOTE.
     */
    @Override
    public SurfaceView setUpVideo(int uid, int type, int renderMode) {
        Context context = contextRef.get();
        if (context == null || workerThread == null) {
            return null;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(context.getApplicationContext());

        if (type == RtcVideoType.VIDEO_LOCAL) {
            workerThread.setupLocalVideo(new VideoCanvas(surface, renderMode, uid));
        } else if (type == RtcVideoType.VIDEO_REMOTE) {
            workerThread.setupRemoteVideo(new VideoCanvas(surface, renderMode, uid));
        } else {
            throw new RuntimeException("video type is illegal");
        }

        return surface;
    }

    /**
     * deviceId is ignored; the view is set up exactly as by the three-argument overload.
     */
    @Override
    public SurfaceView setUpVideo(int uid, String deviceId, int type, int renderMode) {
        return setUpVideo(uid, type, renderMode);
    }

    /**
     * The desktop stream is rendered as a remote video for id, with render mode 2 instead of the
     * default 1.
     */
    @Override
    public SurfaceView startDesktop(int id) {
        return setUpVideo(id, RtcVideoType.VIDEO_REMOTE, 2);
    }

    @Override
    public void stopDesktop(int id) {

    }

    /**
     * Like setUpVideo for a local view with render mode 1, but it also passes the two z-order
     * flags on to the worker, and it checks only the Context.
     */
    @Override
    public SurfaceView createLocalVideo(int uid, boolean zOrderMediaOverlay,
                                        boolean zOrderOnTop) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(context.getApplicationContext());
        workerThread.setupLocalVideo(new VideoCanvas(surface, 1, uid), zOrderMediaOverlay, zOrderOnTop);

        return surface;
    }

    /**
     * Only mirrorType is forwarded; mirrorMode and the two status flags are ignored.
     */
    @Override
    public void setLocalVideoMirrorMode(int mirrorMode, boolean videoStatus, boolean mirrorStatus, int mirrorType) {
        synchronized (lock) {
            if (workerThread != null) {
                workerThread.setLocalVideoMirrorMode(mirrorType);
            }
        }
    }

    /**
     * A null or empty URL is ignored, as is any call made without a worker thread.
     */
    @Override
    public void addPublishStreamUrl(String url, boolean transcodingEnabled) {
        if (workerThread != null && !TextUtils.isEmpty(url)) {
            workerThread.addPublishStreamUrl(url, transcodingEnabled);
        }
    }

    @Override
    public void removePublishStreamUrl(String url) {
        if (workerThread == null) {
            return;
        }
        workerThread.removePublishStreamUrl(url);
    }

    /**
     * A null layout is ignored. Otherwise the layout is copied into the shared liveTranscoding
     * object, and that same object is handed to the worker thread each time.
     */
    @Override
    public void setRtcVideoCompositingLayout(RtcVideoCompositingLayout layout) {
        synchronized (lock) {
            if (layout != null) {
                if (liveTranscoding == null) {
                    liveTranscoding = new LiveTranscoding();
                }
                applyCompositingLayout(layout);
                workerThread.setLiveTranscoding(liveTranscoding);
            }
        }
    }

    /**
     * Copies canvas size, bitrate and extra info onto liveTranscoding. With a null or empty region
     * list it returns before setUsers, so users from an earlier layout stay in place. Region
     * values are cast to int, so a width of 320.7 becomes 320.
     */
    private void applyCompositingLayout(RtcVideoCompositingLayout layout) {

        liveTranscoding.width = layout.mCanvasWidth;
        liveTranscoding.height = layout.mCanvasHeight;
        liveTranscoding.videoBitrate = layout.videoBitrate;
        liveTranscoding.userConfigExtraInfo = layout.mExtInfos;

        if (layout.regionList == null || layout.regionList.isEmpty()) {
            return;
        }
        ArrayList<LiveTranscoding.TranscodingUser> tempList = new ArrayList<>();
        LiveTranscoding.TranscodingUser tempUser;
        for (final RtcVideoCompositingLayout.Region region : layout.regionList) {
            tempUser = new LiveTranscoding.TranscodingUser();
            tempUser.uid = region.uid;
            tempUser.width = (int) region.width;
            tempUser.height = (int) region.height;
            tempUser.x = (int) region.x;
            tempUser.y = (int) region.y;
            tempList.add(tempUser);
        }
        liveTranscoding.setUsers(tempList);
    }

    @Override
    public void setRtcEventListener(RtcEventListener eventListener) {
        synchronized (lock) {
            if (eventHandler != null) {
                eventHandler.setRtcEventListener(eventListener);
            }
        }
    }

    /**
     * Static, so it holds no reference to the outer handler. It keeps the listener only weakly, so
     * a listener that has been collected just stops receiving events.
     */
    private static class RtcEventListenerHandler extends Handler {
        private WeakReference<RtcEventListener> listenerRef;

        public RtcEventListenerHandler(Looper mainLooper) {
            super(mainLooper);
        }

        public RtcEventListener getLiveListener() {
            if (listenerRef == null) {
                return null;
            }
            return listenerRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving with no live listener are dropped, not queued for later.
            RtcEventListener eventListener = getLiveListener();
            if (eventListener == null) {
                return;
            }

            switch (msg.what) {
                case MSG_ERROR:
                    eventListener.onError(msg.arg1);
                    break;
                case MSG_FIRST_LOCAL_VIDEO_FRAME:
                    eventListener.onFirstLocalVideoFrame();
                    break;
                case MSG_JOIN_CHANNEL_SUCCESS:
                    // obj carries the channel name, arg1 the uid and arg2 the elapsed time,
                    // matching how onJoinChannelSuccess fills the message.
                    eventListener.onJoinChannelSuccess((String) msg.obj, msg.arg1, msg.arg2);
                    break;
                case MSG_NETWORK_QUALITY:
                    eventListener.onNetworkQuality(msg.arg1);
                    break;
                case MSG_REJOIN_CHANNEL_SUCCESS:
                    eventListener.onRejoinChannelSuccess();
                    break;
                case MSG_USER_JOINED:
                    eventListener.onUserJoined(msg.arg1, msg.arg2);
                    break;
                case MSG_USER_MUTE_AUDIO:
                    // obj must hold a boxed Boolean here; the cast unboxes it for the listener.
                    eventListener.onUserMuteAudio(msg.arg1, (boolean) msg.obj);
                    break;
                case MSG_USER_MUTE_VIDEO:
                    eventListener.onUserMuteVideo(msg.arg1, (boolean) msg.obj);
                    break;
                case MSG_USER_OFFLINE:
                    eventListener.onUserOffline(msg.arg1, msg.arg2);
                    break;
                case MSG_CONNECTION_LOST:
                    eventListener.onConnectionLost();
                    break;
                case MSG_CONNECTION_INTERRUPTED:
                    eventListener.onConnectionInterrupted();
                    break;
                case MSG_STREAM_PUBLISHED:
                    eventListener.onStreamPublish(msg.arg1);
                    break;
                case MSG_FIRST_REMOTE_VIDEO_DECODED:
                    eventListener.onFirstRemoteVideoDecoded(msg.arg1);
                    break;
                case MSG_AUDIO_VOLUME_INDICATION:
                    // The array is the one the engine passed to the callback. Each entry's uid and
                    // volume are copied into a new RtcAudioVolumeInfo, and a null array sends
                    // nothing.
                    IRtcEngineEventHandler.AudioVolumeInfo[] speakers = (IRtcEngineEventHandler.AudioVolumeInfo[]) msg.obj;
                    if (speakers == null) break;
                    RtcAudioVolumeInfo[] channelAudioVolume = new RtcAudioVolumeInfo[speakers.length];
                    for (int i = 0; i < speakers.length; i++) {
                        RtcAudioVolumeInfo info = new RtcAudioVolumeInfo();
                        info.uid = speakers[i].uid;
                        info.volume = speakers[i].volume;
                        channelAudioVolume[i] = info;
                    }
                    // The listener's first argument is the fixed value 0xFF rather than the total
                    // volume stored in msg.arg1.
                    eventListener.onAudioVolumeIndication(0xFF, channelAudioVolume);
                    break;
                case MSG_REMOTE_VIDEO_STATE_CHANGED:
                    // The error code arrives boxed in obj because arg1 and arg2 already carry uid
                    // and state.
                    eventListener.onRemoteVideoStateChanged(msg.arg1, msg.arg2, (int) msg.obj);
                    break;
                case MSG_REMOTE_AUDIO_STATE_CHANGED:
                    eventListener.onRemoteAudioStateChanged(msg.arg1, msg.arg2, (int) msg.obj);
                    break;
                case MSG_VIDEO_SUBSCRIBE_STATE_CHANGED:
                    // The subscribe messages use a different layout from the remote-state ones:
                    // obj holds the uid, arg1 the old state and arg2 the new state.
                    eventListener.onVideoSubscribeStateChanged((int) msg.obj, msg.arg1, msg.arg2);
                    break;
                case MSG_AUDIO_SUBSCRIBE_STATE_CHANGED:
                    eventListener.onAudioSubscribeStateChanged((int) msg.obj, msg.arg1, msg.arg2);
                    break;
            }
        }

        /**
         * Clears the old reference before replacing it. Passing null leaves listenerRef pointing
         * at a cleared reference, so getLiveListener returns null and events are dropped.
         */
        public void setRtcEventListener(RtcEventListener eventListener) {
            if (listenerRef != null) {
                listenerRef.clear();
            }
            if (eventListener == null) {
                return;
            }
            listenerRef = new WeakReference<>(eventListener);
        }
    }

    /**
     * Engine callbacks like this one take the lock and check eventHandler, so after release has
     * nulled it the event is silently dropped instead of posted.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        synchronized (lock) {
            if (eventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_JOIN_CHANNEL_SUCCESS;
                msg.arg1 = uid;
                msg.arg2 = elapsed;
                msg.obj = channel;
                eventHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onError(int err) {
        synchronized (lock) {
            if (eventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ERROR;
                msg.arg1 = err;
                eventHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        synchronized (lock) {
            if (eventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_USER_JOINED;
                msg.arg1 = uid;
                msg.arg2 = elapsed;
                eventHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {

    }

    @Override
    public void onLeaveChannel(RtcStats stats) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {
        synchronized (lock) {
            if (eventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_USER_OFFLINE;
                msg.arg1 = uid;
                msg.arg2 = reason;
                eventHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Width, height and elapsed time are discarded; the listener is only told that a first local
     * frame arrived.
     */
    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        synchronized (lock) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(MSG_FIRST_LOCAL_VIDEO_FRAME);
            }
        }
    }

    /**
     * Only the uid is forwarded; the frame size and elapsed time are not sent.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        synchronized (lock) {
            if (eventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_FIRST_REMOTE_VIDEO_DECODED;
                msg.arg1 = uid;
                eventHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    /**
     * totalVolume travels in arg1 and the engine's array in obj; handleMessage converts the array
     * later on the main thread.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        synchronized (lock) {
            if (eventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_AUDIO_VOLUME_INDICATION;
                msg.arg1 = totalVolume;
                msg.obj = speakers;
                eventHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Reports with uid 0 are skipped. For the rest only rxQuality is forwarded, and the uid and
     * txQuality do not reach the listener.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        synchronized (lock) {
            if (eventHandler != null && uid != 0) {
                Message msg = Message.obtain();
                msg.what = MSG_NETWORK_QUALITY;
                msg.arg1 = rxQuality;
                eventHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The URL is not forwarded; the listener receives only the error code.
     */
    @Override
    public void onStreamPublished(String url, int error) {
        synchronized (lock) {
            if (eventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_STREAM_PUBLISHED;
                msg.arg1 = error;
                eventHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onWarning(int warn) {

    }

    /**
     * Channel, uid and elapsed time are not forwarded; the listener gets a bare notification.
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        synchronized (lock) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(MSG_REJOIN_CHANNEL_SUCCESS);
            }
        }
    }


    @Override
    public void onConnectionLost() {
        synchronized (lock) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(MSG_CONNECTION_LOST);
            }
        }
    }

    @Override
    public void onConnectionInterrupted() {
        synchronized (lock) {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(MSG_CONNECTION_INTERRUPTED);
            }
        }
    }

    /**
     * The elapsed time is dropped, and the error is boxed into obj.
     */
    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int error, int elapsed) {
        synchronized (lock) {
            if (eventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_REMOTE_VIDEO_STATE_CHANGED;
                msg.arg1 = uid;
                msg.arg2 = state;
                msg.obj = error;
                eventHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int error, int elapsed) {
        // The base implementation runs first, then the event is posted the same way as for remote
        // video.
        super.onRemoteAudioStateChanged(uid, state, error, elapsed);
        synchronized (lock) {
            if (eventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_REMOTE_AUDIO_STATE_CHANGED;
                msg.arg1 = uid;
                msg.arg2 = state;
                msg.obj = error;
                eventHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The channel name and the time since the last state are not forwarded; uid is boxed into obj
     * to leave arg1 and arg2 for the two states.
     */
    @Override
    public void onVideoSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
        super.onVideoSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
        synchronized (lock) {
            if (eventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_VIDEO_SUBSCRIBE_STATE_CHANGED;
                msg.obj = uid;
                msg.arg1 = oldState;
                msg.arg2 = newState;
                eventHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onAudioSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
        super.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
        synchronized (lock) {
            if (eventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_AUDIO_SUBSCRIBE_STATE_CHANGED;
                msg.obj = uid;
                msg.arg1 = oldState;
                msg.arg2 = newState;
                eventHandler.sendMessage(msg);
            }
        }
    }
}
