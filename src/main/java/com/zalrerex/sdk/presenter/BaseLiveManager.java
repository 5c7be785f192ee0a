/*
 * Runs one live room for the app. The constructor registers a single listener for every name in
 * ROOM_EVENTS on the shared SocketManager and creates the feature presenters. initLive fetches the
 * room for a token, and applyRoom stores it in fields and in static config before connecting the
 * socket and reporting success. Socket payloads then flow through onRoomEvent to the main thread
 * and into dispatch, which calls whichever listener field is set. Listeners the app adds are
 * tracked apart from the SDK's own, and loadSeq lets reset() and newer initLive calls discard
 * answers still in flight.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.sdk.config.VideoModeManager;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.ExaminationListener;
import com.zalrerex.sdk.event.HtBroadcastListener;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchFlowerListener;
import com.zalrerex.sdk.event.HtDispatchNoticeListener;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchRoomMemberNumListener;
import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.event.HtMessageListener;
import com.zalrerex.sdk.event.HtVoteExtListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.LuckyBagListener;
import com.zalrerex.sdk.event.OnChatPrivateMessageListener;
import com.zalrerex.sdk.event.OnDeleteChatMessageListener;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberJoinListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.event.OnMemberLeaveListener;
import com.zalrerex.sdk.event.OnPreventCheatingSignInListener;
import com.zalrerex.sdk.event.OnPrivateChatConversationListener;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.event.OnSocketConnectListener;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSessionManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.model.PrivateChatModel;
import com.zalrerex.sdk.module.BroadcastEntity;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.ExaminationDetail;
import com.zalrerex.sdk.module.ExaminationPushInfo;
import com.zalrerex.sdk.module.LotteryResult;
import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.sdk.module.ModuleConfig;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.NoticeEntity;
import com.zalrerex.sdk.module.PrivateChatConversation;
import com.zalrerex.sdk.module.QuestionEntity;
import com.zalrerex.sdk.module.RollEntity;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.User;
import com.zalrerex.sdk.module.UserLevelLabelConfig;
import com.zalrerex.sdk.module.VoteDelEntity;
import com.zalrerex.sdk.module.VoteDetailEntity;
import com.zalrerex.sdk.module.VoteEntity;
import com.zalrerex.sdk.module.VotePubEntity;
import com.zalrerex.sdk.presenter.live.LiveTimeHandler;
import com.zalrerex.sdk.presenter.live.LuckyBagPresenterImpl;
import com.zalrerex.sdk.presenter.live.PreventCheatingSignInPresenterImpl;
import com.zalrerex.sdk.presenter.live.PromotionalImagePresenterImpl;
import com.zalrerex.sdk.presenter.live.SignPresenterImpl;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;
import okhttp3.ResponseBody;

/**
 * A room's business: it initialises the room from its token (room, course, modules, video
 * addresses, the socket), turns the room's socket events into the app's listener calls (on the
 * main thread), and sends the viewer's messages and requests.
 */
public abstract class BaseLiveManager {
    protected final Context context;
    /** Set when the room loads again (resume after pause, reload): the popup list is then kept. */
    public boolean isReload;

    /**
     * Like videoDispatcher and whiteboardPresenter, this is never assigned in this class. Every
     * use checks for null, so init results, live events and page turns reach them only after a
     * subclass sets them.
     */
    protected LiveOperatorsDispatcher operatorsDispatcher;
    protected VideoDispatcher videoDispatcher;
    protected WhiteboardPresenterImpl whiteboardPresenter;
    /**
     * A process-wide singleton, so every manager and any other caller of getInstance share one
     * connection and one set of registrations.
     */
    protected final SocketManager socketManager = SocketManager.getInstance();

    protected RoomInfo roomInfo;
    protected CourseInfo courseInfo;
    protected ModuleConfig moduleConfig;
    protected ModuleConfigHelper moduleConfigHelper;
    protected LifeConfig lifeConfig;
    protected VideoProfile videoProfile;
    /**
     * Becomes "start" or "stop" through live events and takes liveStatus from applyRoom; it reads
     * "wait" until then.
     */
    protected String initLiveStatus = "wait";
    protected String liveTitle = "";
    protected long currentPlayTotalTime;
    /**
     * Generation number of init requests. initLive and reset() both bump it, and an HTTP answer
     * that carries an older number is ignored. Example: initLive makes it 1, and a second initLive
     * makes it 2 before the first answer arrives; that answer then sees 1 != 2 and changes
     * nothing.
     */
    private int loadSeq;

    protected LuckyBagPresenterImpl luckyBagPresenter;
    protected PreventCheatingSignInPresenterImpl preventCheatingPresenter;
    protected PromotionalImagePresenterImpl promotionalImagePresenter;
    protected SignPresenterImpl signPresenter;
    private PrivateChatModel privateChatModel;

    protected HtDispatchChatMessageListener chatListener;
    protected OnDeleteChatMessageListener deleteChatListener;
    protected OnChatPrivateMessageListener privateMessageListener;
    protected OnPrivateChatConversationListener conversationListener;
    protected HtDispatchQuestionListener questionListener;
    protected HtDispatchNoticeListener noticeListener;
    protected HtDispatchRollAnnounceListener announceListener;
    protected HtBroadcastListener broadcastListener;
    protected HtVoteListener voteListener;
    protected HtLotteryListener lotteryListener;
    protected HtDispatchFlowerListener flowerListener;
    protected HtDispatchRoomMemberNumListener memberNumListener;
    protected OnMemberJoinListener memberJoinListener;
    protected OnMemberLeaveListener memberLeaveListener;
    protected OnMemberKickListener memberKickListener;
    protected OnMemberForceoutListener memberForceoutListener;
    protected ExaminationListener examinationListener;

    /**
     * Holds only the app's listeners added through on(). The SDK's eventListener is never put
     * here, so off() can remove the app's listeners without cutting the room events.
     */
    private final Map<String, List<Emitter.Listener>> appListeners = new HashMap<>();
    /**
     * One object serves every ROOM_EVENTS name. It cannot see which name fired, so payloads are
     * told apart by their cmd field.
     */
    private final Emitter.Listener eventListener = this::onRoomEvent;
    /**
     * A name listed here with no matching case in dispatch reaches the default branch and is
     * dropped.
     */
    private static final String[] ROOM_EVENTS = {
            "live:start", "live:stop", "chat:send", "chat:delete", "chat:private", "question:ask", "question:reply",
            "notice", "announce:roll", "broadcast", "vote:new", "vote:pub", "vote:del", "lottery:start", "lottery:stop",
            "flower:send", "member:join:other", "member:leave", "member:total", "member:kick", "member:forceout",
            "examination:push", "whiteboard:page"
    };

    protected BaseLiveManager(Context context) {
        this.context = context;
        // Runs during construction, so the room events are registered before the first initLive
        // and stay registered through reset().
        createPresenters();
    }

    private void createPresenters() {
        for (String e : ROOM_EVENTS) socketManager.on(e, eventListener);
        luckyBagPresenter = new LuckyBagPresenterImpl();
        preventCheatingPresenter = new PreventCheatingSignInPresenterImpl(context);
        promotionalImagePresenter = new PromotionalImagePresenterImpl();
        signPresenter = new SignPresenterImpl();
        privateChatModel = new PrivateChatModel();
    }

    // ---- init ----

    /** Asks the platform for the room of the token; the dispatcher hears success or failure. */
    public void initLive(String token) {
        // A null token is stored as empty, so neither the request parameter nor the later socket
        // connect carries null.
        MtConfig.token = token == null ? "" : token;
        // Captured for the callbacks below and compared with loadSeq when the answer arrives.
        final int seq = ++loadSeq;
        Map<String, String> p = new HashMap<>();
        p.put("access_token", MtConfig.token);
        HttpRequestManager.get(HttpCallManager.ROOM_INIT, p, new HttpSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                if (seq != loadSeq) return;
                try {
                    JSONObject json = new JSONObject(body.string());
                    // A missing code reads as -1, so only an explicit 0 together with a data
                    // object counts as success; {"code":0} without data fails too.
                    if (json.optInt("code", -1) != 0 || json.optJSONObject("data") == null) {
                        initFail(json.optString("msg", "初始化失败"));
                        return;
                    }
                    applyRoom(json.getJSONObject("data"));
                } catch (Exception e) {
                    initFail("初始化失败: " + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // super.onError runs whatever the sequence; only the failure report is skipped for
                // a stale request.
                if (seq == loadSeq) initFail("网络错误: " + e.getMessage());
            }
        });
    }

    private void initFail(String msg) {
        ZalreRexLogger.e("room init failed: " + msg);
        if (operatorsDispatcher != null) operatorsDispatcher.onInitFail(msg);
    }

    /** Takes the init answer in: room, course, modules, video, then the socket; then init success. */
    protected void applyRoom(JSONObject data) throws Exception {
        // Order matters: state and static config come first, then the socket, then onInitSuccess,
        // so everything is filled by the time the dispatcher is told.
        Gson gson = new Gson();
        // A missing room becomes the text "null" through String.valueOf. That text is not empty,
        // so it passes the empty check in objectFromData and reaches Gson.
        roomInfo = RoomInfo.objectFromData(String.valueOf(data.optJSONObject("room")));
        courseInfo = CourseInfo.objectFromData(String.valueOf(data.optJSONObject("course")));
        JSONObject modules = data.optJSONObject("modules");
        // Always a fresh object, so getModuleConfig is non-null after a successful init even when
        // modules is absent.
        moduleConfig = new ModuleConfig();
        if (modules != null) {
            // Each module name maps to its raw Gson JsonObject, converted from org.json through
            // its text.
            moduleConfig.setModules(gson.fromJson(modules.toString(), new TypeToken<Map<String, com.google.gson.JsonObject>>() {
            }.getType()));
        }
        moduleConfigHelper = new ModuleConfigHelper(moduleConfig);
        JSONObject life = data.optJSONObject("lifeConfig");
        lifeConfig = life == null ? null : LifeConfig.objectFromData(life.toString());
        initLiveStatus = data.optString("liveStatus", "wait");
        // Overwrites any title set before; setLiveTitle can change it afterwards.
        liveTitle = roomInfo == null || roomInfo.getTitle() == null ? "" : roomInfo.getTitle();
        currentPlayTotalTime = data.optLong("playTotalTime", 0);
        HttpSessionManager.getInstance().setSessionId(data.optString("sessionId", ""));

        // Static, so code without a reference to this manager reads the same room; a later init by
        // any manager overwrites these values.
        MtConfig.roomInfoBean = roomInfo;
        // Empty when the room or its user is missing. dispatch compares this value with lottery
        // winners and kicked xids to recognise the viewer.
        MtConfig.xid = roomInfo != null && roomInfo.getUser() != null ? roomInfo.getUser().getXid() : "";
        MtConfig.whiteBoradUrl = data.optString("whiteboardUrl", "");
        MtConfig.avatarHost = data.optString("avatarHost", "");
        MtConfig.defaultAvatar = data.optString("defaultAvatar", "");
        StatisticalConfig.xid = MtConfig.xid;
        StatisticalConfig.rid = roomInfo == null ? "" : String.valueOf(roomInfo.getRoomId());
        StatisticalConfig.cid = courseInfo == null ? "" : String.valueOf(courseInfo.getCourseId());

        JSONObject video = data.optJSONObject("video");
        // Passed to MediaUrlConfig even when empty, so a room without video clears the addresses
        // of an earlier init.
        List<String> urls = new ArrayList<>();
        if (video != null) {
            // Defaults to 3 when absent; the same value goes to statistics and to
            // VideoModeManager.
            MtConfig.modeType = video.optInt("mode", 3);
            StatisticalConfig.modeType = MtConfig.modeType;
            VideoModeManager.setCurrentMode(MtConfig.modeType);
            JSONArray arr = video.optJSONArray("urls");
            // The null check sits in the loop condition, so a missing urls array simply adds
            // nothing.
            for (int i = 0; arr != null && i < arr.length(); i++) urls.add(arr.optString(i));
            JSONObject profile = video.optJSONObject("profile");
            // Assigned only inside this branch, so without a video object the profile of an
            // earlier init stays.
            videoProfile = profile == null ? null : gson.fromJson(profile.toString(), VideoProfile.class);
        }
        MediaUrlConfig.getInstance().setUrls(urls);

        String socketUrl = data.optString("socketUrl", "");
        // With no socket URL there is no connection and no room events, yet init success is still
        // reported below.
        if (!TextUtils.isEmpty(socketUrl)) socketManager.connect(socketUrl, MtConfig.token);

        if (operatorsDispatcher != null) operatorsDispatcher.onInitSuccess();
        // Only a room that is already live triggers liveStart here; its argument is null when
        // liveState is absent.
        if ("start".equals(initLiveStatus) && operatorsDispatcher != null) {
            operatorsDispatcher.liveStart(data.optJSONObject("liveState"));
        }
    }

    // ---- room events ----

    private void onRoomEvent(Object... args) {
        // Each JSONObject argument is posted to the main thread separately; other argument types
        // are skipped.
        if (args == null) return;
        for (Object arg : args) {
            if (!(arg instanceof JSONObject)) continue;
            final JSONObject obj = (JSONObject) arg;
            // optString gives "" for a missing cmd, never null, so the switch in dispatch cannot
            // throw and falls to default.
            final String cmd = obj.optString("cmd");
            // A missing args object becomes an empty one, so dispatch always gets non-null args.
            final JSONObject a = obj.optJSONObject("args") == null ? new JSONObject() : obj.optJSONObject("args");
            HandlerUtil.runOnUiThread(() -> dispatch(cmd, a));
        }
    }

    /** One room event, on the main thread. */
    protected void dispatch(String cmd, JSONObject a) {
        // Every case checks its listener for null first, so an unset listener just misses its
        // events.
        switch (cmd) {
            case "live:start":
                // The status changes before the dispatcher is called, so getInitLiveStatus already
                // reads the new value inside that callback.
                initLiveStatus = "start";
                // elapsed defaults to 0 when missing.
                LiveTimeHandler.getInstance().sync(a.optLong("elapsed", 0));
                if (operatorsDispatcher != null) operatorsDispatcher.liveStart(a);
                break;
            case "live:stop":
                initLiveStatus = "stop";
                if (operatorsDispatcher != null) operatorsDispatcher.liveStop();
                break;
            case "chat:send":
                // a.toString() is at least "{}", so objectFromData gets non-empty text here and
                // the listener receives an object, possibly with default fields.
                if (chatListener != null) chatListener.receiveChatMessage(ChatEntity.objectFromData(a.toString()));
                break;
            case "chat:delete":
                if (deleteChatListener != null) deleteChatListener.onDeleteChatMessage(a.optString("id"));
                break;
            case "chat:private":
                if (privateMessageListener != null) privateMessageListener.onChatPrivateMessage(ChatEntity.objectFromData(a.toString()));
                break;
            case "question:ask":
            // Asks and replies share one listener call; QuestionEntity.isAnswer tells them apart.
            case "question:reply":
                if (questionListener != null) questionListener.receiveQuestion(QuestionEntity.objectFromData(a.toString()));
                break;
            case "notice":
                if (noticeListener != null) noticeListener.receiveNotice(NoticeEntity.objectFromData(a.toString()));
                break;
            case "announce:roll":
                if (announceListener != null) announceListener.receiveRollAnnounce(RollEntity.objectFromData(a.toString()));
                break;
            case "broadcast":
                if (broadcastListener != null) broadcastListener.receiveBroadcast(BroadcastEntity.objectFromData(a.toString()));
                break;
            case "vote:new":
                if (voteListener != null) voteListener.voteStart(VoteEntity.objectFromData(a.toString()));
                break;
            case "vote:pub":
                if (voteListener != null) voteListener.voteStop(VotePubEntity.objectFromData(a.toString()));
                break;
            case "vote:del":
                // Only a listener that also implements HtVoteExtListener hears deletions.
                // instanceof is false for null, so no separate null check is needed.
                if (voteListener instanceof HtVoteExtListener) ((HtVoteExtListener) voteListener).voteDel(VoteDelEntity.objectFromData(a.toString()));
                break;
            case "lottery:start":
                if (lotteryListener != null) lotteryListener.lotteryStart();
                break;
            case "lottery:stop":
                if (lotteryListener != null) {
                    // isMe is set when any winner's xid equals MtConfig.xid. For example, winners
                    // [A, B] with the viewer as B end with isMe true. The listener is called even
                    // when the result or its winners are null.
                    LotteryResult result = LotteryResult.objectFromData(a.toString());
                    if (result != null && result.getWinners() != null) {
                        for (User u : result.getWinners()) {
                            if (u != null && TextUtils.equals(u.getXid(), MtConfig.xid)) result.setIsMe(true);
                        }
                    }
                    lotteryListener.lotteryStop(result);
                }
                break;
            case "flower:send":
                if (flowerListener != null) flowerListener.onSendFlowerSuccess(a.optString("nickname"));
                break;
            case "member:join:other":
                if (memberJoinListener != null) memberJoinListener.OnMemberJoinOther(User.objectFromData(a.toString()));
                // The total is passed on only when the payload carries it, whereas member:total
                // passes 0 for a missing total.
                if (memberNumListener != null && a.has("total")) memberNumListener.updateMemberTotal(a.optInt("total"));
                break;
            case "member:leave":
                if (memberLeaveListener != null) memberLeaveListener.onMemberLeave(User.objectFromData(a.toString()));
                if (memberNumListener != null && a.has("total")) memberNumListener.updateMemberTotal(a.optInt("total"));
                break;
            case "member:total":
                if (memberNumListener != null) memberNumListener.updateMemberTotal(a.optInt("total"));
                break;
            case "member:kick":
                // Only a kick that names the viewer's own xid reaches the listener; kicks of other
                // members are ignored.
                if (TextUtils.equals(a.optString("xid"), MtConfig.xid) && memberKickListener != null) memberKickListener.onMemberKick();
                break;
            case "member:forceout":
                // Unlike kick, no xid is compared here.
                if (memberForceoutListener != null) memberForceoutListener.OnMemberForceout();
                break;
            case "examination:push":
                if (examinationListener != null) examinationListener.onExaminationPush(ExaminationPushInfo.objectFromData(a.toString()));
                break;
            case "whiteboard:page":
                // page defaults to 0 when absent.
                if (whiteboardPresenter != null) whiteboardPresenter.showPage(a.optInt("page"));
                break;
            default:
                break;
        }
    }

    // ---- live start / stop ----

    public void liveStart() {
        // Plays the current address from MediaUrlConfig; nothing happens without a video
        // dispatcher or with an empty address.
        if (videoDispatcher != null) {
            String url = MediaUrlConfig.getInstance().getCurrentUrl();
            if (!TextUtils.isEmpty(url)) videoDispatcher.playVideo(url);
        }
    }

    public void liveStop() {
        if (videoDispatcher != null) videoDispatcher.stopVideo();
    }

    public void setLiveTitle(String title) {
        // Null becomes empty, matching the field's default.
        liveTitle = title == null ? "" : title;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public long getCurrentPlayTotalTime() {
        return currentPlayTotalTime;
    }

    public String getInitLiveStatus() {
        return initLiveStatus;
    }

    // ---- state ----

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public ModuleConfig getModuleConfig() {
        return moduleConfig;
    }

    public ModuleConfigHelper getModuleConfigHelper() {
        return moduleConfigHelper;
    }

    public LifeConfig getLifeConfig() {
        return lifeConfig;
    }

    public VideoProfile getVideoProfile() {
        return videoProfile;
    }

    public UserLevelLabelConfig getUserLevelLabelConfig() {
        // Null before init, or when the room has no level-label settings.
        return roomInfo == null ? null : roomInfo.getUserLevelLabelConfig();
    }

    public PromotionalImagePresenterImpl getPromotionalImagePresenter() {
        return promotionalImagePresenter;
    }

    // ---- app's own socket listeners ----

    public void on(String eventName, final HtMessageListener listener) {
        // A null listener is ignored. Each call wraps the listener in a new adapter that is not
        // handed back, so only off(eventName) or off() can remove it.
        if (listener == null) return;
        on(eventName, new MessageListenerAdapter(listener));
    }

    public void on(String eventName, Emitter.Listener listener) {
        // Adding the same listener twice stores it twice and calls socketManager.on twice.
        List<Emitter.Listener> list = appListeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            appListeners.put(eventName, list);
        }
        list.add(listener);
        socketManager.on(eventName, listener);
    }

    public void off(String eventName) {
        // Removes only the app's listeners for this name; the SDK's eventListener on the same name
        // stays.
        List<Emitter.Listener> list = appListeners.remove(eventName);
        if (list != null) {
            for (Emitter.Listener l : list) socketManager.off(eventName, l);
        }
    }

    public void off(String eventName, Emitter.Listener listener) {
        // socketManager.off runs even when the listener was never tracked here.
        List<Emitter.Listener> list = appListeners.get(eventName);
        if (list != null) list.remove(listener);
        socketManager.off(eventName, listener);
    }

    /** Drops every listener the app added (the SDK's own stay). */
    public void off() {
        // Loops over a copy of the keys because off(e) removes entries from the map during the
        // loop; looping over the map itself would throw ConcurrentModificationException.
        for (String e : new ArrayList<>(appListeners.keySet())) off(e);
    }

    public void addOnSocketConnectionListener(OnSocketConnectListener l) {
        socketManager.addOnSocketConnectionListener(l);
    }

    public void removeOnSocketConnectionListener(OnSocketConnectListener l) {
        socketManager.removeOnSocketConnectionListener(l);
    }

    public void clearOnSocketConnectionListener() {
        socketManager.clearOnSocketConnectionListener();
    }

    // ---- sending ----

    /** Sends an event with {"msg": msg}; the callback hears the server's ack (its data on success). */
    public void emit(String eventName, String msg, Callback callback) {
        // put fails only for a bad key or number, never for "msg" with a string, so the empty
        // catch exists only because the exception is checked.
        JSONObject data = new JSONObject();
        try {
            data.put("msg", msg);
        } catch (Exception ignored) {
        }
        emit(eventName, data, callback);
    }

    public void emit(String eventName, JSONObject jsonObject, Callback callback) {
        // A false return from the socket means nothing was sent, and it is reported as failed at
        // once. With no type given, the ack's data reaches the callback as the raw org.json value.
        if (!socketManager.emit(eventName, jsonObject == null ? new JSONObject() : jsonObject, new AckCallback(callback, null))) {
            if (callback != null) callback.failed("未连接");
        }
    }

    public void sendChatMessage(String content, Callback<ChatEntity> callback) {
        // Null or empty content fails before anything is sent.
        if (TextUtils.isEmpty(content)) {
            if (callback != null) callback.failed("内容不能为空");
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("msg", content);
        } catch (Exception ignored) {
        }
        // The ack's data is read as a ChatEntity.
        if (!socketManager.emit("chat:send", data, new AckCallback(callback, ChatEntity.class))) {
            if (callback != null) callback.failed("未连接");
        }
    }

    public void sendChatPrivate(int to, String text, Callback<ChatEntity> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("to", to);
            data.put("msg", text);
        } catch (Exception ignored) {
        }
        if (!socketManager.emit("chat:private", data, new AckCallback(callback, ChatEntity.class))) {
            if (callback != null) callback.failed("未连接");
        }
    }

    public void setPrivateChatRead(String from) {
        JSONObject data = new JSONObject();
        try {
            data.put("from", from);
        } catch (Exception ignored) {
        }
        // No ack is requested, so nothing reports whether the server took the read mark.
        socketManager.emit("chat:private:read", data, null);
    }

    public void getPrivateChatList(int targetId, Callback<List<ChatEntity>> callback) {
        privateChatModel.getPrivateChatList(targetId, callback);
    }

    public void getPrivateChatConversationList() {
        // The result is not returned to the caller; ConversationCallback passes it to whichever
        // conversation listener is set when the answer arrives.
        privateChatModel.getConversationList(new ConversationCallback());
    }

    public void sendFlower() {
        // Sent with an empty payload and no ack.
        socketManager.emit("flower:send", new JSONObject(), null);
    }

    public void getMemberList(final Callback<List<User>> callback) {
        HttpRequestManager.get(HttpCallManager.MEMBERS, null, new HttpSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                // Without a callback, the answer is ignored.
                if (callback == null) return;
                try {
                    JSONObject json = new JSONObject(body.string());
                    if (json.optInt("code", -1) != 0) {
                        callback.failed(json.optString("msg"));
                        return;
                    }
                    // Gson reads the text of the data array as a list of User; a missing array
                    // first turns into the text "null".
                    List<User> users = new Gson().fromJson(String.valueOf(json.optJSONArray("data")), new TypeToken<List<User>>() {
                    }.getType());
                    callback.success(users);
                } catch (Exception e) {
                    callback.failed(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.failed(e.getMessage());
            }
        });
    }

    public void getVoteDetail(String voteId, final Callback<VoteDetailEntity> callback) {
        Map<String, String> p = new HashMap<>();
        p.put("vid", voteId);
        HttpRequestManager.get(HttpCallManager.VOTE_DETAIL, p, new DataSubscriber<>(callback, VoteDetailEntity.class));
    }

    /** The room's votes of the given kinds (1 open, 2 ended), the platform's answer as it came. */
    public void getAllVotes(int[] types, final Callback<String> callback) {
        // Types are joined with commas: {1, 2} gives "1,2" and {2} gives "2". The answer body goes
        // to the callback without any code check.
        StringBuilder t = new StringBuilder();
        // The separator is skipped only while the builder is still empty, that is, before the
        // first type.
        for (int type : types) t.append(t.length() == 0 ? "" : ",").append(type);
        Map<String, String> p = new HashMap<>();
        p.put("types", t.toString());
        HttpRequestManager.get(HttpCallManager.VOTE_LIST, p, new HttpSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    if (callback != null) callback.success(body.string());
                } catch (Exception e) {
                    if (callback != null) callback.failed(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) callback.failed(e.getMessage());
            }
        });
    }

    public void vote(String voteId, String answers, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("vid", voteId);
        p.put("answers", answers);
        // Object.class makes DataSubscriber pass the data on unconverted.
        HttpRequestManager.post(HttpCallManager.VOTE, p, new DataSubscriber<>(callback, Object.class));
    }

    public void preventCheatingSignIn(int rid, Callback callback) {
        preventCheatingPresenter.preventCheatingSignIn(rid, callback);
    }

    public void fillInLuckyBagReceiveInfo(int luckyBagId, String info, Callback callback) {
        luckyBagPresenter.fillInLuckyBagReceiveInfo(luckyBagId, info, callback);
    }

    public void participateLuckyBag(int luckyBagId, Callback callback) {
        luckyBagPresenter.participateLuckyBag(luckyBagId, callback);
    }

    public void getLuckyBagWinnerList(int luckyBagId, Callback callback) {
        luckyBagPresenter.getLuckyBagWinnerList(luckyBagId, callback);
    }

    public void getLuckyBagDetails(int luckyBagId, Callback<LuckyBagInfo> callback) {
        luckyBagPresenter.getLuckyBagDetails(luckyBagId, callback);
    }

    public void setPromotionalImageClick(String ids, int category, int position, String link, String copywriting, Callback<String> callback) {
        promotionalImagePresenter.setPromotionalImageClick(ids, category, position, link, copywriting, callback);
    }

    /** The viewer turned the whiteboard: the room hears the page. */
    public void getPageCommand(int position) {
        // Sent without an ack, with the position under the "page" key.
        JSONObject data = new JSONObject();
        try {
            data.put("page", position);
        } catch (Exception ignored) {
        }
        socketManager.emit("whiteboard:page:get", data, null);
    }

    public IExaminationOperator getExaminationOperator() {
        // A new, stateless operator on each call.
        return new ExaminationOperator();
    }

    // ---- listeners ----

    public void setOnDispatchChatListener(HtDispatchChatMessageListener l) {
        // Each setter replaces the current listener; null unsets it, and dispatch then skips that
        // event.
        chatListener = l;
    }

    public void setOnDeleteChatMessageListener(OnDeleteChatMessageListener l) {
        deleteChatListener = l;
    }

    public void setOnChatPrivateMessageListener(OnChatPrivateMessageListener l) {
        privateMessageListener = l;
    }

    public void setOnPrivateChatConversationListener(OnPrivateChatConversationListener l) {
        conversationListener = l;
    }

    public void setOnDispatchQuestionListener(HtDispatchQuestionListener l) {
        questionListener = l;
    }

    public void setHtDispatchNoticeListener(HtDispatchNoticeListener l) {
        noticeListener = l;
    }

    public void setOnDispatchAnnounceListener(HtDispatchRollAnnounceListener l) {
        announceListener = l;
    }

    public void setHtBroadcastListener(HtBroadcastListener l) {
        broadcastListener = l;
    }

    public void setOnDispatchVoteListener(HtVoteListener l) {
        voteListener = l;
    }

    public void setOnDispatchLotteryListener(HtLotteryListener l) {
        lotteryListener = l;
    }

    public void setOnDispatchFlowerListener(HtDispatchFlowerListener l) {
        flowerListener = l;
    }

    public void setHtDispatchRoomMemberNumListener(HtDispatchRoomMemberNumListener l) {
        memberNumListener = l;
    }

    public void setOnMemberJoinListener(OnMemberJoinListener l) {
        memberJoinListener = l;
    }

    public void setOnMemberLeaveListener(OnMemberLeaveListener l) {
        memberLeaveListener = l;
    }

    public void setExaminationListener(ExaminationListener l) {
        examinationListener = l;
    }

    public void setHtDispatchSignListener(HtDispatchSignListener l) {
        // Held by the presenter rather than a field here, so it is not among the listeners
        // release() clears.
        signPresenter.setHtDispatchSignListener(l);
    }

    public void setLuckyBagListener(LuckyBagListener l) {
        luckyBagPresenter.setLuckyBagListener(l);
    }

    public void setOnPreventCheatingSignInListener(OnPreventCheatingSignInListener l) {
        preventCheatingPresenter.setOnPreventCheatingSignInListener(l);
    }

    public void setPromotionalImageListener(OnPromotionalImageListener l) {
        promotionalImagePresenter.setPromotionalImageListener(l);
    }

    // ---- lifecycle ----

    /** The room is left for now (pause, reload): the connection closes, answers in flight are dropped. */
    public void reset() {
        // Bumping loadSeq makes any init answer in flight stale. Listener fields, presenters and
        // the room-event registrations are kept for a later initLive.
        loadSeq++;
        socketManager.disconnect();
        LiveTimeHandler.getInstance().reset();
    }

    /** The room is left for good: presenters and every listener go. */
    public void release() {
        // Presenters are created only in the constructor, so after this the destroyed instances
        // stay in the fields.
        reset();
        luckyBagPresenter.destroy();
        preventCheatingPresenter.destroy();
        promotionalImagePresenter.destroy();
        signPresenter.destroy();
        socketManager.release();
        // Clears only this map. off is not called for each app listener here; the socket side is
        // left to socketManager.release().
        appListeners.clear();
        chatListener = null;
        questionListener = null;
        noticeListener = null;
        announceListener = null;
        broadcastListener = null;
        voteListener = null;
        lotteryListener = null;
        memberJoinListener = null;
        memberLeaveListener = null;
        memberNumListener = null;
        deleteChatListener = null;
        privateMessageListener = null;
        conversationListener = null;
        flowerListener = null;
        memberKickListener = null;
        memberForceoutListener = null;
        examinationListener = null;
    }

    // ---- helpers ----

    /** An app listener of room events: it gets each event's args. */
    static class MessageListenerAdapter implements Emitter.Listener {
        /**
         * Receives only the payload's args member, which is null when absent, unlike onRoomEvent,
         * which substitutes an empty object. Each call is posted to the main thread.
         */
        private final HtMessageListener listener;

        MessageListenerAdapter(HtMessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void call(Object... args) {
            if (args == null) return;
            for (Object arg : args) {
                if (!(arg instanceof JSONObject)) continue;
                final JSONObject a = ((JSONObject) arg).optJSONObject("args");
                HandlerUtil.runOnUiThread(() -> listener.onMessage(a));
            }
        }
    }

    /** A socket ack {"code", "msg", "data"}: success with the data (read as the given type), else failed. */
    static class AckCallback implements Ack {
        /**
         * The ack's first argument must be a JSONObject, or the send fails. A missing code reads
         * as -1 and fails. Code 0 succeeds with the data converted by Gson from its text when a
         * type is given, raw otherwise, and null when data is absent.
         */
        private final Callback callback;
        private final Class<?> type;

        AckCallback(Callback callback, Class<?> type) {
            this.callback = callback;
            this.type = type;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void call(Object... args) {
            if (callback == null) return;
            // Read on the calling thread; the callback itself always runs on the main thread.
            final JSONObject r = args != null && args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : null;
            HandlerUtil.runOnUiThread(() -> {
                if (r == null) {
                    callback.failed("发送失败");
                } else if (r.optInt("code", -1) != 0) {
                    callback.failed(r.optString("msg", "发送失败"));
                } else {
                    Object data = r.opt("data");
                    if (type != null && data != null) data = new Gson().fromJson(data.toString(), type);
                    callback.success(data);
                }
            });
        }
    }

    /** An HTTP answer {"code", "msg", "data"}: success with the data read as the given type. */
    static class DataSubscriber<T> extends HttpSubscriber<ResponseBody> {
        /**
         * Uses the same code rule as AckCallback. With Object.class or missing data, the value
         * passes unconverted. An exception thrown by callback.success itself is also caught and
         * reported through failed.
         */
        private final Callback callback;
        private final Class<T> type;

        DataSubscriber(Callback callback, Class<T> type) {
            this.callback = callback;
            this.type = type;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onNext(ResponseBody body) {
            if (callback == null) return;
            try {
                JSONObject json = new JSONObject(body.string());
                if (json.optInt("code", -1) != 0) {
                    callback.failed(json.optString("msg"));
                    return;
                }
                Object data = json.opt("data");
                callback.success(data == null || type == Object.class ? data : new Gson().fromJson(data.toString(), type));
            } catch (Exception e) {
                callback.failed(e.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (callback != null) callback.failed(e.getMessage());
        }
    }

    /** The conversations answer goes to the conversation listener. */
    class ConversationCallback implements Callback<List<PrivateChatConversation>> {
        /**
         * An inner class, so it reads conversationListener when the answer arrives. A failure is
         * only logged, and the listener is not told.
         */
        @Override
        public void success(List<PrivateChatConversation> result) {
            if (conversationListener != null) conversationListener.onConversationList(result);
        }

        @Override
        public void failed(String msg) {
            ZalreRexLogger.e("conversations: " + msg);
        }
    }

    /** Examination details from the platform. */
    static class ExaminationOperator implements IExaminationOperator {
        @Override
        public void getExaminationDetail(int id, int type, Callback<ExaminationDetail> callback) {
            // Both ints are sent as decimal text.
            Map<String, String> p = new HashMap<>();
            p.put("id", String.valueOf(id));
            p.put("type", String.valueOf(type));
            HttpRequestManager.get("/live/examination/detail", p, new DataSubscriber<>(callback, ExaminationDetail.class));
        }
    }
}
