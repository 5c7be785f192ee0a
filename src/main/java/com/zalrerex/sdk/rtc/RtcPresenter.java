/*
 * Subscribes to the room's rtc socket events as soon as it is built and moves every message onto
 * the UI thread. Desktop-sharing messages go to DesktopShareHandler and all others go to
 * RtcEventDispatcher, which calls back into this class. Those callbacks drive RtcController and
 * then tell the app's member and media listeners, which are also handed to the controller. init
 * must run before an open callback can connect, since the local user entity is built there.
 * release unsubscribes and frees the engine and desktop views.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.rtc.desktop.DesktopShareHandler;
import com.zalrerex.sdk.rtc.desktop.DesktopViewManager;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMediaStatusListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMemberListener;
import com.zalrerex.sdk.rtc.interfaces.OnWhiteboardPowerListener;
import com.zalrerex.sdk.rtc.whiteboard.WhiteboardDrawPowerReceiver;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

/**
 * A room's RTC: the room's rtc events (socket) go through RtcEventDispatcher to the RtcController
 * (the engine), the whiteboard's draw power and the shared desktop; the viewer applies for the
 * stage, leaves it, opens and closes their audio and video, switches the camera.
 */
public class RtcPresenter implements RtcEventDispatcher.UserListener, RtcEventDispatcher.LifecycleListener,
        RtcEventDispatcher.MediaListener, Emitter.Listener {
    /**
     * These are subscribed in the constructor and unsubscribed in release with this same listener,
     * so a name added here is covered by both.
     */
    private static final String[] EVENTS = {"rtc:up", "rtc:down", "rtc:kick", "rtc:start", "rtc:stop", "rtc:invite",
            "rtc:respondinvite", "rtc:invitecancel", "rtc:rejectapply", "rtc:globalstatus", "rtc:media", "rtc:power",
            "rtc:mediastatus", "rtc:desktop"};

    private final RtcController controller;
    private final RtcEventDispatcher dispatcher = new RtcEventDispatcher();
    private final DesktopViewManager desktopViewManager = new DesktopViewManager();
    private final DesktopShareHandler desktopShareHandler = new DesktopShareHandler(desktopViewManager, false);
    private final SocketManager socketManager = SocketManager.getInstance();
    private OnRtcMemberListener memberListener;
    private OnRtcMediaStatusListener mediaStatusListener;
    private RtcUserEntity me;
    private boolean open;

    public RtcPresenter(Context context, WhiteboardPresenterImpl whiteboard, OnWhiteboardPowerListener powerListener) {
        controller = new RtcController(context);
        dispatcher.setUserListener(this);
        dispatcher.setLifecycleListener(this);
        dispatcher.setMediaListener(this);
        // Draw power for the whiteboard goes through a receiver that also holds this presenter and
        // the app's power listener.
        dispatcher.setDrawPowerListener(new WhiteboardDrawPowerReceiver(this, whiteboard, powerListener));
        // Desktop-share views are created by the RTC controller.
        desktopViewManager.setViewFactory(controller::createDesktopVideo);
        // Listening starts here, before init, so rtc messages can arrive while me is still null.
        for (String e : EVENTS) socketManager.on(e, this);
    }

    /** The room's channel, video profile, and the viewer's state when joining (RTC on, draw power). */
    public void init(String channelId, VideoProfile profile, UserCameraInfo cameraInfo) {
        controller.init(channelId, profile);
        me = new RtcUserEntity();
        // MtConfig.xid must be a decimal integer string. Otherwise Integer.parseInt throws
        // NumberFormatException after controller.init has already run.
        me.setXid(Integer.parseInt(MtConfig.xid));
        // Posted to the UI thread, as socket messages are, so the dispatcher receives it in the
        // same queue.
        HandlerUtil.runOnUiThread(() -> dispatcher.handleCameraInfo(cameraInfo));
    }

    public RtcController getController() {
        return controller;
    }

    public boolean isOpen() {
        return open;
    }

    public void setDesktopContainer(ViewGroup container) {
        desktopViewManager.setContainer(container);
    }

    public void setRtcMemberListener(OnRtcMemberListener listener) {
        memberListener = listener;
        // Kept here for the up, down and kick notices, and handed to the controller too.
        controller.setRtcMemberListener(listener);
    }

    public void setOnRtcMediaStatusListener(OnRtcMediaStatusListener listener) {
        mediaStatusListener = listener;
        controller.setOnRtcMediaStatusListener(listener);
    }

    // ---- room events ----

    @Override
    public void call(Object... args) {
        if (args == null) return;
        for (Object arg : args) {
            if (!(arg instanceof JSONObject)) continue;
            // cmd and args are read on the socket thread and captured as finals for the UI-thread
            // lambda.
            final String cmd = ((JSONObject) arg).optString("cmd");
            final JSONObject data = ((JSONObject) arg).optJSONObject("args");
            HandlerUtil.runOnUiThread(() -> {
                if ("rtc:desktop".equals(cmd)) {
                    // A desktop message without args is dropped, while other commands reach the
                    // dispatcher even with null args.
                    if (data != null) desktopShareHandler.onDesktopMessage(data);
                } else {
                    dispatcher.onMessage(cmd, data);
                }
            });
        }
    }

    @Override
    public void onOpen() {
        // Repeated open callbacks are ignored while open, and nothing connects before init has
        // built me.
        if (open || me == null) return;
        open = true;
        controller.connectRtc(me);
    }

    @Override
    public void onClose() {
        // Clearing open lets a later onOpen connect again.
        open = false;
        desktopShareHandler.reset();
        desktopViewManager.reset();
        controller.reset();
    }

    @Override
    public void onUp(boolean isCurrentUser, RtcUserEntity entity) {
        if (entity == null) return;
        SurfaceView view = controller.up(isCurrentUser, entity);
        // The member listener hears of a user going up only when the controller produced a view
        // for them.
        if (view != null && memberListener != null) memberListener.onUp(entity, view);
    }

    @Override
    public void onDown(boolean isCurrentUser, RtcUserEntity entity) {
        if (entity == null) return;
        controller.down(isCurrentUser, entity);
        if (memberListener != null) memberListener.onDown(entity);
    }

    @Override
    public void onKicked(boolean isCurrentUser, RtcUserEntity entity) {
        if (entity == null) return;
        controller.kicked(isCurrentUser, entity);
        // A kick is reported to the member listener as an ordinary onDown.
        if (memberListener != null) memberListener.onDown(entity);
    }

    @Override
    public void onRejectApply() {
        controller.down(true, me);
    }

    @Override
    public void onJoinChannelSuccess() {
    }

    @Override
    public void onOpenVideo(int xid, boolean isCurrentUser, int status) {
        RtcUserEntity e = controller.openVideo(xid, isCurrentUser, status);
        // The media listener is told only when the controller returns the changed user; the three
        // methods below do the same.
        if (e != null && mediaStatusListener != null) mediaStatusListener.onVideoOpen(e);
    }

    @Override
    public void onCloseVideo(int xid, boolean isCurrentUser, int status) {
        RtcUserEntity e = controller.closeVideo(xid, isCurrentUser, status);
        if (e != null && mediaStatusListener != null) mediaStatusListener.onVideoClose(e);
    }

    @Override
    public void onOpenAudio(int xid, boolean isCurrentUser, int status) {
        RtcUserEntity e = controller.openAudio(xid, isCurrentUser, status);
        if (e != null && mediaStatusListener != null) mediaStatusListener.onAudioOpen(e);
    }

    @Override
    public void onCloseAudio(int xid, boolean isCurrentUser, int status) {
        RtcUserEntity e = controller.closeAudio(xid, isCurrentUser, status);
        if (e != null && mediaStatusListener != null) mediaStatusListener.onAudioClose(e);
    }

    @Override
    public void onGlobalStatus(int status) {
        // A status of 1 mutes all remote audio, and any other status unmutes it.
        controller.muteAllRemoteAudio(status == 1);
    }

    // ---- the viewer's actions ----

    /** Asks the host for the stage; the callback hears the platform's answer. */
    public void apply(Callback callback) {
        // If emit returns false, the callback fails at once with a fixed message on the caller's
        // thread. Otherwise RtcAck answers later on the UI thread.
        if (!socketManager.emit("rtc:apply", new JSONObject(), new RtcAck(callback)) && callback != null) {
            callback.failed("未连接");
        }
    }

    /** Leaves the stage. */
    public void down(Callback callback) {
        // The local teardown and the member notice happen first and are not undone if the emit
        // below fails.
        controller.down(true, me);
        if (memberListener != null) memberListener.onDown(me);
        if (!socketManager.emit("rtc:down", new JSONObject(), new RtcAck(callback)) && callback != null) {
            callback.failed("未连接");
        }
    }

    /** Opens or closes the viewer's audio; the room hears it. */
    public RtcUserEntity switchAudio(boolean open) {
        // Job 3 opens audio and 4 closes it, while 1 and 2 do the same for video. The message is
        // sent without an ack, and the local switch happens whatever emit returns.
        socketManager.emit("rtc:media", media(open ? 3 : 4), null);
        return controller.switchAudio(open);
    }

    public RtcUserEntity switchVideo(boolean open) {
        socketManager.emit("rtc:media", media(open ? 1 : 2), null);
        return controller.switchVideo(open);
    }

    public void switchCamera() {
        controller.switchCamera();
    }

    private JSONObject media(int job) {
        JSONObject o = new JSONObject();
        try {
            o.put("job", job);
            // xid is sent as the config string here, while init parses the same value to an int.
            o.put("xid", MtConfig.xid);
        } catch (Exception ignored) {
        }
        return o;
    }

    public void release() {
        // Unsubscribing comes first. Messages already posted to the UI thread can still run
        // afterwards, and open is cleared without the resets that onClose does.
        for (String e : EVENTS) socketManager.off(e, this);
        dispatcher.reset();
        desktopViewManager.release();
        controller.release();
        open = false;
    }

    /** A socket ack {"code", "msg"}: 0 is success. */
    static class RtcAck implements Ack {
        private final Callback callback;

        RtcAck(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void call(Object... args) {
            // With no callback the ack is dropped before any thread hop.
            if (callback == null) return;
            // Only a JSONObject first argument counts; anything else ends in failure with a fixed
            // message.
            final JSONObject r = args != null && args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : null;
            HandlerUtil.runOnUiThread(() -> {
                // Example: {"code":0,"msg":"ok"} calls success("ok"). {"code":2}, or a missing
                // code read as -1, calls failed with the fixed fallback text.
                if (r != null && r.optInt("code", -1) == 0) {
                    callback.success(r.optString("msg"));
                } else {
                    callback.failed(r == null ? "请求失败" : r.optString("msg", "请求失败"));
                }
            });
        }
    }
}
