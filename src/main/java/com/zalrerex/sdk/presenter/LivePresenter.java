/*
 * Declares what the app can do with a live room. It can read the room's state: whether it is live,
 * the course and room info, the module config, the status it started with and the level label
 * config. It can wire events, and it can send the viewer's requests, most of which answer through
 * a Callback. Events come in two shapes: raw subscriptions through on and off, keyed by event
 * name, and one setter per kind of room event, each taking a typed listener.
 */
package com.zalrerex.sdk.presenter;

import android.view.View;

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
import com.zalrerex.sdk.event.OnMemberJoinListener;
import com.zalrerex.sdk.event.OnMemberLeaveListener;
import com.zalrerex.sdk.event.OnPreventCheatingSignInListener;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.event.OnSocketConnectListener;
import com.zalrerex.sdk.event.VideoConnectListener;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.sdk.module.ModuleConfig;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.User;
import com.zalrerex.sdk.module.UserLevelLabelConfig;
import com.zalrerex.sdk.module.VoteDetailEntity;

import java.util.List;
import java.util.Map;

import io.socket.emitter.Emitter;

/**
 * What a live room offers the app: its state, its events, and the viewer's actions in it.
 */
public interface LivePresenter {
    void setLiveListener(LiveInListener liveListener);

    boolean isLiving();

    ModuleConfig getModuleConfig();

    ModuleConfigHelper getModuleConfigHelper();

    /**
     * Two overloads subscribe to a named event. One takes the SDK's HtMessageListener and the
     * other takes a socket.io Emitter.Listener.
     */
    void on(String eventName, HtMessageListener listener);

    void on(String eventName, Emitter.Listener listener);

    /**
     * This takes only the event name. It is the only per-event removal that can reach
     * HtMessageListener subscriptions, because the two-argument off names only an
     * Emitter.Listener.
     */
    void off(String eventName);

    /**
     * Pass the same Emitter.Listener instance that was given to on, so that only that subscription
     * is named.
     */
    void off(String eventName, Emitter.Listener listener);

    /**
     * This takes neither an event name nor a listener, so it is not scoped to one event.
     */
    void off();

    /**
     * Socket connection listeners use an add/remove pair rather than a setter. Remove with the
     * same instance that was added.
     */
    void addSocketConnectionListener(OnSocketConnectListener listener);

    void removeSocketConnectionListener(OnSocketConnectListener listener);

    CourseInfo getCourseInfo();

    RoomInfo getRoomInfo();

    void getMemberList(Callback<List<User>> callback);

    /**
     * The two emit overloads differ only in payload, a plain String or an org.json.JSONObject.
     * Both report through an untyped Callback.
     */
    void emit(String eventName, String msg, Callback callback);

    void emit(String eventName, org.json.JSONObject jsonObject, Callback callback);

    void setOnMemberJoinListener(OnMemberJoinListener listener);

    void setOnMemberLeaveListener(OnMemberLeaveListener listener);

    void setOnChatPrivateMessageListener(OnChatPrivateMessageListener listener);

    void setHtDispatchNoticeListener(HtDispatchNoticeListener listener);

    void setHtDispatchQuestionListener(HtDispatchQuestionListener listener);

    void setHtVoteListener(HtVoteListener listener);

    /**
     * The vote detail answers with a typed VoteDetailEntity. sendVote takes all answers as one
     * String and uses an untyped Callback.
     */
    void getVoteDetail(String voteId, Callback<VoteDetailEntity> callback);

    void sendVote(String voteId, String answers, Callback callback);

    void setHtLotteryListener(HtLotteryListener listener);

    void preventCheatingSignIn(int rid, Callback callback);

    void setOnPreventCheatingSignInListener(OnPreventCheatingSignInListener listener);

    void setHtDispatchRollAnnounceListener(HtDispatchRollAnnounceListener listener);

    void setHtDispatchSignListener(HtDispatchSignListener listener);

    void setHtDispatchChatMessageListener(HtDispatchChatMessageListener listener);

    void setOnDeleteChatMessageListener(OnDeleteChatMessageListener listener);

    /**
     * Public and private chat both answer with a ChatEntity. The private form names its recipient
     * as the int parameter to.
     */
    void sendChatMessage(String content, Callback<ChatEntity> callback);

    void sendChatPrivate(int to, String text, Callback<ChatEntity> callback);

    /**
     * This takes no callback, so the caller gets no result for the flower it sends.
     */
    void sendFlower();

    void setHtDispatchFlowerListener(HtDispatchFlowerListener listener);

    /**
     * All lucky bag calls are keyed by the int luckyBagId. Only the details call has a typed
     * callback.
     */
    void fillInLuckyBagReceiveInfo(int luckyBagId, String info, Callback callback);

    void setLuckyBagListener(LuckyBagListener listener);

    void participateLuckyBag(int luckyBagId, Callback callback);

    void getLuckyBagWinnerList(int luckyBagId, Callback callback);

    void getLuckyBagDetails(int luckyBagId, Callback<LuckyBagInfo> callback);

    void setLiveWaitView(View view);

    void setLiveOverView(View view);

    void setExaminationListener(ExaminationListener listener);

    void setHtDispatchRoomMemberNumListener(HtDispatchRoomMemberNumListener listener);

    String getInitLiveStatus();

    /**
     * The ids go as one String and the category and position as ints. The answer is typed as a
     * String.
     */
    void setPromotionalImageClick(String ids, int category, int position, String link, String copywriting, Callback<String> callback);

    void getNetworkList(OnGetNetworkChoicesCallback callback);

    /**
     * This takes both an int id and a NetItem. The result comes on OnSetNetworkCallback rather
     * than on a generic Callback.
     */
    void setNetwork(int id, NetItem settingConfig, OnSetNetworkCallback callback);

    void setVideoConnectListener(VideoConnectListener listener);

    /**
     * There are two forms: separate target, count, type and remark arguments, or a single
     * Map<String, Object> payload.
     */
    void sendScore(int target, int count, int type, String remark, Callback callback);

    void sendScore(Map<String, Object> scoreData, Callback callback);

    void setPromotionalImageListener(OnPromotionalImageListener listener);

    UserLevelLabelConfig getUserLevelLabelConfig();
}
