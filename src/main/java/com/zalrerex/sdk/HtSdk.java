package com.zalrerex.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtBroadcastListener;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchNoticeListener;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchRoomMemberNumListener;
import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.LiveInListener;
import com.zalrerex.sdk.event.LuckyBagListener;
import com.zalrerex.sdk.event.OnDeleteChatMessageListener;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.event.OnMemberJoinListener;
import com.zalrerex.sdk.event.OnMemberLeaveListener;
import com.zalrerex.sdk.event.OnPreventCheatingSignInListener;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.live.LiveRoomController;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.VoteDetailEntity;
import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.sdk.presenter.ILiveSdk;
import com.zalrerex.sdk.presenter.OnWhiteBoardLoadListener;

import org.json.JSONObject;

import java.util.List;

import io.socket.emitter.Emitter;

/**
 * The SDK's entry for a live room: one room at a time, started from its token. init() builds the
 * room's controller on the app's video and whiteboard containers; the room loads on onResume().
 */
public class HtSdk implements ILiveSdk {
    private static HtSdk instance;
    protected LiveRoomController controller;
    protected TFMode mode = TFMode.LIVE_NORMAL;

    public static synchronized HtSdk getInstance() {
        if (instance == null) {
            instance = new HtSdk();
        }
        return instance;
    }

    public void init(Context context, ViewGroup videoContainer, ViewGroup whiteboardContainer, String token, TFMode mode) {
        if (controller != null) controller.release();
        this.mode = mode == null ? TFMode.LIVE_NORMAL : mode;
        MtConfig.playType = 1;
        controller = new LiveRoomController(context, videoContainer, whiteboardContainer, token);
    }

    public LiveRoomController getController() {
        return controller;
    }

    public TFMode getMode() {
        return mode;
    }

    public boolean isPlayback() {
        return MtConfig.playType == 3;
    }

    public void onResume() {
        if (controller != null) controller.onResume();
    }

    public void onPause() {
        if (controller != null) controller.onPause();
    }

    public void reload() {
        if (controller != null) controller.reload();
    }

    public void release() {
        if (controller != null) {
            controller.release();
            controller = null;
        }
    }

    public String getInitLiveStatus() {
        return controller == null ? "wait" : controller.getInitLiveStatus();
    }

    public RoomInfo getRoomInfo() {
        return controller == null ? null : controller.getRoomInfo();
    }

    public CourseInfo getCourseInfo() {
        return controller == null ? null : controller.getCourseInfo();
    }

    public ModuleConfigHelper getModuleConfigHelper() {
        return controller == null ? null : controller.getModuleConfigHelper();
    }

    public boolean isVideoShow() {
        return controller != null && controller.isVideoShow();
    }

    public boolean isLiving() {
        return controller != null && controller.isLiving();
    }

    public void on(String eventName, Emitter.Listener listener) {
        if (controller != null) controller.on(eventName, listener);
    }

    public void off(String eventName) {
        if (controller != null) controller.off(eventName);
    }

    public void emit(String eventName, String msg, Callback callback) {
        if (controller != null) {
            controller.emit(eventName, msg, callback);
        } else if (callback != null) {
            callback.failed("直播未初始化");
        }
    }

    public void emit(String eventName, JSONObject data, Callback callback) {
        if (controller != null) {
            controller.emit(eventName, data, callback);
        } else if (callback != null) {
            callback.failed("直播未初始化");
        }
    }

    public void sendChatMessage(String content, Callback<ChatEntity> callback) {
        if (controller != null) controller.sendChatMessage(content, callback);
    }

    public void report(String reason, Callback callback) {
        if (controller != null) controller.sendReport(reason, callback);
    }

    public void getNetworkList(OnGetNetworkChoicesCallback callback) {
        if (controller != null) controller.getNetworkList(callback);
    }

    public void setNetwork(int sourceType, NetItem item, OnSetNetworkCallback callback) {
        if (controller != null) controller.setNetwork(sourceType, item, callback);
    }

    public void setVideoContainer(ViewGroup container) {
        if (controller != null) controller.setVideoContainer(container);
    }

    public void setWhiteboardViewContainer(ViewGroup container) {
        if (controller != null) controller.setWhiteboardViewContainer(container);
    }

    public void setWhiteboardBackgroudColor(int color) {
        if (controller != null) controller.setWhiteboardBackgroundColor(color);
    }

    public void setOnWhiteBoardLoadListener(OnWhiteBoardLoadListener listener) {
        if (controller != null) controller.setOnWhiteBoardLoadListener(listener);
    }

    public void setLiveListener(LiveInListener listener) {
        if (controller != null) controller.setLiveListener(listener);
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        if (controller != null) controller.setOnVideoChangeListener(listener);
    }

    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
        if (controller != null) controller.setOnVideoStatusChangeListener(listener);
    }

    public void setHtDispatchChatMessageListener(HtDispatchChatMessageListener listener) {
        if (controller != null) controller.setHtDispatchChatMessageListener(listener);
    }

    public void setOnDeleteChatMessageListener(OnDeleteChatMessageListener listener) {
        if (controller != null) controller.setOnDeleteChatMessageListener(listener);
    }

    public void setHtDispatchQuestionListener(HtDispatchQuestionListener listener) {
        if (controller != null) controller.setHtDispatchQuestionListener(listener);
    }

    public void setHtDispatchNoticeListener(HtDispatchNoticeListener listener) {
        if (controller != null) controller.setHtDispatchNoticeListener(listener);
    }

    public void setHtDispatchRollAnnounceListener(HtDispatchRollAnnounceListener listener) {
        if (controller != null) controller.setHtDispatchRollAnnounceListener(listener);
    }

    public void setHtBroadcastListener(HtBroadcastListener listener) {
        if (controller != null && controller.liveManager != null) controller.liveManager.setHtBroadcastListener(listener);
    }

    public void setHtLotteryListener(HtLotteryListener listener) {
        if (controller != null) controller.setHtLotteryListener(listener);
    }

    public void setHtVoteListener(HtVoteListener listener) {
        if (controller != null) controller.setHtVoteListener(listener);
    }

    public void getAllVotes(int[] types, Callback<String> callback) {
        if (controller != null) {
            controller.getAllVotes(types, callback);
        } else if (callback != null) {
            callback.failed("直播未初始化");
        }
    }

    public void getVoteDetail(String voteId, Callback<VoteDetailEntity> callback) {
        if (controller != null) {
            controller.getVoteDetail(voteId, callback);
        } else if (callback != null) {
            callback.failed("直播未初始化");
        }
    }

    public void sendVote(String voteId, String answers, Callback callback) {
        if (controller != null) {
            controller.sendVote(voteId, answers, callback);
        } else if (callback != null) {
            callback.failed("直播未初始化");
        }
    }

    public void setHtDispatchSignListener(HtDispatchSignListener listener) {
        if (controller != null) controller.setHtDispatchSignListener(listener);
    }

    public void setLuckyBagListener(LuckyBagListener listener) {
        if (controller != null) controller.setLuckyBagListener(listener);
    }

    public void getLuckyBagDetails(int luckyBagId, Callback<LuckyBagInfo> callback) {
        if (controller != null) controller.getLuckyBagDetails(luckyBagId, callback);
    }

    public void participateLuckyBag(int luckyBagId, Callback callback) {
        if (controller != null) controller.participateLuckyBag(luckyBagId, callback);
    }

    public void fillInLuckyBagReceiveInfo(int luckyBagId, String info, Callback callback) {
        if (controller != null) controller.fillInLuckyBagReceiveInfo(luckyBagId, info, callback);
    }

    public void getLuckyBagWinnerList(int luckyBagId, Callback callback) {
        if (controller != null) controller.getLuckyBagWinnerList(luckyBagId, callback);
    }

    public void preventCheatingSignIn(int rid, Callback callback) {
        if (controller != null) controller.preventCheatingSignIn(rid, callback);
    }

    public void setOnPreventCheatingSignInListener(OnPreventCheatingSignInListener listener) {
        if (controller != null) controller.setOnPreventCheatingSignInListener(listener);
    }

    public void setHtDispatchRoomMemberNumListener(HtDispatchRoomMemberNumListener listener) {
        if (controller != null) controller.setHtDispatchRoomMemberNumListener(listener);
    }

    public void setOnMemberJoinListener(OnMemberJoinListener listener) {
        if (controller != null) controller.setOnMemberJoinListener(listener);
    }

    public void setOnMemberLeaveListener(OnMemberLeaveListener listener) {
        if (controller != null) controller.setOnMemberLeaveListener(listener);
    }

    public void setPromotionalImageListener(OnPromotionalImageListener listener) {
        if (controller != null) controller.setPromotionalImageListener(listener);
    }

    public List<PopupItem> getDispatchedPromotionalImageList() {
        return controller == null ? null : controller.getDispatchedPromotionalImageList();
    }
}
