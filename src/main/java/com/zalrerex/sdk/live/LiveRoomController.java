/*
 * Runs a live room. initLive builds the manager, video view, whiteboard, status view and URL
 * switcher, and hands them the listener objects. Questionnaire, report and score calls are
 * forwarded to helpers, some of them created lazily. Line listing and switching branch on
 * MtConfig.playType (1 for live, 3 for on-demand). The package-private listener and timer classes
 * read and change this controller's fields directly. stopLive, onPause, reload, onMemberKick and
 * OnMemberForceout each call stopLive2 to stop the warm-up and end the playing session.
 */
package com.zalrerex.sdk.live;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.Questionnaire;
import com.zalrerex.sdk.config.VideoModeManager;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.event.VideoConnectListener;
import com.zalrerex.sdk.event.VideoOperatorsDispatcher;
import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.model.ScoreModel;
import com.zalrerex.sdk.module.CDNItem;
import com.zalrerex.sdk.module.CourseInfo;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.zalrerex.sdk.presenter.VideoDispatcher;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.presenter.live.IQuestionnairePresenter;
import com.zalrerex.sdk.presenter.live.IReportPresenter;
import com.zalrerex.sdk.presenter.live.LiveManager;
import com.zalrerex.sdk.presenter.live.LiveTimeHandler;
import com.zalrerex.sdk.presenter.live.LiveVideoViewPresenterImpl;
import com.zalrerex.sdk.presenter.live.QuestionnairePresenterImpl;
import com.zalrerex.sdk.presenter.live.ReportPresenterImpl;
import com.zalrerex.sdk.presenter.live.UserLevelLabelPresenterImpl;
import com.zalrerex.sdk.presenter.live.WarmUpVideoPresenterImpl;
import com.zalrerex.sdk.presenter.playback.PlaybackVideoViewPresenterImpl;
import com.zalrerex.sdk.switcher.LiveVideoUrlSwitcher;
import com.zalrerex.sdk.switcher.VideoUrlSwitcher;
import com.zalrerex.sdk.widget.LiveStatusView;

import java.util.ArrayList;
import java.util.Map;

public class LiveRoomController extends LiveController<LiveManager> {
    protected IQuestionnairePresenter questionnairePresenter;
    protected IReportPresenter reportPresenter;
    protected UserLevelLabelPresenterImpl userLevelLabelPresenter;
    private ViewGroup videoContainer;
    private WarmUpVideoPresenterImpl warmUpPresenter;
    /**
     * A one-shot timer that ends the warm-up at the course end time; startWarmUp cancels any
     * previous one before replacing it.
     */
    private CountDownTimer warmUpTimer;

    /**
     * Set to a LiveVideoUrlSwitcher in initLive. LiveOperatorsListener may replace it with a
     * PlaybackVideoUrlSwitcher, and VideoStatusListener uses it to retry on status 4.
     */
    protected VideoUrlSwitcher videoSwitcher;

    /**
     * desktopSharing and videoPlaying together gate setNetwork: a line switch is refused only when
     * both are false.
     */
    public boolean desktopSharing = false;
    protected boolean videoPlaying = true;
    private ScoreModel scoreModel;

    /**
     * These listeners are created by field initialisers, which run before the constructor body, so
     * they exist when initLive passes them on.
     */
    LiveOperatorsDispatcher liveOperatorsListener = new LiveOperatorsListener(this);
    VideoOperatorsDispatcher videoOperatorsListener = new VideoOperatorsListener(this);
    OnVideoStatusChangeListener internalVideoStatusListener = new VideoStatusListener(this);


    /**
     * Holds the caller's listener. The setOnVideoStatusChangeListener override stores it here, and
     * VideoStatusListener forwards events to it.
     */
    OnVideoStatusChangeListener videoStatusListener;
    private VideoConnectListener videoConnectListener;

    public LiveRoomController(Context context,
                              ViewGroup livePage,
                              ViewGroup whiteboardPage, String token) {
        initLive(context, livePage, whiteboardPage, token);
    }

    /**
     * The context comes from livePage, else whiteboardPage, else null.
     */
    public LiveRoomController(ViewGroup livePage, ViewGroup whiteboardPage, String token) {
        initLiveFromViews(livePage, whiteboardPage, token);
    }

    // 启动暖场视频
    void startWarmUp() {
        CourseInfo courseInfo = getCourseInfo();
        if (courseInfo == null || TextUtils.isEmpty(courseInfo.getWarmUpVideoUrl())) return;

        // Current time in whole seconds, compared directly with getEndTime().
        long currentTimeStamp = System.currentTimeMillis() / 1000L;
        long endTimeStamp = courseInfo.getEndTime();

        String initLiveStatus = getInitLiveStatus();

        // Example: end 1000, now 400 → 600 s of warm-up and a 600000 ms timer. If end ≤ now, or
        // the room's initial status was "start", nothing is played.
        if (endTimeStamp <= currentTimeStamp || "start".equals(initLiveStatus)) {
            return;
        }

        if (warmUpPresenter == null) {
            warmUpPresenter = new WarmUpVideoPresenterImpl(context, courseInfo.getWarmUpVideoUrl());
        } else {
            // 如果没有销毁，就更新视频地址
            warmUpPresenter.setVideoUrl(courseInfo.getWarmUpVideoUrl());
        }
        warmUpPresenter.setVideoContainer(videoContainer);
        warmUpPresenter.startVideo(endTimeStamp - currentTimeStamp);
        long timeMillis = (endTimeStamp - currentTimeStamp) * 1000L;

        if (warmUpTimer != null) warmUpTimer.cancel();
        // The interval equals the whole duration, so the timer serves as a single delay whose
        // onFinish ends the warm-up and the session.
        warmUpTimer = new WarmUpCountDownTimer(this, timeMillis, timeMillis);
        warmUpTimer.start();
    }

    // 销毁暖场视频
    void stopWarmUp() {
        // startWarmUp sets the presenter before the timer, and both are cleared together, so a
        // null presenter means there is nothing to stop.
        if (warmUpPresenter == null) {
            return;
        }

        warmUpPresenter.release();
        warmUpPresenter = null;
        if (warmUpTimer != null) {
            warmUpTimer.cancel();
        }
        warmUpTimer = null;
    }

    /**
     * Created on first use and shared by the three questionnaire calls; release destroys it.
     */
    private void ensureQuestionnairePresenter() {
        if (questionnairePresenter == null) {
            questionnairePresenter = new QuestionnairePresenterImpl();
        }
    }

    @Override
    public void OnMemberForceout() {
        // Local playback and warm-up are stopped before the base class handles the force-out.
        stopLive2();
        super.OnMemberForceout();
    }

    /**
     * An overridable factory, called in initLive once super.init has run.
     */
    protected LiveManager createLiveManager(Context context) {
        return new LiveManager(context);
    }

    /**
     * 初始化liveController
     *
     * @param context
     */
    public void initLive(Context context, ViewGroup livePage, ViewGroup whiteboardPage, String token) {
        ZalreRexLogger.i("直播初始化");
        // Later steps read this.context rather than the parameter, so super.init runs first.
        super.init(context, token);
        liveManager = createLiveManager(this.context);

        liveVideoView = new LiveVideoViewPresenterImpl(this.context, videoOperatorsListener);
        whiteboardPresenter = new WhiteboardPresenterImpl(this.context);
        whiteboardPresenter.setPageCommandCallback(this);

        liveStatusView = new LiveStatusView(this.context, livePage);
        initViews(livePage, whiteboardPage);

        // The default switcher; onInitSuccess may replace it when playType is 3.
        videoSwitcher = new LiveVideoUrlSwitcher(liveVideoView);

        // The runtime cast requires the video view built above to implement VideoDispatcher.
        liveManager.init(whiteboardPresenter, (VideoDispatcher) liveVideoView, liveOperatorsListener);
        liveManager.setOnMemberKickListener(this);
        liveManager.setOnMemberForceoutListener(this);
        // This goes to the base class setter, because this class's own override only stores the
        // caller's listener.
        super.setOnVideoStatusChangeListener(internalVideoStatusListener);
        reportPresenter = new ReportPresenterImpl(token);
        userLevelLabelPresenter = new UserLevelLabelPresenterImpl();
    }

    public void setVideoContainer(ViewGroup container) {
        videoContainer = container;
    }

    public void initLiveFromViews(ViewGroup livePage, ViewGroup whiteboardPage, String token) {
        // If both pages are null, initLive receives a null context.
        initLive(livePage != null ? livePage.getContext() : whiteboardPage != null ? whiteboardPage.getContext() : null, livePage, whiteboardPage, token);
    }

    public void sendReport(String reason, Callback callback) {
        // reportPresenter exists only between initLive and release.
        reportPresenter.sendReport(reason, callback);
    }

    /**
     * 提交问卷
     */
    public void submitQuestionnaire(Map<String, String> data, Callback<Void> callback) {
        ensureQuestionnairePresenter();
        questionnairePresenter.submitQuestionnaire(mToken, data, callback);
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsVerificationCode(String phone, Callback<String> callback) {
        ensureQuestionnairePresenter();
        questionnairePresenter.sendSMSVerificationCode(phone, callback);
    }

    @Override
    public void stopLive() {
        // Local playback stops first, then the shared URL config is reset, then the base class
        // stops.
        stopLive2();
        MediaUrlConfig.getInstance().reset();
        super.stopLive();
    }

    /**
     * 获取问卷
     */
    public void getQuestionnaire(Callback<Questionnaire> callback) {
        ensureQuestionnairePresenter();
        questionnairePresenter.getQuestionnaire(mToken, callback);
    }

    /**
     * 获取线路列表
     */
    @Override
    public void getNetworkList(OnGetNetworkChoicesCallback callback) {
        //直播对外暴露的方法
        if (MtConfig.playType == 1) {
            // liveManager stays null until initLive has run.
            if (liveManager == null) {
                callback.onGetChoicesError("直播未初始化");
                return;
            }
            // Mode 7 is RTC, which has no line list to request.
            if (MtConfig.modeType != 7) {
                //直播获取线路列表
                liveManager.getOperators(mToken, liveVideoView.getPullUrl(), new NetworkListCallback(this, callback));
            } else {
                //RTC方式,自定义一个simulateNetWork数据,无需请求网络,直接返回成功
                final ArrayList<CDNItem> cdn = new ArrayList<>();
                // A fixed list is built: one selected CDN named "rtc" with a single "auto"
                // operator. This matches setNetwork, which refuses switching in mode 7.
                CDNItem cdnItem = new CDNItem();
                cdnItem.setSourceName("rtc");
                cdnItem.setIsSelected(true);
                ArrayList<NetItem> items = new ArrayList<>();
                NetItem item = new NetItem();
                item.setKey("auto");
                item.setName("自动选择最佳线路");
                items.add(item);
                cdnItem.setOperators(items);
                cdn.add(cdnItem);

                final NetWorkEntity simulateNetWork = new NetWorkEntity(cdn, null);
                if (callback != null) {
                    callback.onGetChoicesSuccess(simulateNetWork);
                }
            }

        } else if (MtConfig.playType == 3) {
            //点播请求线路列表
            if (callback != null) {
                // On-demand lines come only from a playback presenter; any other view type reports
                // an error.
                if (liveVideoView != null && liveVideoView instanceof PlaybackVideoViewPresenterImpl) {
                    NetWorkEntity netWorkEntity = ((PlaybackVideoViewPresenterImpl) liveVideoView).getNetWork();
                    if (netWorkEntity != null) {
                        callback.onGetChoicesSuccess(netWorkEntity);
                    } else {
                        callback.onGetChoicesError("获取不到数据");
                    }
                } else {
                    callback.onGetChoicesError("获取不到数据");
                }
            }
        }
    }

    public void stopVideoPlayback() {
        if (liveVideoView != null) {
            liveVideoView.stopVideo();
        }
        // Leaves setNetwork blocked unless desktop sharing is on.
        videoPlaying = false;
    }

    protected void stopDesktopShare() {
        if (liveVideoView != null) {
            liveVideoView.stopShareDesktop();
        }

        desktopSharing = false;
    }

    public void stopLive2() {
        stopWarmUp();
        // The warm-up is stopped even when not living. The rest runs once per session, because
        // living is then cleared.
        if (!living) return;
        if (liveVideoView != null) {
            liveVideoView.stop();
        }
        desktopSharing = false;
        videoPlaying = false;
        QualityStatistical.getInstance().stopSendStatistical();
        living = false;
    }

    /**
     * 当前视频模式
     */
    public int getVideoMode() {
        return VideoModeManager.getCurrentMode();
    }

    @Override
    public void onMemberKick() {
        stopLive2();
        super.onMemberKick();
    }

    @Override
    public void onPause() {
        // Does nothing before the room has started or when there is no token.
        if (TextUtils.isEmpty(mToken) || !started) return;
        super.onPause();

        if (liveManager != null) {
            liveManager.reset();
        }

        if (whiteboardPresenter != null) {
            whiteboardPresenter.clear();
        }

        MediaUrlConfig.getInstance().reset();
        stopLive2();
        if (liveVideoView != null) {
            liveVideoView.reset();
        }
    }

    @Override
    public void release() {
        // The base class releases first; each local resource is then nulled, so a second call
        // skips them.
        super.release();
        if (videoSwitcher != null) {
            videoSwitcher.reset();
            videoSwitcher = null;
        }
        videoContainer = null;

        if (warmUpPresenter != null) {
            warmUpPresenter.release();
            warmUpPresenter = null;
        }
        if (warmUpTimer != null) {
            warmUpTimer.cancel();
        }
        warmUpTimer = null;
        if (reportPresenter != null) {
            reportPresenter.destroy();
            reportPresenter = null;
        }
        if (questionnairePresenter != null) {
            questionnairePresenter.destroy();
            questionnairePresenter = null;
        }
    }

    @Override
    public void reload() {
        // The same reset sequence as onPause, plus a switcher reset so URL retries start over,
        // with super.reload last.
        if (videoSwitcher != null) {
            videoSwitcher.reset();
        }
        MediaUrlConfig.getInstance().reset();
        stopLive2();
        if (liveVideoView != null) {
            liveVideoView.reset();
        }
        super.reload();
    }

    /**
     * 发送评分
     */
    @Override
    public void sendScore(int target, int count, int type, String remark, Callback callback) {
        ModuleConfigHelper helper = getModuleConfigHelper();
        // A null helper lets scoring through; only an explicitly disabled module rejects it.
        if (helper != null && !helper.getModuleEnable(ModuleConfigHelper.KEY_MOD_SCORE_VISIBLE)) {
            if (callback != null)
                callback.failed("评分功能未开启");
            return;
        }
        if (scoreModel == null)
            scoreModel = new ScoreModel();

        scoreModel.sendScore(mToken, target, count, type, remark, callback);
    }

    /**
     * 发送评分
     */
    @Override
    public void sendScore(Map<String, Object> params, Callback callback) {
        ModuleConfigHelper helper = getModuleConfigHelper();
        if (helper != null && !helper.getModuleEnable(ModuleConfigHelper.KEY_MOD_SCORE_VISIBLE)) {
            if (callback != null)
                callback.failed("评分功能未开启");
            return;
        }
        if (scoreModel == null)
            scoreModel = new ScoreModel();

        // Unlike the other overload, the result is routed through SendScoreCallback, which gets
        // access to this room.
        scoreModel.sendScore(mToken, params, new SendScoreCallback(this, callback));
    }

    @Override
    public void setNetwork(int sourceType, NetItem operatorItem, OnSetNetworkCallback callback) {
        if (MtConfig.playType == 1) {
            // The RTC mode offers only the simulated "auto" line, so switching always fails here.
            if (MtConfig.modeType == 7) {
                if (callback != null)
                    callback.onSwitchError("线路切换失败");
                return;
            }

            // 视频播放和共享状态才能切换线路
            if (!videoPlaying && !desktopSharing) {
                if (callback != null) {
                    callback.onSwitchError("vedio is no play");
                }
                return;
            }

            if (operatorItem != null) {
                // The live time handler is reset before the new line is requested.
                LiveTimeHandler.getInstance().reset();
                liveManager.setOperator(mToken, sourceType, operatorItem.getKey(), new NetworkSwitchCallback(this, callback));
            } else {
                if (callback != null) {
                    callback.onSwitchError("NetItem is null ");
                }
            }
        } else if (MtConfig.playType == 3) {
            // 点播时切换线路
            if (liveVideoView != null && liveVideoView instanceof PlaybackVideoViewPresenterImpl) {
                ((PlaybackVideoViewPresenterImpl) liveVideoView).setNetWork(sourceType);
                // On-demand switching reports success at once. If the view is not a playback
                // presenter, the callback is not called.
                if (callback != null)
                    callback.onSwitchSuccess();
            }
        }
    }

    @Override
    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
        // Only stored here; the internal listener registered with the base class forwards events
        // to it.
        videoStatusListener = listener;
    }

    @Override
    public void setVideoConnectListener(VideoConnectListener listener) {
        videoConnectListener = listener;
    }
}
