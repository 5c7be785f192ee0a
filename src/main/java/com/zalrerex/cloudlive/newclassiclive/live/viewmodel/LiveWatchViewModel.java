/*
 * Connects the live-watch screen to the HtSdk session by turning SDK and socket callbacks into
 * LiveData and SingleLiveEvent values that the UI observes. init must run first: it adds this
 * object as an activity lifecycle observer, starts the SDK, and registers this object as each SDK
 * listener, so that callbacks and resume, pause and destroy reach it. The shared chatList mixes
 * chat messages, broadcasts, question threads, lottery results and chat-status markers. question
 * threads also live in questionList, and the two lists share the same inner list instances. Live
 * status moves through onLaunch, onLiveStart and onLiveStop, which also drive the start countdown
 * and the network ping detection, while promotional popups pass through a timed queue.
 */
package com.zalrerex.cloudlive.newclassiclive.live.viewmodel;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import com.zalrerex.cloudlive.newclassiclive.live.bean.PingBean;
import com.zalrerex.cloudlive.newclassiclive.live.event.LiveStatusEvent;
import com.zalrerex.cloudlive.newclassiclive.live.event.LotteryEvent;
import com.zalrerex.cloudlive.newclassiclive.live.event.VideoStatus;
import com.zalrerex.cloudlive.newclassiclive.live.interfaces.OnDelayAndPacketLossListener;
import com.zalrerex.cloudlive.newclassiclive.utils.NetWorkDetectionManager;
import com.zalrerex.comon_ui.bean.ChatStatus;
import com.zalrerex.comon_ui.common.SingleLiveEvent;
import com.zalrerex.comon_ui.util.RxCountDown;
import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtBroadcastListener;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchNoticeListener;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.event.LiveInListener;
import com.zalrerex.sdk.event.OnDeleteChatMessageListener;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.module.BroadcastEntity;
import com.zalrerex.sdk.module.CDNItem;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.LotteryResult;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.zalrerex.sdk.module.NoticeEntity;
import com.zalrerex.sdk.module.PopupClickNoticeBean;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.module.QuestionEntity;
import com.zalrerex.sdk.module.RollEntity;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.presenter.OnWhiteBoardLoadListener;
import com.zalrerex.utils.HandlerUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.SingleSubject;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Each SDK callback interface is implemented here directly, and initListener hands this same
 * instance to the SDK, so one ViewModel receives every stream for the room.
 */
public class LiveWatchViewModel extends ViewModel implements HtDispatchChatMessageListener, LifecycleObserver, OnVideoChangeListener, HtDispatchQuestionListener, HtDispatchNoticeListener, HtDispatchRollAnnounceListener, HtBroadcastListener, HtLotteryListener, LiveInListener, OnDelayAndPacketLossListener, OnWhiteBoardLoadListener, OnPromotionalImageListener, OnDeleteChatMessageListener {

    /**
     * Status codes posted here are 1 wait, 2 started (with the RoomInfo), 3 stopped, 5 forced out
     * and 6 kicked.
     */
    public SingleLiveEvent<LiveStatusEvent> liveStatusLiveData = new SingleLiveEvent<>();
    /**
     * Posted with true only from onLiveStop, once the live has ended.
     */
    public SingleLiveEvent<Boolean> liveScoreLiveData = new SingleLiveEvent<>();
    /**
     * Every post carries the same chatList instance, so observers receive the live list reference
     * rather than a snapshot.
     */
    public MutableLiveData<List<Object>> chatListLiveData = new MutableLiveData<>();
    /**
     * Codes are 0 start, 1 stop, 2 mode changing (with both ints as a Pair), 3 mode changed, 4
     * camera shown and 5 camera hidden. Values are set with setValue, so those callbacks must
     * arrive on the main thread.
     */
    public SingleLiveEvent<VideoStatus> videoEvent = new SingleLiveEvent<>();
    public MutableLiveData<List<List<QuestionEntity>>> questionLiveData = new MutableLiveData<>();
    public MutableLiveData<NoticeEntity> noticeLiveData = new MutableLiveData<>();
    public MutableLiveData<RollEntity> rollAnnounceLiveData = new MutableLiveData<>();
    public SingleLiveEvent<LotteryEvent> lotteryLiveData = new SingleLiveEvent<>();
    /**
     * Holds ChatEntity, BroadcastEntity, List<QuestionEntity> threads, LotteryResult and
     * ChatStatus items in arrival order.
     */
    public final List<Object> chatList = new ArrayList<>();
    //普通问答数据集合
    private final List<List<QuestionEntity>> questionList = new ArrayList<>();
    public SingleLiveEvent<Boolean> netWorkVisibleEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> whiteBoardLoadEvent = new SingleLiveEvent<>();
    public MutableLiveData<CourseInfo> courseInfoLiveData = new MutableLiveData<>();
    public SingleLiveEvent<ChatStatus> chatStatusEvent = new SingleLiveEvent<>();
    /**
     * Filled in onLaunch from the module config switch for text-live Q&A.
     */
    public MutableLiveData<Boolean> questionStatusEvent = new MutableLiveData<>();
    /**
     * Filled in onLaunch from the module config switch for text-live chat.
     */
    public MutableLiveData<Boolean> chatConfigStatusEvent = new MutableLiveData<>();
    /**
     * Receives each popup as it leaves the queue in dispatchNextPopup.
     */
    public SingleLiveEvent<PopupItem> popupPutEvent = new SingleLiveEvent<>();
    /**
     * Carries only the tid of a deleted chat message; chatList itself is not changed here.
     */
    public MutableLiveData<String> chatDeleteEvent = new MutableLiveData<>();
    /**
     * Only posted by onInitFail, as false together with the SDK error text.
     */
    public SingleLiveEvent<Pair<Boolean, String>> liveInitStatus = new SingleLiveEvent<>();

    /**
     * Becomes true on the first whiteboard load and is cleared by onLiveStop, so the load event
     * fires once per live session.
     */
    private boolean hasWhiteBoard = false;
    public int currentPage = 0;
    public int currentQAState = 4;
    //动效队列
    private List<PopupItem> waitPopupList = new ArrayList<>();
    /**
     * dispatchedPopupItem and popupStartTime record the popup now showing and its wall-clock start
     * in milliseconds; together with the item's duration they decide whether the popup is still on
     * screen.
     */
    private PopupItem dispatchedPopupItem = null;
    private long popupStartTime = -1;
    //个人禁言状态
    public boolean isChatMute = false;
    //全体禁言状态
    public boolean isAllChatMute = false;

    /**
     * Takes the values "wait", "start" or "stop" from the SDK's initial status, and onLiveStart
     * and onLiveStop update it. It is null until onLaunch runs.
     */
    private String mLiveStatus;

    /**
     * 开课倒计时
     */
    private Disposable countDownDisposable = null;
    /**
     * Holds the seconds left until the course starts, with 0 meaning no countdown is running.
     */
    public MutableLiveData<Integer> waitForStartTime = new MutableLiveData<>(0);
    /**
     * Set to the current time in milliseconds whenever the status switches to "start".
     */
    private Long startWatchingTimestamp = 0L;

    public String getLiveStatus() {
        return mLiveStatus;
    }

    public boolean isHasWhiteBoard() {
        return hasWhiteBoard;
    }

    public boolean isVideoShow() {
        return HtSdk.getInstance().isVideoShow();
    }

    /**
     * The observer is added before the SDK starts, so resume and pause are forwarded from the
     * first lifecycle event. The network list is requested before the ping listener is set, and
     * its host arrives later through an asynchronous callback.
     */
    public void init(AppCompatActivity activity, ViewGroup container, ViewGroup whiteBoardLayout, String liveId, TFMode tfMode) {
        activity.getLifecycle().addObserver(this);
        HtSdk.getInstance().init(activity, container, whiteBoardLayout, liveId, tfMode);
        HtSdk.getInstance().setWhiteboardBackgroudColor(Color.TRANSPARENT);
        initListener();
        getNetWorkList();
        NetWorkDetectionManager.getInstance().setPingListener(this);
    }

    private void initListener() {
        HtSdk.getInstance().setLiveListener(this);
        HtSdk.getInstance().setOnWhiteBoardLoadListener(this);
        HtSdk.getInstance().setHtDispatchChatMessageListener(this);
        HtSdk.getInstance().setOnVideoChangeListener(this);
        HtSdk.getInstance().setHtDispatchQuestionListener(this);
        HtSdk.getInstance().setHtDispatchNoticeListener(this);
        HtSdk.getInstance().setHtDispatchRollAnnounceListener(this);
        HtSdk.getInstance().setHtBroadcastListener(this);
        HtSdk.getInstance().setHtLotteryListener(this);
        HtSdk.getInstance().setPromotionalImageListener(this);
        HtSdk.getInstance().setOnDeleteChatMessageListener(this);
        //问答问题删除监听
        HtSdk.getInstance().on("question:delete", (Emitter.Listener) args -> {
            if (args != null) {
                for (Object arg : args) {
                    JSONObject obj = (JSONObject) arg;
                    JSONObject info = obj.optJSONObject("args");
                    if (info != null) {
                        //qid 需要删除的问题id.可使用`String qid = question.getId()`取得.`question`是`QuestionEntity`的实例
                        String qid = info.optString("qid", "");
                        delQuestion(qid);
                    }
                }
            }
        });
        //聊天开启
        HtSdk.getInstance().on("chat:enable", (Emitter.Listener) args -> {
            // The event applies only when its xid matches the current user's xid, compared as
            // text. For example, xid 1234 becomes "1234". optInt gives 0 when the key is missing.
            // The loop stops at the first match.
            for (int i = 0; i < args.length; i++) {
                JSONObject obj = (JSONObject) args[i];
                if (obj != null) {
                    JSONObject info = obj.optJSONObject("args");
                    int xid = info.optInt("xid");
                    if (HtSdk.getInstance().getRoomInfo() != null) {
                        if (HtSdk.getInstance().getRoomInfo().getUser() != null) {
                            if (HtSdk.getInstance().getRoomInfo().getUser().getXid().equals(String.valueOf(xid))) {
                                isChatMute = false;
                                // postValue works from any thread, so the status event is posted
                                // directly, while the list change is moved to the main thread.
                                chatStatusEvent.postValue(new ChatStatus(0));
                                // The chat adapter shows chatList itself, so it changes on the
                                // main thread only.
                                HandlerUtil.runOnUiThread(() -> {
                                    chatList.add(new ChatStatus(0));
                                    chatListLiveData.setValue(chatList);
                                });
                                break;
                            }
                        }
                    }
                }
            }
        });
        //聊天关闭
        HtSdk.getInstance().on("chat:disable", (Emitter.Listener) args -> {
            for (int i = 0; i < args.length; i++) {
                JSONObject obj = (JSONObject) args[i];
                if (obj != null) {
                    JSONObject info = obj.optJSONObject("args");
                    int xid = info.optInt("xid");
                    if (HtSdk.getInstance().getRoomInfo() != null) {
                        if (HtSdk.getInstance().getRoomInfo().getUser() != null) {
                            if (HtSdk.getInstance().getRoomInfo().getUser().getXid().equals(String.valueOf(xid))) {
                                isChatMute = true;
                                chatStatusEvent.postValue(new ChatStatus(1));
                                HandlerUtil.runOnUiThread(() -> {
                                    chatList.add(new ChatStatus(1));
                                    chatListLiveData.setValue(chatList);
                                });
                                break;
                            }
                        }
                    }
                }
            }
        });
        // 全体禁言开启
        HtSdk.getInstance().on("chat:disable:all", (Emitter.Listener) args -> {
            for (int i = 0; i < args.length; i++) {
                JSONObject obj = (JSONObject) args[i];
                if (obj != null) {
                    JSONObject info = obj.optJSONObject("args");
                    if (info != null) {
                        int status = info.optInt("status", 0);
                        //其中1为开启，0为关闭
                        isAllChatMute = status == 1;
                        chatStatusEvent.postValue(new ChatStatus(status == 1 ? 2 : 3));
                        HandlerUtil.runOnUiThread(() -> {
                            chatList.add(new ChatStatus(status == 1 ? 2 : 3));
                            chatListLiveData.setValue(chatList);
                        });
                    }
                }
            }
        });
    }

    /**
     * Forwards the host activity's resume and pause to the SDK so playback follows the screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume(LifecycleOwner onwer) {
        HtSdk.getInstance().onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause(LifecycleOwner onwer) {
        HtSdk.getInstance().onPause();
    }

    /**
     * Runs when the activity is destroyed. It detaches the observer, stops the start countdown,
     * releases the SDK, and unregisters the question:delete socket handler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy(LifecycleOwner onwer) {
        onwer.getLifecycle().removeObserver(this);
        cancelCountdownToStartLive();
        HtSdk.getInstance().release();
        HtSdk.getInstance().off("question:delete");
    }

    /**
     * Emits the text on the "chat:send" channel, and the result returns only through callback.
     * Nothing is added to chatList here.
     */
    public void onSendMessage(String content, Callback callback) {
        HtSdk.getInstance().emit("chat:send", content, callback);
    }

    /**
     * Emits the text on "question:ask". The question comes back later through receiveQuestion.
     */
    public void onSendQuestion(String content, Callback callback) {
        HtSdk.getInstance().emit("question:ask", content, callback);
    }

    /**
     * Removes every entity whose id or replyId equals key. For key "q1", the question with id "q1"
     * and each answer with replyId "q1" are removed. A thread left empty is dropped from
     * questionList. Because chatList holds the same list object, the second loop then removes the
     * first empty ArrayList it finds in chatList, at most one per call.
     */
    private void delQuestion(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (questionList.size() > 0) {
            for (int i = 0; i < questionList.size(); i++) {
                List<QuestionEntity> data = questionList.get(i);
                if (data == null || data.size() == 0) continue;
                for (Iterator<QuestionEntity> it = data.iterator(); it.hasNext(); ) {
                    QuestionEntity question = it.next();
                    //如果key值和问题的id，replyId相等就删除
                    if (key.equals(question.getId()) || key.equals(question.getReplyId())) {
                        it.remove();
                        if (data.size() == 0) questionList.remove(i);
                    }
                }
            }
            // Posted whenever questionList was non-empty, even if nothing matched.
            questionLiveData.postValue(questionList);
        }
        if (chatList.size() > 0) {
            for (int i = 0; i < chatList.size(); i++) {
                Object obj = chatList.get(i);
                // Question threads are created as ArrayList in receiveQuestion, so an emptied
                // thread is recognised here by type and size.
                if (obj instanceof ArrayList && ((List) obj).size() == 0) {
                    chatList.remove(i);
                    break;
                }
            }
        }
        chatListLiveData.postValue(chatList);
    }

    @Override
    public void onVideoStart(int io) {
        videoEvent.setValue(new VideoStatus(0, io));
    }

    @Override
    public void onVideoStop(int io) {
        videoEvent.setValue(new VideoStatus(1, io));
    }

    @Override
    public void onVideoModeChanging(int i, int io) {
        // Both ints from the SDK are kept together as a Pair in the event payload.
        videoEvent.setValue(new VideoStatus(2, new Pair<>(i, io)));
    }

    @Override
    public void onVideoModeChanged() {
        videoEvent.setValue(new VideoStatus(3));
    }

    @Override
    public void onCameraShow() {
        videoEvent.setValue(new VideoStatus(4));
    }

    @Override
    public void onCameraHide() {
        videoEvent.setValue(new VideoStatus(5));
    }

    /**
     * A null message is ignored. Otherwise it is appended to the shared list and the whole list is
     * posted again.
     */
    @Override
    public void receiveChatMessage(ChatEntity chat) {
        if (chat == null) {
            return;
        }
        chatList.add(chat);
        chatListLiveData.postValue(chatList);
    }

    @Override
    public void receiveQuestion(QuestionEntity questionEntity) {
        if (questionEntity == null) {
            return;
        }
        if (questionEntity.isAnswer()) {
            outer:
            for (int i = 0; i < questionList.size(); i++) {
                List<QuestionEntity> data = questionList.get(i);
                for (int j = 0; j < data.size(); j++) {
                    QuestionEntity e = data.get(j);
                    if (e.getId().equals(questionEntity.getReplyId())) {
                        e.setHasAnswer(true);
                        data.add(questionEntity);
                        break outer;
                    }
                }
            }
        } else {
            List<QuestionEntity> data = new ArrayList<>();
            data.add(questionEntity);
            questionList.add(data);
            chatList.add(data);
        }
        questionLiveData.postValue(questionList);
        chatListLiveData.postValue(chatList);
    }

    @Override
    public void receiveNotice(NoticeEntity noticeEntity) {
        noticeLiveData.postValue(noticeEntity);
    }

    @Override
    public void receiveRollAnnounce(RollEntity rollEntity) {
        rollAnnounceLiveData.postValue(rollEntity);
    }

    /**
     * A null broadcast is ignored. Otherwise it is shown inline in the chat stream.
     */
    @Override
    public void receiveBroadcast(BroadcastEntity entity) {
        if (entity == null) {
            return;
        }
        chatList.add(entity);
        chatListLiveData.postValue(chatList);
    }

    /**
     * Lottery events use code 1 for start (no result) and 2 for stop (with the result). They are
     * set with setValue, so these callbacks must come on the main thread.
     */
    @Override
    public void lotteryStart() {
        lotteryLiveData.setValue(new LotteryEvent(1, null));
    }

    /**
     * The result is also appended to chatList so it shows among the chat messages.
     */
    @Override
    public void lotteryStop(LotteryResult lotteryResult) {
        lotteryLiveData.setValue(new LotteryEvent(2, lotteryResult));
        chatList.add(lotteryResult);
        chatListLiveData.postValue(chatList);//在聊天区显示
    }

    @Override
    public void onLaunch() {
        mLiveStatus = HtSdk.getInstance().getInitLiveStatus();
        CourseInfo courseInfo = HtSdk.getInstance().getCourseInfo();
        courseInfoLiveData.setValue(courseInfo);
        switch (mLiveStatus) {
            case "wait":
                if (courseInfo != null) {
                    // A course that has not started shows a countdown to its start time only when
                    // course info exists.
                    countdownToStartLive(courseInfo);
                }
                liveStatusLiveData.postValue(new LiveStatusEvent(1));
                break;
            case "start":
                cancelCountdownToStartLive();
                liveStatusLiveData.postValue(new LiveStatusEvent(2, HtSdk.getInstance().getRoomInfo()));
                // Network ping detection and the watch-time clock start only once the live is
                // running.
                NetWorkDetectionManager.getInstance().startDetection();
                startWatchingTimestamp = System.currentTimeMillis();
                break;
            case "stop":
                liveStatusLiveData.postValue(new LiveStatusEvent(3));
                break;
        }
        RoomInfo roomInfo = HtSdk.getInstance().getRoomInfo();
        if (roomInfo != null && roomInfo.getDisableall() == 1) {
            //获取全体禁言状态
            chatStatusEvent.postValue(new ChatStatus(2));
        }
        ModuleConfigHelper configHelper = HtSdk.getInstance().getModuleConfigHelper();
        if (configHelper != null) {
            //获取聊天，问答是否可用
            chatConfigStatusEvent.postValue(configHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_TEXT_LIVE_CHAT));
            questionStatusEvent.postValue(configHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_TEXT_LIVE_QA));
        }

    }

    @Override
    public void onInitFail(String error) {
        liveInitStatus.postValue(new Pair<>(false, error));
    }

    /**
     * Skipped when the status is already "start", for example after onLaunch handled a running
     * live, so detection and the watch timestamp are not restarted.
     */
    @Override
    public void onLiveStart() {
        if (TextUtils.equals(mLiveStatus, "start")) {
            return;
        }
        mLiveStatus = "start";
        cancelCountdownToStartLive();
        liveStatusLiveData.postValue(new LiveStatusEvent(2, HtSdk.getInstance().getRoomInfo()));
        NetWorkDetectionManager.getInstance().startDetection();
        startWatchingTimestamp = System.currentTimeMillis();
    }

    /**
     * Resets the whiteboard flag so a later load is reported again, stops ping detection, and asks
     * the UI to show the score prompt. Repeated calls are not guarded.
     */
    @Override
    public void onLiveStop() {
        hasWhiteBoard = false;
        mLiveStatus = "stop";
        liveStatusLiveData.postValue(new LiveStatusEvent(3));
        NetWorkDetectionManager.getInstance().cancle();
        liveScoreLiveData.postValue(true);
    }

    /**
     * Code 5 is posted when the member is forced out and code 6 when kicked.
     */
    @Override
    public void memberForceout() {
        liveStatusLiveData.postValue(new LiveStatusEvent(5));
    }

    @Override
    public void memberKick() {
        liveStatusLiveData.postValue(new LiveStatusEvent(6));
    }

    /**
     * Only the first CDN item's host is passed to the ping detector. A null entity or an empty
     * list leaves the host unchanged, and errors are only logged.
     */
    private void getNetWorkList() {
        HtSdk.getInstance().getNetworkList(new OnGetNetworkChoicesCallback() {
            @Override
            public void onGetChoicesSuccess(NetWorkEntity netWorkEntity) {
                if (netWorkEntity == null) {
                    return;
                }
                ArrayList<CDNItem> cdnItems = netWorkEntity.getCdnItems();
                if (cdnItems != null && !cdnItems.isEmpty()) {
                    CDNItem cdnItem = cdnItems.get(0);
                    NetWorkDetectionManager.getInstance().setHost(cdnItem.getHost());
                }
            }

            @Override
            public void onGetChoicesError(String s) {
                ZalreRexLogger.d("onGetChoicesError" + s);
            }
        });
    }

    //网络质量监听
    @Override
    public void onDelayAndPacketLoss(PingBean delay) {
        netWorkVisibleEvent.postValue(true);
    }

    @Override
    public void onWhiteBoardLoad() {
        if (hasWhiteBoard) return;
        whiteBoardLoadEvent.postValue(true);
        hasWhiteBoard = true;
    }

    /**
     * 弹出新的动效 或 把动效加入到等待队列
     */
    public void dispatchOrWaitPopup(PopupItem item) {
        synchronized (waitPopupList) {
            waitPopupList.add(item);
            dispatchNextPopup(false);
        }
    }

    /**
     * duration is in seconds and is compared against elapsed milliseconds. For example, with
     * duration 5 and a call 3000 ms after display, a non-forced call returns and the queue stays
     * put; at 6000 ms the next item is taken. force true drops the current popup whatever its age.
     * An empty queue clears the current item and posts nothing. Nothing in this class schedules a
     * later call, so the next queued item goes out only on another put or an outside call.
     */
    public void dispatchNextPopup(boolean force) {
        //如果当前正在显示动效，和force标志比较，force==false==放入队列，force==true==取消显示动效
        if (!force && dispatchedPopupItem != null && (System.currentTimeMillis() - popupStartTime) < dispatchedPopupItem.duration * 1000) {
            return;
        }
        dispatchedPopupItem = null;
        synchronized (waitPopupList) {
            if (!waitPopupList.isEmpty()) {
                dispatchedPopupItem = waitPopupList.remove(0);
                popupStartTime = System.currentTimeMillis();
                // setValue requires the main thread, so both the put callback and outside callers
                // must run there.
                popupPutEvent.setValue(dispatchedPopupItem);
            }
        }
    }

    /**
     * Update, delete, click-notice and config callbacks for promotional images are received but do
     * nothing. Only puts reach the popup queue.
     */
    @Override
    public void onPromotionalImageUpdate() {

    }

    @Override
    public void onPromotionalImageDelete(PopupItem popupItem) {

    }

    @Override
    public void onPromotionalImageClickNotice(PopupClickNoticeBean bean) {

    }

    @Override
    public void onPromotionalImageConfig(LifeConfig.GlobalBean.SwitchBean.PopUpBean bean) {

    }

    @Override
    public void onPromotionalImagePut(PopupItem item) {
        //可以根据自己需求来控制是否将动效加入到等待队列内
        //控制方法见dispatchOrWaitPopup
        dispatchOrWaitPopup(item);
    }

    /**
     * 删除聊天
     */
    @Override
    public void onDeleteChatMessage(String tid) {
        chatDeleteEvent.postValue(tid);
    }

    /**
     * 错误上报
     *
     * @param description
     */
    public SingleSubject report(String description) {
        // The subject emits 1 when the SDK reports success, or an error with the SDK message on
        // failure. Because a SingleSubject keeps its terminal event, a subscriber that arrives
        // after the callback still receives it.
        final SingleSubject<Integer> subject = SingleSubject.create();

        HtSdk.getInstance().report(description, new Callback() {
            @Override
            public void success(Object result) {
                subject.onSuccess(1);
            }

            @Override
            public void failed(String message) {
                subject.onError(new Throwable(message));
            }
        });

        return subject;
    }

    /**
     * 开课计时相关
     */
    private void countdownToStartLive(CourseInfo courseInfo) {
        // Times are compared in seconds. If the start is 1000 s away, 1000 is published and a
        // countdown subscription updates the value as it ticks. If the start has passed, 0 is
        // published and no countdown begins. Countdown errors are swallowed.
        long timestamp = System.currentTimeMillis() / 1000;
        int source = (int) (courseInfo.getStartTime() - timestamp);
        if (source < 0) {
            source = 0;
        }
        waitForStartTime.setValue(source);

        if (timestamp >= courseInfo.getStartTime()) {
            return;
        }

        countDownDisposable = RxCountDown.countdown(source).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                waitForStartTime.setValue(integer);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Disposing stops further ticks from overwriting the value, and resetting to 0 marks that no
     * countdown is active.
     */
    private void cancelCountdownToStartLive() {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        countDownDisposable = null;
        waitForStartTime.setValue(0);
    }

    /**
     * Splits seconds into hours, minutes and seconds; 3725 becomes "01:02:05". Hours are not
     * wrapped, so 90000 gives "25:00:00".
     */
    private String convertSecToTimeString(int sec) {
        int hours = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        return String.format("%02d:%02d:%02d", hours, minute, second);
    }

    /**
     * Formats the latest countdown value, reading a missing value as 0, which gives "00:00:00".
     */
    public String getWaitForStartTime() {
        Integer value = waitForStartTime.getValue();
        if (value == null) {
            value = 0;
        }
        return convertSecToTimeString(value);
    }

    /**
     * Returns the milliseconds elapsed since the timestamp recorded when the live switched to
     * "start".
     */
    public Long getWatchTime() {
        return System.currentTimeMillis() - startWatchingTimestamp;
    }
}
