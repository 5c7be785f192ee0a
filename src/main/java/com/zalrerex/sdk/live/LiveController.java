/*
 * Runs one live classroom session: it forwards chat, private chat, votes, lottery, lucky bags,
 * sign-in, member, popup and socket calls to the generic liveManager, and tracks whether the class
 * is waiting, live or over. onResume and reload call the inherited load; launch shows the wait or
 * over overlay, applies the whiteboard URL and popups, then notifies the host. startLive and
 * stopLive flip living and stopped, mirror living into the global MtConfig.isLiving, start or stop
 * play-time counting and quality statistics, and swap the overlay. Outgoing messages pass
 * canInteract first, which checks the init status against module switches. release tears down
 * shared singletons and global mode values, so it must come after every other call.
 */
package com.zalrerex.sdk.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.sdk.config.VideoModeManager;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.ExaminationListener;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchFlowerListener;
import com.zalrerex.sdk.event.HtDispatchNoticeListener;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchRoomMemberNumListener;
import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.event.HtMessageListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.LiveInListener;
import com.zalrerex.sdk.event.LuckyBagListener;
import com.zalrerex.sdk.event.OnChatPrivateMessageListener;
import com.zalrerex.sdk.event.OnDeleteChatMessageListener;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberJoinListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.event.OnMemberLeaveListener;
import com.zalrerex.sdk.event.OnPreventCheatingSignInListener;
import com.zalrerex.sdk.event.OnPrivateChatConversationListener;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.event.OnSocketConnectListener;
import com.zalrerex.sdk.event.VideoConnectListener;
import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSessionManager;
import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.sdk.module.ModuleConfig;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.User;
import com.zalrerex.sdk.module.UserLevelLabelConfig;
import com.zalrerex.sdk.module.VoteDetailEntity;
import com.zalrerex.sdk.presenter.BaseLiveManager;
import com.zalrerex.sdk.presenter.IExaminationOperator;
import com.zalrerex.sdk.presenter.LivePresenter;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.presenter.live.LiveTimeHandler;
import com.zalrerex.sdk.presenter.live.PromotionalImagePresenterImpl;
import com.zalrerex.sdk.rtc.WhiteBoardOperator;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.zalrerex.sdk.widget.LiveStatusView;
import com.zalrerex.utils.CurrentPlayTimeCount;
import com.zalrerex.utils.checkNetUtil.CheckNetSpeed;
import com.zalrerex.whiteboard.presenter.draw.IWhiteBoardOperator;

import io.socket.emitter.Emitter;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直播控制中心
 */

public class LiveController<T extends BaseLiveManager> extends BaseSdk
        implements OnMemberForceoutListener, OnMemberKickListener, LivePresenter, WhiteboardPresenterImpl.PageCommandCallback {

    /**
     * 是否直播中
     */
    protected boolean living = false;
    /**
     * Overlay for the not-started and ended states, created only by setLiveStatusViewController.
     * startLive and stopLive call it directly, so that method must run before either of them.
     */
    protected LiveStatusView liveStatusView;
    /** Whether the room stopped since it was entered. */
    private boolean stopped;
    /**
     * 直播管理业务逻辑实现
     */
    public T liveManager;
    /**
     * Host callback for init failure, launch, live start and stop, forceout and kick. It is
     * cleared by release, so nothing reaches the host after teardown.
     */
    protected LiveInListener liveListener;
    /**
     * Built lazily by getWhiteboardOperator over the whiteboardView current at that moment, then
     * kept. A later change of whiteboardView is not seen by the cached operator.
     */
    protected IWhiteBoardOperator whiteboardOperator;

    /**
     * 未初始化完成时，onResume 是否需要加载
     */
    protected boolean needLoad = true;

    /**
     * Gate for outgoing messages. Status "wait" fails unless the before-class chat module is on,
     * and "stop" fails unless the after-class chat module is on; any other status passes. For
     * example, with status "stop" and after-class chat switched off, callback.failed gets the
     * ended message and false is returned. A null callback is allowed, and the rejection is then
     * silent.
     */
    private boolean canInteract(Callback callback) {
        // getInitLiveStatus yields "wait" when liveManager is null, so an uninitialised controller
        // is judged as before class.
        if (TextUtils.equals("wait", getInitLiveStatus())) {
            ModuleConfigHelper moduleConfigHelper = getModuleConfigHelper();
            // A null helper means no module switches are known, and the message is let through.
            if (moduleConfigHelper != null && !moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_BEFORECLASS_LIVE_CHAT)) {
                if (callback != null)
                    callback.failed("还没上课哦!");
                return false;
            }
        } else if (TextUtils.equals("stop", getInitLiveStatus())) {
            ModuleConfigHelper moduleConfigHelper = getModuleConfigHelper();
            if (moduleConfigHelper != null && !moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_AFTERCLASS_LIVE_CHAT)) {
                if (callback != null)
                    callback.failed("直播已结束，不允许互动哦!");
                return false;
            }
        }
        return true;
    }

    /**
     * Releases the manager first and only then notifies the host. The controller itself stays
     * alive, so the host still has to call release.
     */
    @Override
    public void OnMemberForceout() {
        if (liveManager != null) {
            liveManager.release();
        }
        if (liveListener != null) {
            liveListener.memberForceout();
        }
    }

    /**
     * Same order as a forceout: the manager is released, then the host is told about the kick.
     */
    @Override
    public void onMemberKick() {
        if (liveManager != null) {
            liveManager.release();
        }
        if (liveListener != null) {
            liveListener.memberKick();
        }
    }

    /**
     * Has no null guard, unlike most getters here; launch calls it and relies on liveManager being
     * set.
     */
    public LifeConfig getLifeConfig() {
        return liveManager.getLifeConfig();
    }

    /**
     * Does nothing without a token. First resume: hasLoaded is false and needLoad is true, so it
     * loads and clears needLoad, and a second resume before loading finishes won't start another
     * load. Later resume: hasLoaded is true and needLoad is false, so isReload is set, the video
     * mode is reset and load runs again.
     */
    @Override
    public void onResume() {
        if (!TextUtils.isEmpty(mToken)) {
            if (hasLoaded) {
                //已加载过则标记为重新加载
                if (!needLoad & liveManager != null) {
                    liveManager.isReload = true;
                }
                needLoad = false;
                VideoModeManager.reset();
                load();
            } else if (needLoad) {
                load();
                needLoad = false;
            }
        }
    }

    /**
     * Without a manager, initialisation is skipped silently. The token used is whatever mToken
     * holds at call time.
     */
    @Override
    protected void initLiveManager() {
        if (liveManager == null) {
            return;
        }

        liveManager.initLive(mToken);
    }

    @Override
    public void init(Context c, String token) {
        super.init(c, token);
    }

    /**
     * Full restart on the same token. It clears HTTP request state, the manager and the
     * whiteboard, and sets isReload so launch keeps the popup list it already has. It then stops
     * the live timers and play-time counting and loads again. Both liveManager and whiteboardView
     * must be non-null here.
     */
    @Override
    public void reload() {
        HttpRequestManager.reset();
        liveManager.reset();
        whiteboardView.clear();
        liveManager.isReload = true;
        LiveTimeHandler.getInstance().resetAll();
        CurrentPlayTimeCount.getInstance().stopCount();
        VideoModeManager.reset();
        load();
    }

    /**
     * Writes the shared static MtConfig.playType, so every other reader of MtConfig sees this
     * value once a live controller resets it.
     */
    @Override
    protected void resetPlayType() {
        MtConfig.playType = 1;
    }

    /**
     * Teardown order: the process-wide speed check, timers and play counter go first, then the
     * manager, then the global mode values, then the base class. HTTP session and media URL state
     * follow, and the host listener is dropped last. liveStatusView is not released here.
     */
    @Override
    public void release() {
        CheckNetSpeed.getInstance().release();
        LiveTimeHandler.getInstance().release();
        CurrentPlayTimeCount.getInstance().release();
        VideoModeManager.reset();

        if (liveManager != null) {
            liveManager.release();
        }
        // MtConfig and StatisticalConfig each hold their own modeType; both are set together so
        // the two stay in step.
        MtConfig.modeType = 3;
        StatisticalConfig.modeType = 3;
        super.release();
        HttpSessionManager.getInstance().release();
        MediaUrlConfig.getInstance().reset();
        if (liveListener != null) {
            liveListener = null;
        }
    }

    @Override
    public void setLiveListener(LiveInListener liveListener) {
        this.liveListener = liveListener;
    }

    /**
     * Tells the video status listener, then clears isReload so the next load counts as a first
     * load and launch will apply popups again. Only then does it pass the message to the host. The
     * log line is written only when a host listener exists.
     */
    public void handleInitFail(String initMsg) {

        if (videoStatusListener != null) {
            videoStatusListener.onInitFail();
        }

        if (liveManager != null) {
            liveManager.isReload = false;
        }
        if (liveListener != null) {
            ZalreRexLogger.d("直播初始化失败");
            liveListener.onInitFail(initMsg);
        }
    }

    /**
     * Each successful init resets stopped, so an earlier stop no longer forces the ended overlay.
     * "wait" shows the wait view and "stop" shows the over view. Any other status leaves the
     * overlay as it was.
     */
    protected void handleInitStatus() {

        if (videoStatusListener != null) {
            videoStatusListener.onInitSuccess();
        }

        ZalreRexLogger.i("直播初始化成功");
        stopped = false;
        // Reads liveManager directly, without the "wait" fallback that getInitLiveStatus gives for
        // a null manager.
        if ("wait".equals(liveManager.getInitLiveStatus())) {//未开始
            ZalreRexLogger.i("直播未开始");
            if (liveStatusView != null) {
                liveStatusView.showWaitView();
            }


        } else if ("stop".equals(liveManager.getInitLiveStatus())) {//已结束
            ZalreRexLogger.i("直播已结束");
            if (liveStatusView != null) {
                liveStatusView.showOverView();
            }
        }
    }

    /**
     * Order: status overlay first, then whiteboard URL, then popups (first load only), and host
     * onLaunch last. The host therefore sees the overlay and popups already in place.
     */
    public void launch() {

        handleInitStatus();

        // A blank URL leaves whatever URL the whiteboard already had.
        if (whiteboardView != null && !TextUtils.isEmpty(MtConfig.whiteBoradUrl)) {
            whiteboardView.setWhiteBoardUrl(MtConfig.whiteBoradUrl);
        }

        //非重新加载时设置弹窗列表
        if (!liveManager.isReload) {
            LifeConfig lifeConfig = getLifeConfig();
            if (lifeConfig != null && lifeConfig.popUps != null && getPromotionalImagePresenter() != null) {
                getPromotionalImagePresenter().setPopupList(lifeConfig.popUps);
            }
        }

        if (liveListener != null) {
            liveListener.onLaunch();
        }
    }

    /**
     * The status views (not started, ended) lie over this container from now on; once the room is
     * known, the one that fits shows at once: ended after a stop, else not started unless live.
     */
    public void setLiveStatusViewController(ViewGroup container) {
        // An earlier overlay is released before a new one is built over the given container.
        if (liveStatusView != null) liveStatusView.release();
        liveStatusView = new LiveStatusView(context, container);
        // Example: after stopLive, stopped is true, so even when the init status still reads
        // "wait" the over view is shown. While living, or before a status is known, no overlay is
        // shown.
        if (liveManager == null || living || liveManager.getInitLiveStatus() == null) return;
        if (stopped || "stop".equals(liveManager.getInitLiveStatus())) {
            liveStatusView.showOverView();
        } else {
            liveStatusView.showWaitView();
        }
    }

    /**
     * Sets living and the global flag first, then hides both overlays. The title comes from key
     * "c", and a null object or missing key gives "". Quality statistics start, and play-time
     * counting resumes from the manager's running total. The host is notified, and
     * liveManager.liveStart runs last.
     */
    public void startLive(JSONObject dataObj) {
        ZalreRexLogger.i("开始直播");
        living = true;
        MtConfig.isLiving = living;

        liveStatusView.hideWaitView();
        liveStatusView.hideOverView();

        String liveTitle = dataObj == null ? "" : dataObj.optString("c", "");
        liveManager.setLiveTitle(liveTitle);

        QualityStatistical.getInstance().startSendStatistical("", 6);
        CurrentPlayTimeCount.getInstance().startCount(liveManager.getCurrentPlayTotalTime());

        if (liveListener != null) {
            liveListener.onLiveStart();
        }

        liveManager.liveStart();
    }

    /**
     * Counting and periodic statistics stop before a final statistics send. The whiteboard is
     * cleared, and stopped is set so a later setLiveStatusViewController shows the ended view. The
     * manager hears of the stop before the end popup and overlay, and the host is told last.
     */
    public void stopLive() {
        ZalreRexLogger.i("停止直播");
        CurrentPlayTimeCount.getInstance().stopCount();
        QualityStatistical.getInstance().stopSendStatistical();
        QualityStatistical.getInstance().sendStatistical("", 4);
        whiteboardView.clear();
        living = false;
        stopped = true;
        MtConfig.isLiving = living;

        if (liveManager != null) {
            liveManager.liveStop();
        }

        // Subclasses can override shouldDispatchEndPopup to suppress the end-of-live popup.
        if (shouldDispatchEndPopup() && getPromotionalImagePresenter() != null) {
            getPromotionalImagePresenter().dispatchLiveEndPopup();
        }

        liveStatusView.showOverView();

        if (liveListener != null) {
            liveListener.onLiveStop();
        }
    }

    /**
     * 直播结束时是否派发结束弹窗
     *
     * @return true-直播结束时触发弹窗 false-不触发结束弹窗
     */
    protected boolean shouldDispatchEndPopup() {
        // Default: the end popup is dispatched on every stop.
        return true;
    }

    @Override
    public boolean isLiving() {
        return living;
    }

    /**
     * Returns null while liveManager is unset; the module config getters below follow the same
     * rule.
     */
    public IExaminationOperator getExaminationOperator() {
        if (liveManager == null) return null;
        return liveManager.getExaminationOperator();
    }

    @Override
    public ModuleConfig getModuleConfig() {
        if (liveManager == null) return null;
        return liveManager.getModuleConfig();
    }

    @Override
    public ModuleConfigHelper getModuleConfigHelper() {
        if (liveManager == null) return null;
        return liveManager.getModuleConfigHelper();
    }

    /**
     * Unlike the Emitter overload, this one has no null guard and needs liveManager to be set.
     */
    @Override
    public void on(String eventName, HtMessageListener listener) {
        liveManager.on(eventName, listener);
    }

    @Override
    public void on(String eventName, Emitter.Listener listener) {
        if (liveManager == null) return;
        liveManager.on(eventName, listener);
    }

    /**
     * 根据事件名称取消监听
     *
     * @param eventName 事件名称
     */
    @Override
    public void off(String eventName) {
        if (liveManager == null) return;
        liveManager.off(eventName);
    }

    /**
     * 根据事件名称和监听取消监听
     *
     * @param eventName 事件名称
     * @param listener  监听
     */
    @Override
    public void off(String eventName, Emitter.Listener listener) {
        if (liveManager == null) return;
        liveManager.off(eventName, listener);
    }

    /**
     * 取消所有监听
     */
    @Override
    public void off() {
        if (liveManager == null) return;
        liveManager.off();
    }

    /**
     * 添加监听socket连接状态的监听器
     */
    @Override
    public void addSocketConnectionListener(OnSocketConnectListener listener) {
        if (liveManager == null) return;
        liveManager.addOnSocketConnectionListener(listener);
    }

    /**
     * 移除被添加的监听socket连接状态的监听器
     */
    @Override
    public void removeSocketConnectionListener(OnSocketConnectListener listener) {
        if (liveManager == null) return;
        liveManager.removeOnSocketConnectionListener(listener);
    }

    public void clearOnSocketConnectionListener() {
        if (liveManager == null) return;
        liveManager.clearOnSocketConnectionListener();
    }

    /**
     * No null guard: needs liveManager to be set.
     */
    @Override
    public CourseInfo getCourseInfo() {
        return liveManager.getCourseInfo();
    }

    @Override
    public RoomInfo getRoomInfo() {
        if (liveManager == null) return null;
        return liveManager.getRoomInfo();
    }

    @Override
    public void getMemberList(Callback<List<User>> callback) {
        if (liveManager != null) {
            liveManager.getMemberList(callback);
        }
    }

    @Override
    public void emit(String eventName, String msg, Callback callback) {
        // A null or empty msg is dropped with no callback. canInteract runs before the manager
        // check, so a blocked status reports failure even without a manager.
        if (!TextUtils.isEmpty(msg) && canInteract(callback) && liveManager != null) {
            liveManager.emit(eventName, msg, callback);
        }
    }

    @Override
    public void emit(String eventName, JSONObject jsonObject, Callback callback) {
        // The JSON variant sends any object, including an empty or null one, once canInteract
        // passes.
        if (canInteract(callback) && liveManager != null) {
            liveManager.emit(eventName, jsonObject, callback);
        }
    }

    @Override
    public void setOnMemberJoinListener(OnMemberJoinListener onMemberJoinListener) {
        if (liveManager != null) {
            liveManager.setOnMemberJoinListener(onMemberJoinListener);
        }
    }

    @Override
    public void setOnMemberLeaveListener(OnMemberLeaveListener onMemberLeaveListener) {
        if (liveManager != null) {
            liveManager.setOnMemberLeaveListener(onMemberLeaveListener);
        }
    }

    @Override
    public void setOnChatPrivateMessageListener(OnChatPrivateMessageListener listener) {
        // Unguarded, like setHtDispatchChatMessageListener and setOnDeleteChatMessageListener
        // below; liveManager must exist.
        liveManager.setOnChatPrivateMessageListener(listener);
    }

    @Override
    public void setHtDispatchNoticeListener(HtDispatchNoticeListener htDispatchNoticeListener) {
        if (liveManager == null) return;
        liveManager.setHtDispatchNoticeListener(htDispatchNoticeListener);
    }

    @Override
    public void setHtDispatchQuestionListener(HtDispatchQuestionListener htDispatchQuestionListener) {
        if (liveManager == null) return;
        liveManager.setOnDispatchQuestionListener(htDispatchQuestionListener);
    }

    @Override
    public void setHtVoteListener(HtVoteListener htVoteListener) {
        if (liveManager == null) return;
        liveManager.setOnDispatchVoteListener(htVoteListener);
    }

    @Override
    public void getVoteDetail(String voteId, Callback<VoteDetailEntity> callback) {
        // Without a manager, this reports "直播未初始化" through the callback. getAllVotes and sendVote
        // do the same, but most other forwarders here drop the call silently.
        if (liveManager != null) {
            liveManager.getVoteDetail(voteId, callback);
        } else {
            if (callback != null)
                callback.failed("直播未初始化");
        }
    }

    public void getAllVotes(int[] types, Callback<String> callback) {
        if (liveManager != null) {
            liveManager.getAllVotes(types, callback);
        } else if (callback != null) {
            callback.failed("直播未初始化");
        }
    }

    @Override
    public void sendVote(String voteId, String answers, Callback callback) {
        if (liveManager != null) {
            liveManager.vote(voteId, answers, callback);
        } else {
            if (callback != null)
                callback.failed("直播未初始化");
        }
    }

    @Override
    public void setHtLotteryListener(HtLotteryListener htLotteryListener) {
        if (liveManager == null) return;
        liveManager.setOnDispatchLotteryListener(htLotteryListener);
    }

    /**
     * 签到防作弊
     *
     * @param rid      签到ID
     * @param callback 回调
     */
    @Override
    public void preventCheatingSignIn(int rid, Callback callback) {
        if (liveManager != null) {
            liveManager.preventCheatingSignIn(rid, callback);
        }
    }

    /**
     * 监听允许或取消作弊签到的推送
     *
     * @param preventCheatingSignInListener 监听
     */
    @Override
    public void setOnPreventCheatingSignInListener(OnPreventCheatingSignInListener preventCheatingSignInListener) {
        if (liveManager != null) {
            liveManager.setOnPreventCheatingSignInListener(preventCheatingSignInListener);
        }
    }

    @Override
    public void setHtDispatchRollAnnounceListener(HtDispatchRollAnnounceListener htDispatchAnnounceListener) {
        if (liveManager == null) return;
        liveManager.setOnDispatchAnnounceListener(htDispatchAnnounceListener);
    }

    @Override
    public void setHtDispatchSignListener(HtDispatchSignListener dispatchSignListener) {
        if (liveManager != null) {
            liveManager.setHtDispatchSignListener(dispatchSignListener);
        }
    }

    @Override
    public void setHtDispatchChatMessageListener(HtDispatchChatMessageListener dispatchChatListener) {
        liveManager.setOnDispatchChatListener(dispatchChatListener);
    }

    @Override
    public void setOnDeleteChatMessageListener(OnDeleteChatMessageListener onDeleteChatMessageListener) {
        liveManager.setOnDeleteChatMessageListener(onDeleteChatMessageListener);
    }

    @Override
    public void sendChatMessage(String content, Callback<ChatEntity> callback) {
        // The status gate runs first; content is not checked for emptiness here, unlike emit.
        if (!canInteract(callback)) {
            return;
        }
        if (liveManager != null) {
            liveManager.sendChatMessage(content, callback);
        }
    }

    public void getPrivateChatConversationList() {
        if (liveManager != null) {
            liveManager.getPrivateChatConversationList();
        }
    }

    public void setOnPrivateChatConversationListener(OnPrivateChatConversationListener listener) {
        if (liveManager != null) {
            liveManager.setOnPrivateChatConversationListener(listener);
        }
    }

    public void getPrivateChatList(int targetId, Callback<List<ChatEntity>> callback) {
        if (liveManager != null) {
            liveManager.getPrivateChatList(targetId, callback);
        }
    }

    /**
     * 发送私聊信息
     *
     * @param to       对方ID
     * @param text     信息内容
     */
    @Override
    public void sendChatPrivate(int to, String text, Callback<ChatEntity> callback) {
        // Same status gate as group chat before forwarding to the target ID.
        if (!canInteract(callback)) {
            return;
        }
        if (liveManager != null) {
            liveManager.sendChatPrivate(to, text, callback);
        }
    }

    /**
     * 记录即时消息已被查看
     *
     * @param from 聊天对象
     */
    public void setPrivateChatRead(String from) {
        if (liveManager != null) {
            liveManager.setPrivateChatRead(from);
        }
    }

    @Override
    public void sendFlower() {
        if (liveManager != null) {
            liveManager.sendFlower();
        }
    }

    @Override
    public void setHtDispatchFlowerListener(HtDispatchFlowerListener flowerListener) {
        if (liveManager == null) return;
        liveManager.setOnDispatchFlowerListener(flowerListener);
    }

    @Override
    public void fillInLuckyBagReceiveInfo(int luckyBagId, String info, Callback callback) {
        if (liveManager != null) {
            liveManager.fillInLuckyBagReceiveInfo(luckyBagId, info, callback);
        }
    }

    @Override
    public void setLuckyBagListener(LuckyBagListener luckyBagListener) {
        if (liveManager != null) {
            liveManager.setLuckyBagListener(luckyBagListener);
        }
    }

    @Override
    public void participateLuckyBag(int luckyBagId, Callback callback) {
        if (liveManager != null) {
            liveManager.participateLuckyBag(luckyBagId, callback);
        }
    }

    @Override
    public void getLuckyBagWinnerList(int luckyBagId, Callback callback) {
        if (liveManager != null) {
            liveManager.getLuckyBagWinnerList(luckyBagId, callback);
        }
    }

    /**
     * 获取红包详情
     *
     * @param luckyBagId 红包id
     * @param callback   回调
     */
    @Override
    public void getLuckyBagDetails(int luckyBagId, Callback<LuckyBagInfo> callback) {
        if (liveManager != null) {
            liveManager.getLuckyBagDetails(luckyBagId, callback);
        }
    }

    @Override
    public void setLiveWaitView(View view) {
        // A view set here is lost when setLiveStatusViewController later builds a new
        // LiveStatusView, so call that method first.
        if (liveStatusView == null) return;
        liveStatusView.setWaitView(view);
    }

    @Override
    public void setLiveOverView(View view) {
        // Same ordering rule as setLiveWaitView.
        if (liveStatusView == null) return;
        liveStatusView.setOverView(view);
    }

    /**
     * 设置当前图片翻页
     */
    @Override
    public void getPageCommand(int position) {
        if (liveManager == null) return;
        liveManager.getPageCommand(position);
    }

    @Override
    public void setExaminationListener(ExaminationListener listener) {
        if (liveManager != null) {
            liveManager.setExaminationListener(listener);
        }
    }

    /**
     * The first call fixes the operator to the current whiteboardView; later calls return the same
     * instance.
     */
    public IWhiteBoardOperator getWhiteboardOperator() {
        if (whiteboardOperator == null)
            whiteboardOperator = new WhiteBoardOperator(whiteboardView);
        return whiteboardOperator;
    }

    @Override
    public void setHtDispatchRoomMemberNumListener(HtDispatchRoomMemberNumListener listener) {
        if (liveManager == null) return;
        liveManager.setHtDispatchRoomMemberNumListener(listener);
    }

    @Override
    public String getInitLiveStatus() {
        // Defaults to "wait" so callers such as canInteract treat an uninitialised room as before
        // class.
        if (liveManager == null) return "wait";
        return liveManager.getInitLiveStatus();
    }

    @Override
    public void setPromotionalImageClick(String ids, int category, int position, String link, String copywriting, Callback<String> callback) {
        if (liveManager != null) {
            liveManager.setPromotionalImageClick(ids, category, position, link, copywriting, callback);
        }
    }

    @Override
    public void getNetworkList(OnGetNetworkChoicesCallback onGetNetworkChoicesCallback) {
    }

    @Override
    public void setNetwork(int id, NetItem settingConfig, OnSetNetworkCallback callback) {
    }

    @Override
    public void setVideoConnectListener(VideoConnectListener listener) {
    }

    @Override
    public void sendScore(int appkey, int timestamp, int sign, String signDescription, Callback callback) {

    }

    @Override
    public void sendScore(Map<String, Object> scoreData, Callback callback) {

    }

    public int getWhiteboardViewVisible() {
        // Without a whiteboard view this reports 0, which equals View.VISIBLE in Android.
        return (whiteboardView != null) ? whiteboardView.getWhiteboardViewVisible() : 0;
    }

    public void setWhiteboardViewVisible(int visibility) {
        // Ignored when no whiteboard view exists.
        if (whiteboardView == null) return;
        whiteboardView.setWhiteboardViewVisible(visibility);
    }

    /**
     * Null while liveManager is unset; launch and stopLive check for that before using it.
     */
    public PromotionalImagePresenterImpl getPromotionalImagePresenter() {
        if (liveManager == null) return null;
        return liveManager.getPromotionalImagePresenter();
    }

    @Override
    public void setPromotionalImageListener(OnPromotionalImageListener listener) {
        if (liveManager != null) {
            liveManager.setPromotionalImageListener(listener);
        }
    }

    public List<PopupItem> getDispatchedPromotionalImageList() {
        // Returns null, not an empty list, when no presenter is available.
        if (getPromotionalImagePresenter() != null) {
            return getPromotionalImagePresenter().getDispatchedPromotionalImageList();
        }
        return null;
    }

    @Override
    public UserLevelLabelConfig getUserLevelLabelConfig() {
        if (liveManager == null) return null;
        return liveManager.getUserLevelLabelConfig();
    }

    /**
     * A new token clears isReload, so the next launch treats the room as freshly entered and
     * applies popups. This throws if liveManager is null.
     */
    @Override
    public void setToken(String token) {
        super.setToken(token);
        liveManager.isReload = false;
    }

    public VideoProfile getVideoProfile() {
        // Null while liveManager is unset.
        if (liveManager == null) return null;
        return liveManager.getVideoProfile();
    }
}
