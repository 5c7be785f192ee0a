/*
 * Connects a live-room SDK singleton to LiveData state and one-shot events that the live-room
 * screens observe. init fetches the SDK, resets the counters, initialises the SDK and two child
 * view models, and then registers listener objects and socket handlers whose callbacks write into
 * the fields below. The launch, start and stop callbacks turn the SDK's status string into
 * numbered LiveStatus values and start or cancel a countdown to the scheduled start. Chat and
 * question messages collect in private lists that are republished after each change, while pushed
 * popups wait in a queue and are shown one at a time. Request methods wrap SDK callbacks in RxJava
 * SingleSubjects, and release and onCleared dispose the countdown, unbind the sign events and
 * release the SDK.
 */
package com.zalrerex.cloudlive.lifelive.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalrerex.cloudlive.lifelive.bean.LiveStatus;
import com.zalrerex.cloudlive.lifelive.bean.TabEntity;
import com.zalrerex.comon_ui.bean.ChatStatus;
import com.zalrerex.comon_ui.common.SingleLiveEvent;
import com.zalrerex.comon_ui.util.RxCountDown;
import com.zalrerex.sdk.HtLifeLiveSdk;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.config.Questionnaire;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.ExaminationListener;
import com.zalrerex.sdk.event.HtBroadcastListener;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchNoticeListener;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchRoomMemberNumListener;
import com.zalrerex.sdk.event.LiveInListener;
import com.zalrerex.sdk.event.OnDeleteChatMessageListener;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.event.OnGoodsUpdateListener;
import com.zalrerex.sdk.event.OnLikeListener;
import com.zalrerex.sdk.event.OnMemberJoinListener;
import com.zalrerex.sdk.event.OnMemberLeaveListener;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.module.BroadcastEntity;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.ExaminationDetail;
import com.zalrerex.sdk.module.ExaminationEndInfo;
import com.zalrerex.sdk.module.ExaminationPushInfo;
import com.zalrerex.sdk.module.InitParams;
import com.zalrerex.sdk.module.InvitationCardInfo;
import com.zalrerex.sdk.module.InvitationItem;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.zalrerex.sdk.module.NoticeEntity;
import com.zalrerex.sdk.module.PopupClickNoticeBean;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.module.QuestionEntity;
import com.zalrerex.sdk.module.RollEntity;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.User;
import com.zalrerex.sdk.module.ZhuBo;
import com.zalrerex.sdk.presenter.IExaminationOperator;
import com.zalrerex.sdk.presenter.OnWhiteBoardLoadListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.SingleSubject;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ViewModel中的数据,不能持有直播间相关activity,fragment或者view的引用
 */
public class LifeLiveViewModel extends AndroidViewModel {

    /**
     * Set by the code below to 1 when the SDK reports "wait", 2 for "start", 3 for "stop", and 4
     * with the error message when init fails.
     */
    public MutableLiveData<LiveStatus> liveStatus = new MutableLiveData<>();
    /**
     * Every post carries the same innerChatList instance, so observers hold a list that later
     * additions and deletions change in place.
     */
    public MutableLiveData<List<Object>> chatList = new MutableLiveData<>();
    public MutableLiveData<List<QuestionEntity>> questionList = new MutableLiveData<>();
    /**
     * Goes up by one for each received question or answer while updateQuestionUnReadNum is true;
     * clearQuestionUnRead sets it back to 0.
     */
    public MutableLiveData<Integer> questionUnReadNum = new MutableLiveData<>();
    public MutableLiveData<ZhuBo> zhubo = new MutableLiveData();
    public MutableLiveData<RoomInfo> roomInfo = new MutableLiveData();
    public MutableLiveData<CourseInfo> courseInfo = new MutableLiveData<>();
    /**
     * Snapshot taken from the SDK in onLaunch; recommended-goods filtering reads it, and
     * onPromotionalImageConfig changes its popUp field in place without re-emitting it.
     */
    public MutableLiveData<LifeConfig> lifeConfig = new MutableLiveData<>();
    //直播等待时间
    public MutableLiveData<Integer> waitForStartTime = new MutableLiveData<>(0);
    //点赞数
    public MutableLiveData<Integer> totalLike = new MutableLiveData<>(0);
    //人数
    public MutableLiveData<Integer> memberTotal = new MutableLiveData<>(0);
    //画面切换：视频
    public MutableLiveData<Boolean> cameraShow = new MutableLiveData<>();
    //画面切换：直播流
    public MutableLiveData<Integer> videoMode = new MutableLiveData<>();
    //推荐商品
    public MutableLiveData<List<LifeConfig.GoodsBean>> recommendGoodList = new MutableLiveData<>();
    //预热视频
    public MutableLiveData<Boolean> warmUpVideo = new MutableLiveData<>();
    //已经推送的推浮层列表
    public MutableLiveData<List<PopupItem>> dispatchedPopupList = new MutableLiveData<>();

    //点赞事件
    public SingleLiveEvent<Integer> newLikeEvent = new SingleLiveEvent<>();
    //用户加入房间
    public SingleLiveEvent<User> memberJoinEvent = new SingleLiveEvent<>();
    //被踢
    public SingleLiveEvent<Boolean> memberKickEvent = new SingleLiveEvent<>();
    //被强制下线
    public SingleLiveEvent<Boolean> memberForceoutEvent = new SingleLiveEvent<>();
    //推浮层事件
    public SingleLiveEvent<PopupItem> popupPutEvent = new SingleLiveEvent<>();
    //商品管理列表更新事件
    public SingleLiveEvent<List<LifeConfig.GoodsBean>> goodsUpdateEvent = new SingleLiveEvent<>();
    //推荐商品列表显示隐藏事件
    public SingleLiveEvent<Boolean> showOrHideRecommendGoodList = new SingleLiveEvent<>();
    //接收到滚动通知事件
    public SingleLiveEvent<RollEntity> dispatchRollAnnounceEvent = new SingleLiveEvent<>();
    //接收到公告
    public SingleLiveEvent<NoticeEntity> dispatchNotificationEvent = new SingleLiveEvent<>();
    //聊天禁言状态
    public SingleLiveEvent<ChatStatus> chatStatusEvent = new SingleLiveEvent<>();
    //接收到快问快答
    public SingleLiveEvent<ExaminationDetail> quickAnswerStartEvent = new SingleLiveEvent<>();
    //快问快答结束
    public SingleLiveEvent<ExaminationEndInfo> quickAnswerEndEvent = new SingleLiveEvent<>();
    //浮层配置更新
    public SingleLiveEvent<LifeConfig.GlobalBean.SwitchBean.PopUpBean> popupConfigUpdateEvent = new SingleLiveEvent<>();
    //点击浮层的通知
    public SingleLiveEvent<PopupClickNoticeBean> popupClickNoticeEvent = new SingleLiveEvent<>();
    //详情选择
    public MutableLiveData<TabEntity> menuTabSelectedEvent = new SingleLiveEvent<>();
    //是否加载完白板
    public SingleLiveEvent<Boolean> whiteBoardLoadEvent = new SingleLiveEvent<>();

    //私聊 会话列表页面是否打开
    public boolean chatTabShowed = false;
    /**
     * Cap for innerChatList: adding a 151st entry removes the oldest, so the list never holds more
     * than 150 items.
     */
    private final static int MAX_CHAT_SIZE = 150;
    /**
     * Holds ChatEntity and BroadcastEntity items in arrival order and is the only list published
     * through chatList.
     */
    private List<Object> innerChatList = new ArrayList<>();
    /**
     * Questions in display order; answers are inserted after their thread instead of being
     * appended.
     */
    private List<QuestionEntity> innerQuestionList = new ArrayList<>();
    /**
     * Assigned only in init. Methods that check it for null do nothing before init, but the chat,
     * question, like, network, invitation, report and popup-list methods dereference it directly
     * and need init to have run.
     */
    private HtLifeLiveSdk mLiveSdk;
    /**
     * Set at the end of onLaunch; like totals that arrive within NOT_RESPOND_DELAY of it update
     * the count but fire no animation event.
     */
    private long startLauchTime = 0;
    /**
     * In milliseconds: 2000 means like totals received in the first two seconds after launch only
     * update totalLike.
     */
    private static int NOT_RESPOND_DELAY = 2000;
    //待推送的浮层列表
    private List<PopupItem> waitPopupList = new ArrayList<PopupItem>();
    //当前正在推送的浮层
    private PopupItem dispatchedPopupItem = null;
    //当前浮层开始展示的时间
    private long popupStartTime = -1;
    //是否更新未读消息数量
    private boolean updateQuestionUnReadNum = true;
    /**
     * Both child view models receive this model's SDK instance in init, and onCleared clears them
     * before this model releases the SDK.
     */
    public PrivateChatViewModel customServiceViewModel = new PrivateChatViewModel();
    public LotteryViewModel lotteryViewModel = new LotteryViewModel();

    /**
     * Bound to the main looper; release removes every pending callback and message on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    //观看开始时间
    private Long startWatchingTimestamp = 0L;

    /**
     * Becomes true on the first whiteboard load, so whiteBoardLoadEvent fires at most once until
     * the live stops and resets it to false.
     */
    public boolean hasWhiteBoard = false;

    public LifeLiveViewModel(Application application) {
        super(application);
    }

    /**
     * Subscription of the pre-start countdown; cancelCountdownToStartLive and release dispose it
     * and set it to null.
     */
    private Disposable countDownDisposable = null;

    /*
     * 初始化
     */
    public void init(InitParams params) {
        // On a repeat call, the earlier SDK instance is released before the singleton is fetched
        // again.
        if(mLiveSdk!=null){
            mLiveSdk.release();
        }
        mLiveSdk = HtLifeLiveSdk.getInstance();
        // Counters are reset before the SDK is started, so like and member numbers from an earlier
        // session don't carry over.
        initData();
        mLiveSdk.init(getApplication(), params);
        // The children receive the SDK after its init call, so all three models share the same
        // initialised instance.
        customServiceViewModel.init(mLiveSdk);
        lotteryViewModel.init(mLiveSdk);
        // Listeners are attached last; the listener fields are set during construction, so none of
        // them is null at this point.
        addListener();
    }

    /**
     * 设置预热视频播放容器
     *
     * @param container
     */
    public void setWarmUpVideoContainer(ViewGroup container) {
        // Does nothing before init.
        if (mLiveSdk != null) {
            mLiveSdk.setWarmUpVideoContainer(container);
        }
    }

    /**
     * 该课程是否有预热视频
     *
     * @return
     */
    public boolean hasWarmUpVideo() {
        if (mLiveSdk == null) {
            return false;
        }
        // True only when course info exists and has a non-empty warm-up video URL; getCourseInfo
        // is called once for the null check and once more for the URL.
        return mLiveSdk.getCourseInfo() == null ? false : !TextUtils.isEmpty(mLiveSdk.getCourseInfo().getWarmUpVideoUrl());
    }

    /**
     * Member total starts at 1, not 0, until the first server count arrives.
     */
    private void initData() {
        totalLike.setValue(0);
        memberTotal.setValue(1);
    }

    /**
     * 添加事件监听
     */
    private void addListener() {
        // Each setter passes one of the listener fields declared further down; their callbacks are
        // the only places where most of the LiveData fields are updated.
        mLiveSdk.setLiveListener(onLiveListener);
        mLiveSdk.setHtDispatchChatMessageListener(onChatMessageListener);
        mLiveSdk.setOnDeleteChatMessageListener(onDeleteChatMessageListener);
        mLiveSdk.setOnVideoChangeListener(onVideoChangeListener);
        mLiveSdk.setOnLikeListener(onLikeListener);
        mLiveSdk.setHtDispatchRoomMemberNumListener(onRoomMemberNumListener);
        mLiveSdk.setHtDispatchQuestionListener(onQuestionListener);
        mLiveSdk.setOnMemberJoinListener(onMemberJoinListener);
        mLiveSdk.setOnMemberLeaveListener(onMemberLeaveListener);
        mLiveSdk.setOnGoodsUpdateListener(onGoodsUpdateListener);
        mLiveSdk.setPromotionalImageListener(onPromotionalImageListener);
        mLiveSdk.setHtDispatchRollAnnounceListener(onRollAnnounceListener);
        mLiveSdk.setHtDispatchNoticeListener(onNoticeListener);
        mLiveSdk.setHtBroadcastListener(onBroadcastListener);
        mLiveSdk.setExaminationListener(onExaminationListener);
        mLiveSdk.setOnWhiteBoardLoadListener(onWhiteBoardLoadListener);

        //聊天禁言
        mLiveSdk.on("chat:disable", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // An empty or missing payload array is ignored.
                if (args == null || args.length == 0) {
                    return;
                }

                // Each payload object is checked on its own; postValue may hand observers only the
                // last value if several are posted before the main thread runs.
                for (int i = 0; i < args.length; i++) {
                    JSONObject json = (JSONObject) args[i];
                    if (json == null) {
                        continue;
                    }
                    // Reads args.xid; optInt returns 0 when the key is missing.
                    int xid = json.optJSONObject("args").optInt("xid");
                    RoomInfo roomInfo = mLiveSdk.getRoomInfo();
                    //如果禁言的目标是当前用户,不做响应
                    if (roomInfo != null && roomInfo.getUser() != null && roomInfo.getUser().getXid().equals(String.valueOf(xid))) {
                        continue;
                    }

                    // Status 1 is posted only for payloads whose xid differs from the current
                    // user's xid.
                    chatStatusEvent.postValue(new ChatStatus(1));
                }
            }
        });
        //解除聊天禁言
        mLiveSdk.on("chat:enable", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Same per-payload loop as "chat:disable", but it posts status 0 for each payload
                // whose xid isn't the current user's.
                for (int i = 0; i < args.length; i++) {
                    JSONObject json = (JSONObject) args[i];
                    if (json == null) {
                        continue;
                    }
                    int xid = json.optJSONObject("args").optInt("xid");
                    RoomInfo roomInfo = mLiveSdk.getRoomInfo();
                    //如果禁言的目标是当前用户,则忽略
                    if (roomInfo != null && roomInfo.getUser() != null && roomInfo.getUser().getXid().equals(String.valueOf(xid))) {
                        continue;
                    }

                    chatStatusEvent.postValue(new ChatStatus(0));
                }
            }
        });
        //全体聊天限制
        mLiveSdk.on("chat:disable:all", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Whole-room switch that ignores xid: status 1 in args maps to ChatStatus 2, and
                // any other or missing status maps to 0.
                for (int i = 0; i < args.length; i++) {
                    JSONObject json = (JSONObject) args[i];
                    if (json == null) {
                        continue;
                    }
                    int status = json.optJSONObject("args").optInt("status", 0);
                    chatStatusEvent.postValue(new ChatStatus(status == 1 ? 2 : 0));
                }
            }
        });
    }

    /**
     * onLaunch reads room, course and config from the SDK before it sets the status, so observers
     * of liveStatus can read those fields already filled.
     */
    private LiveInListener onLiveListener = new LiveInListener() {
        @Override
        public void onInitFail(String errorMessage) {
            Log.d("waitForStartTime", "onInitFail,msg=" + errorMessage);
            // Code 4 carries the SDK's error text to the UI.
            liveStatus.setValue(new LiveStatus(4, errorMessage));
        }

        @Override
        public void onLaunch() {
            // Room info may be null; in that case zhubo keeps its earlier value.
            RoomInfo roomInfo = mLiveSdk.getRoomInfo();
            LifeLiveViewModel.this.roomInfo.setValue(roomInfo);
            if (roomInfo != null) {
                zhubo.setValue(roomInfo.getZhuBo());
            }
            CourseInfo courseInfo = mLiveSdk.getCourseInfo();
            LifeLiveViewModel.this.courseInfo.setValue(courseInfo);

            LifeLiveViewModel.this.lifeConfig.setValue(mLiveSdk.getLifeConfig());

            // Computed from the SDK's current course info, the same source as courseInfo above.
            warmUpVideo.setValue(hasWarmUpVideo());

            // Any string other than "wait", "start" or "stop" leaves liveStatus unchanged.
            String liveStatus = mLiveSdk.getInitLiveStatus();
            switch (liveStatus) {
                case "wait":
                    if (courseInfo != null) {
                        // The countdown needs course info for the start time; status 1 is set
                        // whether or not it starts.
                        countdownToStartLive(courseInfo);
                    }
                    LifeLiveViewModel.this.liveStatus.setValue(new LiveStatus(1));
                    break;
                case "start":
                    LifeLiveViewModel.this.liveStatus.setValue(new LiveStatus(2));
                    cameraShow.setValue(mLiveSdk.isVideoShow());
                    // Cancelling also sets waitForStartTime to 0 in case a countdown was left from
                    // an earlier wait state.
                    cancelCountdownToStartLive();
                    // getWatchTime measures from this timestamp or from the later one set in
                    // onLiveStart.
                    startWatchingTimestamp = System.currentTimeMillis();
                    break;
                case "stop":
                    hasWhiteBoard = false;
                    LifeLiveViewModel.this.liveStatus.setValue(new LiveStatus(3));
                    break;
            }

            // Opens the two-second window in which incoming like totals aren't animated.
            startLauchTime = System.currentTimeMillis();

            // A room that launches with disableall set to 1 starts in chat status 2, the same code
            // the "chat:disable:all" handler uses.
            if (roomInfo != null && roomInfo.getDisableall() == 1) {
                chatStatusEvent.setValue(new ChatStatus(2));
            }

            //更新现有的推送浮层
            dispatchedPopupList.postValue(mLiveSdk.getDispatchedPromotionalImageList());
        }

        @Override
        public void onLiveStart() {
            // Replaces the status only when one exists and isn't already 2; if liveStatus is still
            // null, it stays null here.
            if (liveStatus.getValue() != null && liveStatus.getValue().getCurrentStatus() != 2) {
                liveStatus.setValue(new LiveStatus(2));
            }
            cameraShow.setValue(mLiveSdk.isVideoShow());

            // Recommended goods are rebuilt from the launch config's goods list each time the live
            // starts.
            LifeConfig lifeConfig = LifeLiveViewModel.this.lifeConfig.getValue();
            if (lifeConfig != null) {
                getRecommendGoodList(lifeConfig.goods);
            }

            // Restarts the watch clock on every start.
            startWatchingTimestamp = System.currentTimeMillis();
        }

        @Override
        public void onLiveStop() {
            // Clearing the flag lets the next whiteboard load fire whiteBoardLoadEvent again.
            hasWhiteBoard = false;
            liveStatus.setValue(new LiveStatus(3));
        }

        @Override
        public void memberForceout() {
            memberForceoutEvent.setValue(true);
        }

        @Override
        public void memberKick() {
            memberKickEvent.setValue(true);
        }
    };

    /*
     * 加载直播
     */
    public void loadLive() {
        if (mLiveSdk == null) {
            return;
        }
        // Any pending start countdown is disposed and waitForStartTime set to 0 before the SDK
        // resumes.
        cancelCountdownToStartLive();
        mLiveSdk.onResume();
    }

    /*
     * 停止直播
     */
    public void stopLive() {
        if (mLiveSdk == null) {
            return;
        }
        // The countdown is cancelled here too, so a paused screen leaves no subscription running.
        cancelCountdownToStartLive();
        mLiveSdk.onPause();
    }

    public void reload() {
        if (mLiveSdk == null) {
            return;
        }

        // Besides the countdown, the popup queue, the current popup and its start time are reset,
        // so items queued before the reload are never shown after it.
        cancelCountdownToStartLive();
        waitPopupList.clear();
        dispatchedPopupItem = null;
        popupStartTime = -1;

        mLiveSdk.reload();
    }

    /*
     * 释放
     */
    public void release() {
        if (mLiveSdk == null) {
            return;
        }
        // Disposes the countdown without changing waitForStartTime, unlike
        // cancelCountdownToStartLive.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        //解绑签到事件
        mLiveSdk.off("sign:new");
        // Both sign events are unbound by name before the SDK is released.
        mLiveSdk.off("sign:end");

        mLiveSdk.release();
        // Passing null removes all callbacks and messages queued on the handler.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onCleared() {
        // The children are cleared first, then this model's release runs; release returns early if
        // init never ran.
        super.onCleared();
        customServiceViewModel.onCleared();
        lotteryViewModel.onCleared();
        release();
    }

    /**
     * 设置画板容器
     *
     * @param container
     */
    public void setWhiteboardViewContainer(ViewGroup container) {
        if (mLiveSdk == null) {
            return;
        }
        mLiveSdk.setWhiteboardViewContainer(container);
    }

    /**
     * 设置显示视频流容器
     *
     * @param container
     */
    public void setVideoViewContainer(ViewGroup container) {
        if (mLiveSdk == null) {
            return;
        }
        mLiveSdk.setVideoViewContainer(container);
    }

    /**
     * 交换白板、视频容器
     */
    public void exchangeVideoAndWhiteboardContainer() {
        if (mLiveSdk == null) {
            return;
        }
        mLiveSdk.exchangeVideoAndWhiteboard();
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    public User getUser() {
        // Null until onLaunch has published room info.
        if (roomInfo.getValue() == null) {
            return null;
        }
        return roomInfo.getValue().getUser();
    }

    /**
     * 发送聊天消息
     *
     * @param message
     * @return
     */
    public SingleSubject sendChatMessage(String message) {
        // The SingleSubject signals once, with the SDK's success object or a Throwable holding the
        // failure text; late subscribers still receive that terminal result.
        SingleSubject subject = SingleSubject.create();
        // mLiveSdk is used without a check, so init must have run.
        mLiveSdk.emit("chat:send", message, new Callback() {
            @Override
            public void success(Object o) {
                subject.onSuccess(o);
            }

            @Override
            public void failed(String s) {
                subject.onError(new Throwable(s));
            }
        });
        return subject;
    }

    /**
     * 提问
     *
     * @param message
     * @return
     */
    public SingleSubject sendQuestion(String message) {
        SingleSubject subject = SingleSubject.create();
        // Same wrapping as sendChatMessage, emitted on "question:ask".
        mLiveSdk.emit("question:ask", message, new Callback() {
            @Override
            public void success(Object o) {
                subject.onSuccess(o);
            }

            @Override
            public void failed(String s) {
                subject.onError(new Throwable(s));
            }
        });
        return subject;
    }

    /**
     * 点赞
     */
    public void sendLike() {
        // Optimistic update: the count rises by one and one like animation fires before the server
        // replies.
        int likeTotal = totalLike.getValue();
        totalLike.setValue(likeTotal + 1);
        //触发一次点赞效果
        newLikeEvent.setValue(1);
        mLiveSdk.sendLike(1, new Callback<Integer>() {
            @Override
            public void success(Integer t) {
                if (totalLike.getValue() != t) {
                    //根据接口返回结果更新点赞数
                    int addLikes = t - totalLike.getValue();
                    totalLike.setValue(t);
                    // Example: local count 11, server total 15 gives addLikes 4 and fires 4; a
                    // server total of 40 gives 29, capped to 10. A lower server total lowers the
                    // count and fires nothing.
                    if (addLikes > 0) {
                        //触发最多10个点赞
                        newLikeEvent.setValue(Math.min(addLikes, 10));
                    }
                }
            }

            @Override
            public void failed(String s) {
                // Failure is only logged; the optimistic +1 stays in totalLike.
                Log.e("sendLike", s);
            }
        });
    }

    /**
     * 获取线路列表
     *
     * @return
     */
    public SingleSubject<NetWorkEntity> getNetworkList() {
        // Resolves with the SDK's NetWorkEntity, or errors with the SDK's message.
        SingleSubject subject = SingleSubject.create();

        mLiveSdk.getNetworkList(new OnGetNetworkChoicesCallback() {
            @Override
            public void onGetChoicesSuccess(NetWorkEntity data) {
                subject.onSuccess(data);
            }

            @Override
            public void onGetChoicesError(String error) {
                subject.onError(new Throwable(error));
            }
        });

        return subject;
    }

    /**
     * 设置线路
     *
     * @param position
     * @param netItem
     * @return
     */
    public SingleSubject<Integer> setNetwork(int position, NetItem netItem) {
        SingleSubject subject = SingleSubject.create();

        mLiveSdk.setNetwork(position, netItem, new OnSetNetworkCallback() {
            @Override
            public void onSwitchSuccess() {
                // Emits the requested position, not data from the SDK, so the caller learns which
                // entry was applied.
                subject.onSuccess(position);
            }

            @Override
            public void onSwitchError(String error) {
                subject.onError(new Throwable(error));
            }
        });
        return subject;
    }

    /**
     * 获取邀请卡第一页数据
     *
     * @return
     */
    public SingleSubject<List<InvitationItem>> getFirstPageInvitationList() {
        // No paging position is kept here; this call and getNextPageInvitationList both forward to
        // the SDK.
        SingleSubject subject = SingleSubject.create();
        mLiveSdk.getFirstPageInvitationList(new Callback<List<InvitationItem>>() {
            @Override
            public void success(List<InvitationItem> data) {
                subject.onSuccess(data);
            }

            @Override
            public void failed(String error) {
                subject.onError(new Throwable(error));
            }
        });
        return subject;
    }

    /**
     * 获取邀请卡下一页数据
     *
     * @return
     */
    public SingleSubject<List<InvitationItem>> getNextPageInvitationList() {
        SingleSubject subject = SingleSubject.create();
        mLiveSdk.getNextPageInvitationList(new Callback<List<InvitationItem>>() {
            @Override
            public void success(List<InvitationItem> data) {
                subject.onSuccess(data);
            }

            @Override
            public void failed(String error) {
                subject.onError(new Throwable(error));
            }
        });
        return subject;
    }

    /**
     * 获取邀请卡详情
     *
     * @return
     */
    public SingleSubject<InvitationCardInfo> getInvitationCardInfo() {
        SingleSubject subject = SingleSubject.create();
        mLiveSdk.getInvitationCardInfo(new Callback<InvitationCardInfo>() {
            @Override
            public void success(InvitationCardInfo data) {
                subject.onSuccess(data);
            }

            @Override
            public void failed(String error) {
                subject.onError(new Throwable(error));
            }
        });
        return subject;
    }

    public SingleSubject report(String msg) {
        SingleSubject singleSubject = SingleSubject.create();
        mLiveSdk.report(msg, new Callback() {
            @Override
            public void success(Object data) {
                // Emits the constant 1 on success and ignores the SDK's data.
                singleSubject.onSuccess(1);
            }

            @Override
            public void failed(String error) {
                singleSubject.onError(new Throwable(error));
            }
        });

        return singleSubject;
    }

    /**
     * 更新已推送浮层列表
     */
    public void updateDispatchedPopupList() {
        // postValue schedules delivery on the main thread, so this can be called from any thread.
        dispatchedPopupList.postValue(mLiveSdk.getDispatchedPromotionalImageList());
    }

    /**
     * 开启倒计时,等待开播
     *
     * @param courseInfo
     */
    private void countdownToStartLive(CourseInfo courseInfo) {
        // Both sides are in seconds: epoch seconds now against the course start time.
        long currentTime = System.currentTimeMillis() / 1000;
        // Example: start 1000 and now 940 give 60 seconds; now 1010 gives -10, which the next line
        // clamps to 0.
        int leaveTime = (int) (courseInfo.getStartTime() - currentTime);
        leaveTime = leaveTime < 0 ? 0 : leaveTime;
        waitForStartTime.setValue(leaveTime);
        //直播已经开始则不用挂起等待了
        if (currentTime >= courseInfo.getStartTime()) {
            // Once the start time has passed, waitForStartTime stays at 0 and no subscription is
            // created.
            return;
        }
        // Each tick overwrites waitForStartTime through setValue, which LiveData only accepts on
        // the main thread, so ticks must arrive there.
        countDownDisposable = RxCountDown.countdown(leaveTime)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        waitForStartTime.setValue(integer);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed; waitForStartTime keeps the last tick's value.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 取消开播等待倒计时
     */
    private void cancelCountdownToStartLive() {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        // Nulls the field and sets the value to 0 even when no countdown was running.
        countDownDisposable = null;
        waitForStartTime.setValue(0);
    }

    /**
     * Example: 3725 seconds gives h=1, remainder 125, m=2, s=5, formatted as "01:02:05"; hours are
     * not wrapped at 24.
     */
    private String convertSecToTimeString(int second) {
        int h = second / 3600;
        int lessSec = second % 3600;
        int s = lessSec % 60;
        int m = lessSec / 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * 获取距开始还差多少秒
     *
     * @return
     */
    public String getWaitForStartTime() {
        // A null value is shown as "00:00:00".
        Integer seconds = waitForStartTime.getValue();
        return convertSecToTimeString(seconds == null ? 0 : seconds);
    }

    /**
     * 获取观看时长
     *
     * @return
     */
    public Long getWatchTime() {
        // Milliseconds since the timestamp last set by onLaunch ("start") or onLiveStart.
        return System.currentTimeMillis() - startWatchingTimestamp;
    }

    /**
     * 添加数据到聊天列表中.
     * 使用唯一的list,控制list的最大长度;
     *
     * @param message
     */
    public void addDataToChatList(Object message) {
        // Appends first, then trims from the front, so the newest messages survive.
        innerChatList.add(message);
        // Example: with 150 items, the add makes 151 and index 0 is removed, leaving 150.
        while (innerChatList.size() > MAX_CHAT_SIZE) {
            innerChatList.remove(0);
        }

        // Republishes the same list instance after each add.
        chatList.postValue(innerChatList);
    }

    /**
     * 删除聊天消息
     *
     * @param chatId
     */
    private void deleteChatMessage(String chatId) {
        // A null or empty id returns early and posts nothing.
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        // Removing through the iterator deletes every matching entry in one pass; entries that
        // aren't ChatEntity are skipped.
        Iterator<Object> iterator = innerChatList.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (!(object instanceof ChatEntity)) {
                continue;
            }
            if (TextUtils.equals(((ChatEntity) object).getId(), chatId)) {
                iterator.remove();
            }
        }

        chatList.postValue(innerChatList);
    }

    /**
     * Answers join their question's thread, and everything else goes to the end. Example: with
     * [Q1, A1 replying to Q1, Q2], a new answer to Q1 matches A1 at index 1 and is inserted at 2,
     * before Q2.
     */
    private void addDataToQuestionList(QuestionEntity questionEntity) {
        if (questionEntity.isAnswer()) {
            //如果是回答,则找到问题所在的列表位置;
            String quesUuid = questionEntity.getReplyId();

            // Defaults to the end, which is used when no entry of the thread is found.
            int insertIndex = innerQuestionList.size();
            // Scanning from the back finds the newest entry of the thread, so answers keep their
            // arrival order within it.
            for (int i = innerQuestionList.size() - 1; i >= 0; i--) {
                QuestionEntity item = innerQuestionList.get(i);
                // Matches either the question itself or an earlier answer that replies to it; each
                // item's id must be non-null here.
                if (item.getId().equals(quesUuid) || (!TextUtils.isEmpty(item.getReplyId()) && item.getReplyId().equals(quesUuid))) {
                    insertIndex = i + 1;
                    break;
                }
            }
            innerQuestionList.add(insertIndex, questionEntity);
        } else {
            innerQuestionList.add(questionEntity);
        }
        // While counting is off (unUpdateQuestionUnReadNumber), new entries don't change the
        // unread count.
        if (updateQuestionUnReadNum) {
            // A null count is treated as 0, so the first new entry gives 1.
            int unReadQuestionCount = questionUnReadNum.getValue() == null ? 1 : questionUnReadNum.getValue() + 1;
            questionUnReadNum.setValue(unReadQuestionCount);
        }
        // Uses setValue, so this path must run on the main thread.
        questionList.setValue(innerQuestionList);
    }

    public void clearQuestionUnRead() {
        questionUnReadNum.setValue(0);
    }

    /**
     * Pauses unread counting until updateQuestionUnReadNumber turns it back on.
     */
    public void unUpdateQuestionUnReadNumber() {
        updateQuestionUnReadNum = false;
    }

    public void updateQuestionUnReadNumber() {
        updateQuestionUnReadNum = true;
    }

    //在直播中的 处理
    private HtDispatchChatMessageListener onChatMessageListener = new HtDispatchChatMessageListener() {
        @Override
        public void receiveChatMessage(ChatEntity message) {
            addDataToChatList(message);
        }
    };

    /**
     * Deletion events from the SDK remove chat entries by id.
     */
    private OnDeleteChatMessageListener onDeleteChatMessageListener = new OnDeleteChatMessageListener() {
        @Override
        public void onDeleteChatMessage(String chatId) {
            deleteChatMessage(chatId);
        }
    };
    private HtDispatchQuestionListener onQuestionListener = new HtDispatchQuestionListener() {
        @Override
        public void receiveQuestion(QuestionEntity message) {
            addDataToQuestionList(message);
        }
    };

    /**
     * Only onVideoStart, onCameraShow and onCameraHide change state; the other callbacks do
     * nothing.
     */
    private OnVideoChangeListener onVideoChangeListener = new OnVideoChangeListener() {
        @Override
        public void onVideoStart(int mode) {
            // Holds the mode from the most recent start.
            videoMode.setValue(mode);
        }

        @Override
        public void onVideoStop(int mode) {

        }

        @Override
        public void onVideoModeChanging(int from, int to) {

        }

        @Override
        public void onVideoModeChanged() {

        }

        @Override
        public void onCameraShow() {
            cameraShow.setValue(true);
        }

        @Override
        public void onCameraHide() {
            cameraShow.setValue(false);
        }
    };

    private OnWhiteBoardLoadListener onWhiteBoardLoadListener = new OnWhiteBoardLoadListener() {

        @Override
        public void onWhiteBoardLoad() {
            // After the first load, further loads are ignored until onLiveStop resets the flag.
            if (hasWhiteBoard) {
                return;
            }
            whiteBoardLoadEvent.setValue(true);
            hasWhiteBoard = true;
        }
    };

    private OnLikeListener onLikeListener = new OnLikeListener() {
        @Override
        public void onReceiveLikeTotal(int totalCount) {
            // Only a higher total counts. Example: current 20 and incoming 25 give 5 new likes,
            // shown only if more than 2000 ms have passed since launch; an incoming 18 changes
            // nothing.
            if (totalLike.getValue() == null || totalLike.getValue() < totalCount) {
                //只有点赞数增加的时候,才响应点赞事件
                int newLikeCount = totalCount - (totalLike.getValue() == null ? 0 : totalLike.getValue());
                totalLike.setValue(totalCount);
                //点赞事件在进入聊天室的最初两秒收到,那么是历史点赞;拒绝展示(比如一个用户发送了100个点赞)
                if (newLikeCount > 0 && notResponseDelayTimeout()) {
                    newLikeEvent.setValue(newLikeCount);
                }
            }
        }
    };

    /**
     * Uses postValue, so the update reaches observers on the main thread.
     */
    private HtDispatchRoomMemberNumListener onRoomMemberNumListener = new HtDispatchRoomMemberNumListener() {
        @Override
        public void updateMemberTotal(int total) {
            //人数更新,更新绑定的人数数字
            memberTotal.postValue(total);
        }
    };

    private OnMemberJoinListener onMemberJoinListener = new OnMemberJoinListener() {
        @Override
        public void OnMemberJoinOther(User user) {
            //管理员进入直播间不需要提示
            boolean admin = "spadmin".equals(user.getRole());
            // Users whose role is exactly "spadmin" produce no join event; user must be non-null.
            if (admin) {
                return;
            }
            //有新用户进入聊天室则触发事件,信息头部将展示"xx已加入"
            memberJoinEvent.setValue(user);
        }
    };

    /**
     * Leave notifications have no effect here.
     */
    private OnMemberLeaveListener onMemberLeaveListener = new OnMemberLeaveListener() {
        @Override
        public void onMemberLeave(User user) {

        }
    };

    /**
     * The popup callbacks keep the local queue and the published dispatched list in step with the
     * SDK.
     */
    private OnPromotionalImageListener onPromotionalImageListener = new OnPromotionalImageListener() {
        @Override
        public void onPromotionalImageConfig(LifeConfig.GlobalBean.SwitchBean.PopUpBean config) {
            // The new config is written into the cached LifeConfig only when global and switchX
            // exist; the event below is posted either way.
            LifeConfig lifeConfig = LifeLiveViewModel.this.lifeConfig.getValue();
            if (lifeConfig != null && lifeConfig.global != null && lifeConfig.global.switchX != null) {
                lifeConfig.global.switchX.popUp = config;
            }
            popupConfigUpdateEvent.postValue(config);
        }

        @Override
        public void onPromotionalImagePut(PopupItem popupItem) {
            // Queues the item and shows it if nothing is on screen or the current item's time is
            // up, then refreshes the published list.
            dispatchOrWaitPopup(popupItem);
            dispatchedPopupList.postValue(mLiveSdk.getDispatchedPromotionalImageList());
        }

        @Override
        public void onPromotionalImageUpdate() {
            dispatchedPopupList.postValue(mLiveSdk.getDispatchedPromotionalImageList());
        }

        @Override
        public void onPromotionalImageClickNotice(PopupClickNoticeBean bean) {
            popupClickNoticeEvent.postValue(bean);
        }

        @Override
        public void onPromotionalImageDelete(PopupItem popupItem) {
            // Drops every queued item with the same uuid; a popup already on screen is not
            // affected.
            synchronized (waitPopupList) {
                Iterator<PopupItem> iterator = waitPopupList.iterator();
                while (iterator.hasNext()) {
                    PopupItem item = iterator.next();
                    if (TextUtils.equals(item.uuid, popupItem.uuid)) {
                        iterator.remove();
                    }
                }
            }
            dispatchedPopupList.postValue(mLiveSdk.getDispatchedPromotionalImageList());
        }
    };

    private OnGoodsUpdateListener onGoodsUpdateListener = new OnGoodsUpdateListener() {
        @Override
        public void onGoodsUpdate(List<LifeConfig.GoodsBean> goodsBeans) {
            // Observers get the full list first, then the recommended subset is rebuilt from it.
            goodsUpdateEvent.setValue(goodsBeans);

            getRecommendGoodList(goodsBeans);
        }
    };

    private HtDispatchRollAnnounceListener onRollAnnounceListener = new HtDispatchRollAnnounceListener() {
        @Override
        public void receiveRollAnnounce(RollEntity message) {
            dispatchRollAnnounceEvent.setValue(message);
        }
    };

    private HtDispatchNoticeListener onNoticeListener = new HtDispatchNoticeListener() {
        @Override
        public void receiveNotice(NoticeEntity message) {
            dispatchNotificationEvent.setValue(message);
        }
    };

    private HtBroadcastListener onBroadcastListener = new HtBroadcastListener() {
        @Override
        public void receiveBroadcast(BroadcastEntity broadcastEntity) {
            // Broadcasts go into the same chat list and share its 150-item cap.
            addDataToChatList(broadcastEntity);
        }
    };

    private ExaminationListener onExaminationListener = new ExaminationListener() {
        @Override
        public void onExaminationPush(ExaminationPushInfo info) {
            //类型4为快问快答
            if (info.getType() == 4) {
                // Only type 4 is handled; the detail is fetched first and posted on success, while
                // a failure posts nothing.
                mLiveSdk.getExaminationOperator().getExaminationDetail(info.getId(), info.getType(), new Callback<ExaminationDetail>() {
                    @Override
                    public void success(ExaminationDetail data) {
                        quickAnswerStartEvent.postValue(data);

                    }

                    @Override
                    public void failed(String error) {

                    }
                });
            }
        }

        @Override
        public void onExaminationEnd(ExaminationEndInfo info) {
            // End notices for any type other than 4 are ignored.
            if (info.getType() == 4) {
                quickAnswerEndEvent.postValue(info);
            }
        }
    };

    /**
     * 获取当前推荐好的商品
     *
     * @param goodsBeans
     */
    private void getRecommendGoodList(List<LifeConfig.GoodsBean> goodsBeans) {
        LifeConfig lifeConfig = this.lifeConfig.getValue();
        // Leaves both LiveData fields unchanged unless the store switch is present with enable
        // equal to 1 and goods is non-null.
        if (lifeConfig == null || lifeConfig.global == null || lifeConfig.global.switchX == null || lifeConfig.global.switchX.store == null || lifeConfig.global.switchX.store.enable != 1 || goodsBeans == null) {
            return;
        }
        List<LifeConfig.GoodsBean> list = new ArrayList<>();
        for (int i = 0, size = goodsBeans.size(); i < size; i++) {
            LifeConfig.GoodsBean goodsBean = goodsBeans.get(i);
            //  2-在售且推荐
            if (goodsBean.putaway == 2) {
                // Only items whose putaway value is 2 are kept.
                list.add(goodsBean);
            }
        }
        this.recommendGoodList.setValue(list);
        // The list is shown when at least one item qualifies and hidden otherwise.
        this.showOrHideRecommendGoodList.setValue(!list.isEmpty());
    }

    private boolean notResponseDelayTimeout() {
        // Example: launch at T, a total arriving at T+1500 returns false and one at T+2500 returns
        // true; before any launch, startLauchTime is 0, so it returns true.
        return System.currentTimeMillis() - startLauchTime > NOT_RESPOND_DELAY;
    }

    /**
     * Adds the item to the queue, then tries to show the next item without forcing it.
     */
    public void dispatchOrWaitPopup(PopupItem popupItem) {
        synchronized (waitPopupList) {
            waitPopupList.add(popupItem);
            // Java monitors are reentrant, so dispatchNextPopup can lock waitPopupList again while
            // this thread already holds it.
            dispatchNextPopup(false);
        }
    }

    /**
     * forceNext skips the duration check so the next queued item shows at once; with an empty
     * queue, the current item is cleared and nothing is shown.
     */
    public void dispatchNextPopup(boolean forceNext) {
        // duration is in seconds: with 10, a new put within 10000 ms of popupStartTime only waits
        // in the queue. No timer runs here, so queued items move only when another put arrives or
        // this is called again.
        if (!forceNext && dispatchedPopupItem != null && System.currentTimeMillis() - popupStartTime < dispatchedPopupItem.duration * 1000) {
            //当前正在展示的浮层未曾超过时长
            return;
        }
        // Cleared even when the queue is empty, so the next put shows immediately.
        dispatchedPopupItem = null;

        synchronized (waitPopupList) {
            if (!waitPopupList.isEmpty()) {
                // First in, first out.
                dispatchedPopupItem = waitPopupList.remove(0);
                popupStartTime = System.currentTimeMillis();

                // setValue is called while holding the lock and requires the main thread.
                popupPutEvent.setValue(dispatchedPopupItem);
            }
        }
    }

    /**
     * Reads the SDK list directly; init must have run.
     */
    public List<PopupItem> getDispatchedPopupList() {
        return mLiveSdk.getDispatchedPromotionalImageList();
    }

    /**
     * 考试操作器
     *
     * @return
     */
    public IExaminationOperator getExaminationOperator() {
        // Returns null before init.
        if (mLiveSdk != null) {
            return mLiveSdk.getExaminationOperator();
        }

        return null;
    }

    /**
     * 浮层点击回调
     *
     * @param id    浮层id
     * @param type  类型
     * @param extra 附加参数
     * @param url   跳转地址
     * @param desc  按钮文字
     */
    public void setPromotionalImageClick(String id, int type, int extra, String url, String desc) {
        if (mLiveSdk != null) {
            // The SDK's result is ignored on success and on failure.
            mLiveSdk.setPromotionalImageClick(id, type, extra, url, desc, new Callback<String>() {
                @Override
                public void success(String data) {

                }

                @Override
                public void failed(String error) {

                }
            });
        }
    }

    /**
     * 提交已填写的问卷
     *
     * @param map 问卷序列
     * @return
     */
    public SingleSubject submitQuestionnaire(Map<String, String> map) {
        SingleSubject subject = SingleSubject.create();
        // Before init, the returned subject never signals.
        if (mLiveSdk != null) {
            mLiveSdk.submitQuestionnaire(map, new Callback<Void>() {
                @Override
                public void success(Void data) {
                    // Emits the constant 1, since the SDK's success carries no data.
                    subject.onSuccess(1);
                }

                @Override
                public void failed(String error) {
                    subject.onError(new Throwable(error));
                }
            });
        }

        return subject;
    }

    /**
     * 获取问卷答案
     *
     * @return
     */
    public SingleSubject getFilledQuestionnaire() {
        SingleSubject subject = SingleSubject.create();
        if (mLiveSdk != null) {
            mLiveSdk.getFilledQuestionnaire(new Callback<Questionnaire>() {
                @Override
                public void success(Questionnaire questionnaire) {
                    // A null questionnaire is reported as an error instead of a success.
                    if (questionnaire == null) {
                        subject.onError(new Throwable(""));
                        return;
                    }
                    subject.onSuccess(questionnaire);
                }

                @Override
                public void failed(String error) {
                    subject.onError(new Throwable(error));
                }
            });
        }
        return subject;
    }

    /**
     * 请求发送短信验证码
     *
     * @param phone 手机号
     * @return
     */
    public SingleSubject sendSMSVerificationCode(String phone) {
        SingleSubject singleSubject = SingleSubject.create();
        if (mLiveSdk != null) {
            mLiveSdk.sendSMSVerificationCode(phone, new Callback<String>() {
                @Override
                public void success(String displayWay) {
                    // Emits the string the SDK returns on success; before init, the subject never
                    // signals.
                    singleSubject.onSuccess(displayWay);
                }

                @Override
                public void failed(String s) {
                    singleSubject.onError(new Throwable(s));
                }
            });
        }

        return singleSubject;
    }
}
