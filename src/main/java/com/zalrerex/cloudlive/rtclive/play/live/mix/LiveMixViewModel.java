package com.zalrerex.cloudlive.rtclive.play.live.mix;

import android.view.ViewGroup;

import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.LiveOneToMultiViewModel;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.rtc.entity.VideoProfile;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import io.socket.emitter.Emitter;

/**
 * The mix room (whiteboard with the teacher's floating camera): the room's layout follows its RTC
 * and desktop sharing, told as events 200..203 (0 whiteboard and camera, 1 desktop, 2 the stage's
 * video list, 3 desktop and list), 210 (the floating camera back) and 211 (its video gone); after
 * class, when the room lets viewers score, 1032 opens the score popup with the items to score.
 */
public class LiveMixViewModel extends LiveOneToMultiViewModel {
    public static final int EVENT_LAYOUT_MODE = 200;
    public static final int EVENT_SHOW_VIDEO = 210;
    public static final int EVENT_HIDE_VIDEO = 211;
    public static final int EVENT_SCORE = 1032;

    private boolean camereVideoFullscreen;
    private boolean rtcOpen;
    private boolean desktopOn;
    private int layoutMode = -1;

    @Override
    public void initSdk(String token, ViewGroup whiteboardContainer, ViewGroup videoContainer, TFMode mode) {
        super.initSdk(token, whiteboardContainer, videoContainer, mode);
        sdk.on("rtc:start", roomEvent(args -> rtcOpen = true));
        sdk.on("rtc:stop", roomEvent(args -> rtcOpen = false));
        sdk.on("rtc:desktop", roomEvent(args -> {
            // "c" is "before|now", 1 sharing: "0|1" starts the desktop, "1|0" ends it.
            String[] c = args.optString("c").split("\\|");
            desktopOn = c.length > 1 && "1".equals(c[1]);
        }));
    }

    private interface RoomChange {
        void apply(JSONObject args);
    }

    /** A room event that changes the layout: applied, then the new mode told if it changed. */
    private Emitter.Listener roomEvent(RoomChange change) {
        return args -> {
            JSONObject data = null;
            for (Object arg : args) {
                if (arg instanceof JSONObject) data = ((JSONObject) arg).optJSONObject("args");
            }
            change.apply(data == null ? new JSONObject() : data);
            updateLayout();
        };
    }

    private synchronized void updateLayout() {
        int mode = (rtcOpen ? 2 : 0) + (desktopOn ? 1 : 0);
        if (mode == layoutMode) return;
        layoutMode = mode;
        post(EVENT_LAYOUT_MODE + mode, null);
        if (mode == 0) {
            post(EVENT_SHOW_VIDEO, null);
        }
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    /** A class (again): the layout is told afresh, the floating camera back with mode 0. */
    @Override
    public void onLiveStart() {
        super.onLiveStart();
        synchronized (this) {
            layoutMode = -1;
        }
        updateLayout();
    }

    @Override
    public void onLiveStop() {
        super.onLiveStop();
        // The class's video stops: the floating camera goes.
        post(EVENT_HIDE_VIDEO, null);
        ModuleConfigHelper modules = sdk.getModuleConfigHelper();
        if (modules != null && modules.getModuleEnable(ModuleConfigHelper.KEY_MOD_SCORE_VISIBLE)) {
            post(EVENT_SCORE, scoreItems());
        }
    }

    /** What a viewer scores after class: the key sent to the platform -> its label. */
    private static Map<String, String> scoreItems() {
        Map<String, String> items = new LinkedHashMap<>();
        items.put("teacher", "老师讲解");
        items.put("content", "课程内容");
        items.put("effect", "直播效果");
        return items;
    }

    public boolean getCamereVideoFullscreen() {
        return camereVideoFullscreen;
    }

    public void setCamereVideoFullscreen(boolean fullscreen) {
        camereVideoFullscreen = fullscreen;
    }

    /** The camera video's width over its height, from the room's video profile (16:9 without one). */
    public float getVideoRatio() {
        VideoProfile profile = sdk.getController() == null ? null : sdk.getController().getVideoProfile();
        if (profile == null || profile.getWidth() <= 0 || profile.getHeight() <= 0) {
            return 16f / 9f;
        }
        return (float) profile.getWidth() / profile.getHeight();
    }
}
