/*
 * Connects an RTC engine to the SDK's stage model. It fetches an app id and token for a channel,
 * creates the engine on first use, joins the channel, and turns engine callbacks into updates on
 * cached stage users and calls to registered listeners. Users put on stage before the join
 * completes get a blank SurfaceView and are queued; onJoinChannelSuccess sets channelJoined and
 * replays that queue through up(). Audio and video values live on RtcUserEntity objects in
 * userCacher, which both local actions (open, close, switch) and remote callbacks update. init
 * must run before connectRtc so channelId is set.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.rtc.RtcEngineFactory;
import com.zalrerex.rtc.RtcEnginePresenter;
import com.zalrerex.rtc.openlive.config.RtcVideoType;
import com.zalrerex.rtc.openlive.event.RtcEventListener;
import com.zalrerex.rtc.openlive.model.RtcAudioVolumeInfo;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ErrorEvent;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.model.RtcModel;
import com.zalrerex.sdk.rtc.consts.RtcConfig;
import com.zalrerex.sdk.rtc.entity.AudioVolumeEntity;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcUserCacher;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.zalrerex.sdk.rtc.interfaces.OnRtcAudioVolumeListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcErrorListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMediaStatusListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMemberListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.utils.checkNetUtil.CheckNetSpeed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Registered with the engine as its event listener in createEngine, so the engine callbacks below
 * arrive on this object.
 */
public class RtcController implements RtcEventListener {
    private Context context;
    VideoProfile videoProfile;
    RtcEnginePresenter rtcEngine;
    /**
     * Cache of stage users looked up by xid; the media-state callbacks only act on users this
     * cache returns.
     */
    RtcUserCacher userCacher = new RtcUserCacher();
    /**
     * Written only by the string-state onUserMuteVideo overload, and only for the desktop uid.
     */
    private String desktopStreamId;
    private RtcModel rtcModel;
    private String channelId;
    /**
     * When true, leaving or being kicked off stage disconnects from the channel; when false, the
     * engine is switched with switchAudience instead.
     */
    private boolean mixEnabled = false;
    /**
     * Volatile so a write from one thread (join callback, disconnectRtc) is seen by
     * setUpRemoteView and createLocalVideo in another; it decides whether a view is rendered now
     * or queued.
     */
    volatile boolean channelJoined = false;
    private boolean supportRemoteBluetooth = false;
    /**
     * Mirrors the last muteAllRemoteAudio call that reached an engine;
     * onAudioSubscribeStateChanged uses it to choose which state change counts as subscribing.
     */
    private boolean allRemoteAudioMuted = false;
    /**
     * Users whose views were requested before the channel join; drained in onJoinChannelSuccess
     * and cleared in disconnectRtc.
     */
    private ConcurrentLinkedQueue<RtcUserEntity> pendingEntities;
    /**
     * Starts at -1 until a device status is reported; 1 means the device was reported unusable, 0
     * usable, and only 1 changes an entity in up().
     */
    private int cameraStatus = -1;
    private int microphoneStatus = -1;

    public interface OnRtcInitListener {
        void onRtcInitSuccess();

        void onRtcInitFailed();
    }
    /**
     * onJoinChannelSuccess fires only when the joined uid equals the local xid; onDesktopSuccess
     * fires when the first frame from the desktop uid is decoded.
     */
    public interface OnRtcJoinAndFirstFrameListener {
        void onJoinChannelSuccess();

        void onDesktopSuccess();
    }
    OnRtcErrorListener errorListener;
    OnRtcInitListener initListener;
    private OnRtcMemberListener memberListener;
    private OnRtcJoinAndFirstFrameListener joinAndFirstFrameListener;
    private OnRtcAudioVolumeListener audioVolumeListener;
    private OnRtcMediaStatusListener mediaStatusListener;
    private OnRtcStatusListener statusListener;

    /**
     * Error, member and volume listeners are fetched from ListenerManager here; the member
     * listener can be replaced later with setRtcMemberListener.
     */
    public RtcController(Context context) {
        this.context = context;
        bindListeners();
        pendingEntities = new ConcurrentLinkedQueue<>();
    }

    private void bindListeners(){
        // Each id selects one registered listener, which is cast to the expected interface; a
        // listener of another type under that id throws ClassCastException here.
        errorListener = (OnRtcErrorListener) ListenerManager.getInstance().getListener(4099);
        memberListener = (OnRtcMemberListener) ListenerManager.getInstance().getListener(4114);
        audioVolumeListener = (OnRtcAudioVolumeListener) ListenerManager.getInstance().getListener(4120);
    }

    private void updateApplyStatus(int status) {
        RtcInfoRepository.getInstance().setUserApplyStatus(status);
    }

    /**
     * Asynchronous: the credential request returns at once, and the engine is created and joined
     * inside the callback.
     */
    private void joinRtcChannel(RtcUserEntity user) {
        if (null == rtcModel) {
            rtcModel = new RtcModel();
        }

        // A missing response, one that is not ok, or one with an empty appid does nothing, so no
        // engine is created.
        rtcModel.initRtcData(channelId, responseData -> {
            if (null != responseData && responseData.isOk()) {
                String appId = responseData.getJson().optString("appid", "");
                if (TextUtils.isEmpty(appId)) {
                    return;
                }

                // The engine is created before the token is checked, so a response with an appid
                // but no token leaves an engine in place without joining.
                createEngine(appId);
                String token = responseData.getJson().optString("token");
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                if (rtcEngine != null) {
                    rtcEngine.joinVideoChannel(token, channelId, user.getXid());
                }
            }
        });
    }

    /**
     * Creates the engine once; later calls with another appId keep the existing engine until
     * release sets rtcEngine back to null.
     */
    private void createEngine(String appId) {
        if (rtcEngine == null) {
            rtcEngine = new RtcEnginePresenter(RtcEngineFactory.create(context, appId));
            rtcEngine.setRtcEventListener(this);
        }
    }

    /**
     * Called from up() so a camera reported unusable overrides the video value the entity arrived
     * with; a status of 0 or -1 leaves it as is.
     */
    private void applyCameraStatus(RtcUserEntity entity) {
        if (cameraStatus == 1) {
            entity.setVideo(10);
        }
    }

    private void applyMicrophoneStatus(RtcUserEntity entity) {
        if (microphoneStatus == 1) {
            entity.setAudio(10);
        }
    }

    /**
     * True when the repository holds 2, the value createLocalVideo stores for the local user; down
     * and kicked store 0.
     */
    private boolean isApplyStatusApproved() {
        return 2 == RtcInfoRepository.getInstance().getUserApplyStatus();
    }

    /**
     * Returns null without an engine. Before the join it queues the user and returns a blank
     * SurfaceView, and the real view is delivered later through memberListener.onUp from
     * drainPendingEntities.
     */
    private SurfaceView setUpRemoteView(RtcUserEntity user) {
        if (rtcEngine == null) return null;

        if (channelJoined) {
            return rtcEngine.setUpVideo(user.getXid(), RtcVideoType.VIDEO_REMOTE);
        } else {
            pendingEntities.add(user);
            return new SurfaceView(context);
        }
    }

    /**
     * Replays view requests queued before the join; each user goes back through up() and the
     * resulting view is handed to memberListener.onUp.
     */
    final void drainPendingEntities() {
        if (this.pendingEntities == null || this.pendingEntities.isEmpty())
            return;

        // 只处理当前已排队的用户，up() 可能会再次入队
        int count = pendingEntities.size();
        // Example: with three users queued, exactly three polls run; a user re-added during the
        // loop waits for the next drain.
        for (int i = 0; i < count; i++) {
            RtcUserEntity tmp = pendingEntities.poll();
            if (tmp != null) {
                // The entity's own isMe flag picks the path in up(): local preview through
                // createLocalVideo or a remote view through setUpRemoteView.
                SurfaceView surfaceView = up(tmp.isMe(), tmp);
                if (memberListener != null) {
                    memberListener.onUp(tmp, surfaceView);
                }
            }
        }
    }

    /**
     * 加入rtc频道
     *
     * @param user 对应的用户
     */
    public void connectRtc(RtcUserEntity user) {
        // Only starts the credential request; a successful join is reported later in
        // onJoinChannelSuccess.
        joinRtcChannel(user);
    }

    /**
     * Clearing the flag first makes any later view request queue instead of render; queued users
     * are dropped, and the engine object stays for a later join.
     */
    public void disconnectRtc() {
        channelJoined = false;
        pendingEntities.clear();
        if (null == rtcEngine) {
            return;
        }
        rtcEngine.leaveChannel();
    }

    /**
     * rtc用户下台
     */
    public void down(boolean isMe, RtcUserEntity user) {
        // A null user is ignored. For a remote user only the cache entry is removed; for the local
        // user the apply status is reset to 0 and the connection ends in mix mode or the engine
        // switches role otherwise.
        if (user != null) {
            ZalreRexLogger.i("下讲台");
            //从已上台列表中移除
            removeUpUserEntity(user.getXid());
            if (isMe) {
                updateApplyStatus(0);
                if (mixEnabled) {
                    //mix模式下，下台后，退出音视频房间
                    disconnectRtc();
                } else {
                    switchAudience();
                }
            }
        }
    }

    /**
     * 是否是混流模式
     *
     * @return
     */
    public boolean getIsMix() {
        return mixEnabled;
    }

    public RtcUserEntity getUpUserEntity(int xid) {
        return userCacher.getUpUserEntity(xid);
    }

    public void init(String channelId, VideoProfile videoProfile) {
        this.channelId = channelId;
        this.videoProfile = videoProfile;
    }

    /**
     * 被踢下讲台
     *
     * @param entity
     */
    public void kicked(boolean isMe, RtcUserEntity entity) {
        // Same flow as down(); the log line runs even when entity is null.
        ZalreRexLogger.i("被下讲台");
        if (entity != null) {
            removeUpUserEntity(entity.getXid());
            if (isMe) {
                updateApplyStatus(0);
                if (mixEnabled) {
                    //mix模式下，下台后，退出音视频房间
                    disconnectRtc();
                } else {
                    switchAudience();
                }
            }
        }
    }

    /**
     * 是否开启所有远端用户的音频
     *
     * @param enabled true：取消订阅所有远端用户的音频流。false：订阅所有远端用户的音频流，默认值。
     */
    public void muteAllRemoteAudio(boolean enabled) {
        // With no engine the flag is not stored either, so a call made before the engine exists
        // does not affect later subscribe-state handling.
        if (rtcEngine == null)
            return;

        this.allRemoteAudioMuted = enabled;
        rtcEngine.muteAllRemoteAudio(enabled);
    }

    /**
     * uid 0 never counts as the desktop, whatever DESKTOP_ID holds.
     */
    private boolean isDesktopId(int uid) {
        return uid != 0 && uid == RtcConfig.DESKTOP_ID;
    }

    /**
     * 音频订阅状态改变通知回调。订阅状态是指订阅远端用户的状态，由本地调用
     *
     * @param uid      远端用户的用户 ID。
     * @param oldState 原来的订阅状态
     * @param newState 当前的订阅状态
     */

    @Override
    public void onAudioSubscribeStateChanged(int uid, int oldState, int newState) {
        // Only users in the stage cache are handled; changes for any other uid are ignored.
        RtcUserEntity entity = userCacher.getUpUserEntity(uid);
        if (null != entity) {
            boolean isUnsub2Sub = false;
            boolean isSub2Unsub = false;

            // 全量关停远端音频时，按另一组状态变化判断
            if (allRemoteAudioMuted) {
                // Example: with all remote audio muted, 0 to 2 counts as subscribing; otherwise 2
                // to 3 does. 2 to 1 counts as unsubscribing either way.
                isUnsub2Sub = oldState == 0 && newState == 2;
            } else {
                isUnsub2Sub = oldState == 2 && newState == 3;
            }
            isSub2Unsub = oldState == 2 && newState == 1;

            if (isUnsub2Sub) {
                // On subscribe the server audio value decides: 0 or 10 is copied to the display
                // value and reported as close, anything else sets 11 and reports open. In the
                // close branch the value is copied only when a media listener is set.
                if (entity.getServerAudio() == 0 || entity.getServerAudio() == 10) {
                    if (mediaStatusListener != null) {
                        entity.setAudio(entity.getServerAudio());
                        mediaStatusListener.onAudioClose(entity);
                    }
                } else {
                    entity.setAudio(11);
                    if (mediaStatusListener != null) {
                        mediaStatusListener.onAudioOpen(entity);
                    }
                }
            } else if (isSub2Unsub) {
                // The display value is set to 10 even when no media listener is registered.
                entity.setAudio(10);
                if (mediaStatusListener != null) {
                    mediaStatusListener.onAudioClose(entity);
                }
            }
        }
    }

    @Override
    public void onAudioVolumeIndication(int totalVolume, RtcAudioVolumeInfo[] volume) {
        if (audioVolumeListener != null && volume != null) {
            List<AudioVolumeEntity> volumeEntities = new ArrayList<>();
            AudioVolumeEntity entity;
            for (RtcAudioVolumeInfo info : volume) {
                entity = new AudioVolumeEntity();
                entity.uid = info.uid == 0 ? Integer.parseInt(MtConfig.xid) : info.uid;
                entity.totalVolume = totalVolume;
                entity.volume = info.volume;
                volumeEntities.add(entity);
            }
            audioVolumeListener.onVolumnIndication(volumeEntities);
        }
    }

    @Override
    public void onConnectionInterrupted() {
        if (statusListener != null) {
            statusListener.onConnectionInterrupted();
        }
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onError(int err) {
        if (errorListener != null) {
            // The listener gets the raw code along with the result of ErrorEvent.contains for it.
            errorListener.onError(err, ErrorEvent.contains(err));
        }
    }

    @Override
    public void onFirstLocalVideoFrame() {

    }

    /**
     * 远程视频解码回调
     *
     * @param uid
     */

    @Override
    public void onFirstRemoteVideoDecoded(int uid) {
        // Only the desktop uid triggers a callback; first frames from other users are ignored
        // here.
        if (isDesktopId(uid)) {
            if (joinAndFirstFrameListener != null) {
                joinAndFirstFrameListener.onDesktopSuccess();
            }
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Must come before the drain so up() and setUpRemoteView render real views instead of
        // queuing the users again.
        channelJoined = true;
        drainPendingEntities();
        if (joinAndFirstFrameListener != null) {
            // An empty local xid skips the callback; otherwise the uid must equal the parsed xid.
            if (!TextUtils.isEmpty(MtConfig.xid) && uid == Integer.parseInt(MtConfig.xid)) {
                joinAndFirstFrameListener.onJoinChannelSuccess();
            }
        }
    }

    @Override
    public void onNetworkQuality(int rtcQuality) {
        // The quality value is stored for CheckNetSpeed and not reported to any listener here.
        CheckNetSpeed.getInstance().setRtcNetWorkQuality(rtcQuality);
    }

    @Override
    public void onRejoinChannelSuccess() {
        if (statusListener != null) {
            statusListener.onReConnectSuccess();
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int error) {
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int error) {
    }

    @Override
    public void onStreamPublish(int errCode) {
    }

    /**
     * 远程用户加入
     *
     * @param uid     从服务端获取的远端用户的用户ID
     * @param elapsed
     */

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // The desktop uid is skipped. Other joins are recorded in the cache, and a user already on
        // stage gets a remote view reported through onUp.
        if (!isDesktopId(uid)) {
            userCacher.rtcUserJoined(uid);
            if (userCacher.isUserUp(uid)) {
                RtcUserEntity upUserEntity = userCacher.getUpUserEntity(uid);
                if (upUserEntity != null) {
                    SurfaceView localVideoView = setUpRemoteView(upUserEntity);
                    // Before the join setUpRemoteView returns a blank view, so onUp can fire here
                    // and again from drainPendingEntities for the same user.
                    if (memberListener != null && upUserEntity != null && localVideoView != null) {
                        memberListener.onUp(upUserEntity, localVideoView);
                    }
                }
            }
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        // Muted sets 10 and reports close; unmuted follows the server audio value, reporting close
        // for 0 or 10 and open with 11 otherwise, as in onAudioSubscribeStateChanged.
        RtcUserEntity entity = userCacher.getUpUserEntity(uid);
        if (entity != null) {
            if (muted) {
                entity.setAudio(10);
                if (mediaStatusListener != null) {
                    mediaStatusListener.onAudioClose(entity);
                }
            } else {
                if (entity.getServerAudio() == 0 || entity.getServerAudio() == 10) {
                    if (mediaStatusListener != null) {
                        entity.setAudio(entity.getServerAudio());
                        mediaStatusListener.onAudioClose(entity);
                    }
                } else {
                    entity.setAudio(11);
                    if (mediaStatusListener != null) {
                        mediaStatusListener.onAudioOpen(entity);
                    }
                }
            }
        }
    }

    /**
     * 仅记录桌面流的状态
     *
     * @param uid
     * @param state
     * @param muted
     */
    @Override
    public void onUserMuteVideo(int uid, String state, boolean muted) {
        // The desktop state string is kept; the boolean overload below handles stage users.
        if (isDesktopId(uid)) {
            this.desktopStreamId = state;
        }
    }

    /**
     * 窗口静音回调，取流
     *
     * @param uid：用户usid
     */
    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        // Muted sets 10 and re-requests the remote view so the listener redraws through onUpdate.
        // Unmuted with server video 0 or 10 reports close without a new view; any other server
        // value sets 11 and delivers a new view.
        RtcUserEntity entity = userCacher.getUpUserEntity(uid);
        if (entity != null) {
            if (muted) {
                entity.setVideo(10);
                SurfaceView localVideoView = setUpRemoteView(entity);
                if (memberListener != null && entity != null && localVideoView != null) {
                    memberListener.onUpdate(entity, localVideoView);
                }
            } else {
                if (entity.getServerVideo() == 0 || entity.getServerVideo() == 10) {
                    //视频off，直接把原视频状态赋值给显示状态
                    if (mediaStatusListener != null) {
                        entity.setVideo(entity.getServerVideo());
                        mediaStatusListener.onVideoClose(entity);
                    }
                } else {
                    entity.setVideo(11);
                    SurfaceView localVideoView = setUpRemoteView(entity);
                    if (memberListener != null && entity != null && localVideoView != null) {
                        memberListener.onUpdate(entity, localVideoView);
                    }
                }

            }
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // Always true here, since userCacher is created with the object and never reassigned in
        // this class.
        if (null != userCacher) {
            userCacher.rtcUserOffline(uid);
        }

        if (MtConfig.isLiving && memberListener != null) {
            // 直播过程中
            boolean isContain = userCacher.contains(uid);
            if (isContain) {
                memberListener.onOffline(userCacher.getUpUserEntity(uid), reason);
            }
        }
    }

    /**
     * 远端用户视频状态变化回调
     *
     * @param uid      发生视频变更的用户
     * @param oldState 前置状态
     * @param newState 当前状态
     */
    @Override
    public void onVideoSubscribeStateChanged(int uid, int oldState, int newState) {
        RtcUserEntity entity = userCacher.getUpUserEntity(uid);
        if (null != entity) {
            boolean isUnsub2Sub = false;
            boolean isSub2Unsub = false;

            // Example: 2 to 3 is subscribing; 0 to 2 or 2 to 1 is unsubscribing. Unlike audio, the
            // global mute flag plays no part here.
            isUnsub2Sub = (oldState == 2 && newState == 3);
            isSub2Unsub = (oldState == 0 && newState == 2)
                    || (oldState == 2 && newState == 1);


            if (isUnsub2Sub) {
                // Server video 0 or 10 is copied to the display value and reported as close only
                // when a media listener exists; otherwise 11 is set and a fresh remote view is
                // delivered.
                if (entity.getServerVideo() == 0 || entity.getServerVideo() == 10) {
                    if (mediaStatusListener != null) {
                        entity.setVideo(entity.getServerVideo());
                        mediaStatusListener.onVideoClose(entity);
                    }
                } else {
                    entity.setVideo(11);
                    SurfaceView localVideoView = setUpRemoteView(entity);
                    if (memberListener != null && entity != null && localVideoView != null) {
                        memberListener.onUpdate(entity, localVideoView);
                    }
                }
            } else if (isSub2Unsub) {
                // 先赋值, 渲染需要判断状态
                entity.setVideo(10);
                SurfaceView localVideoView = setUpRemoteView(entity);
                if (memberListener != null && entity != null && localVideoView != null) {
                    memberListener.onUpdate(entity, localVideoView);
                }
            }
        }
    }

    @Override
    public void onWarning(int warn) {

    }

    /**
     * 打开音频
     *
     * @param uid
     * @param isSelf
     * @param pushingStatus
     * @return
     */
    public RtcUserEntity openAudio(int uid, boolean isSelf, final int pushingStatus) {

        // Returns null unless the uid is on stage or the call is for the local user. Only the
        // local case unmutes the engine's local stream; the cache stores pushingStatus as given in
        // both cases.
        boolean isUp = userCacher.isUserUp(uid);
        if (isUp || isSelf) {
            if (isSelf) {
                if (rtcEngine != null) {
                    rtcEngine.muteLocalAudioStream(false);
                }
            }
            return userCacher.updateAudio(uid, pushingStatus);
        } else {
            return null;
        }
    }

    public RtcUserEntity openVideo(int uid, boolean isSelf, final int pushingStatus) {
        // Same rule as openAudio, but the local case turns local video on in the engine.
        boolean isUp = userCacher.isUserUp(uid);
        if (isUp || isSelf) {
            if (isSelf) {
                if (rtcEngine != null) {
                    rtcEngine.enableLocalVideo(true);
                }
            }
            return userCacher.updateVideo(uid, pushingStatus);
        } else {
            return null;
        }
    }

    public void release() {
        // reset runs while the engine still exists so leaveChannel can reach it; listeners are
        // then dropped, and the engine is released and nulled so createEngine would build a fresh
        // one.
        if (rtcModel != null) {
            rtcModel.dispose();
        }
        reset();
        joinAndFirstFrameListener = null;
        initListener = null;
        errorListener = null;
        audioVolumeListener = null;
        memberListener = null;
        statusListener = null;
        if (rtcEngine != null) {
            rtcEngine.release();
            rtcEngine = null;
        }
        mediaStatusListener = null;
    }

    /**
     * 从已上台列表中移除
     *
     * @param xid
     * @return
     */
    public RtcUserEntity removeUpUserEntity(int xid) {
        // Returns whatever entity the cache removed for this xid.
        return userCacher.removeUpUser(xid);
    }

    public void reset() {
        // Clears every cached user, then leaves the channel; the engine object is kept.
        clearRtcUpUserCache();
        disconnectRtc();
    }

    public void rtcUpUserListClear() {
        // Calls clearRtcUpUser, unlike clearRtcUpUserCache, which calls clearAll.
        if (userCacher != null) {
            userCacher.clearRtcUpUser();
        }
    }

    public void setBeauty(boolean enabled, int strengthy) {
        if (rtcEngine == null)
            return;

        rtcEngine.setBeauty(enabled, strengthy);
    }

    public void setCameraDeviceStatus(boolean isCanUse) {
        // Example: isCanUse false stores 1, so later up() calls force video to 10, and an approved
        // local user already cached is set to 10 at once. Passing true only stores 0 and does not
        // restore the video value.
        cameraStatus = !isCanUse ? 1 : 0;
        if (isApplyStatusApproved()) {
            // Parses MtConfig.xid as an int; a non-numeric xid throws here.
            RtcUserEntity userEntity = getUpUserEntity(Integer.parseInt(MtConfig.xid));
            if (userEntity != null && !isCanUse) {
                userEntity.setVideo(10);
            }
        }
    }

    public void setIsMix(boolean isMix) {
        mixEnabled = isMix;
    }

    public void setOnRtcInitListener(OnRtcInitListener listener) {
        this.initListener = listener;
    }

    public void setOnRtcJoinAndFirstFrameListener(OnRtcJoinAndFirstFrameListener listener) {
        this.joinAndFirstFrameListener = listener;
    }

    public void setOnRtcMediaStatusListener(OnRtcMediaStatusListener listener) {
        this.mediaStatusListener = listener;
    }

    public void setOnRtcStatusListener(OnRtcStatusListener listener) {
        this.statusListener = listener;
    }

    public void setRtcMemberListener(OnRtcMemberListener listener) {
        this.memberListener = listener;
    }

    @Deprecated
    public void setIsSupportRemoteBluebooth(boolean isSupport) {
        supportRemoteBluetooth = isSupport;
    }

    public void setLocalVideoMirrorMode(int mode) {
        if (rtcEngine != null) {
            // Applies only when the local user is in the stage cache; that entity's current audio
            // and video flags are passed along with the mode.
            RtcUserEntity entity = userCacher.getUpUserEntity(Integer.parseInt(MtConfig.xid));
            if (entity != null) {
                rtcEngine.setLocalVideoMirrorMode(entity.getXid(), entity.isAudioOpen(), entity.isVideoOpen(), mode);
            }
        }
    }

    /**
     * 设置麦克风权限状态，false-权限被禁止
     *
     * @param isCanUse
     */
    public void setMicroPhoneDeviceStatus(boolean isCanUse) {
        // Same rule as setCameraDeviceStatus, applied to audio: 1 forces the audio value to 10 in
        // up() and on an approved local user.
        microphoneStatus = !isCanUse ? 1 : 0;
        if (isApplyStatusApproved()) {
            RtcUserEntity userEntity = getUpUserEntity(Integer.parseInt(MtConfig.xid));
            if (userEntity != null && !isCanUse) {
                userEntity.setAudio(10);
            }
        }
    }

    /**
     * 调节本端播放声音的大小
     *
     * @param volume
     */
    public void adjustPlaybackSignalVolume(int volume) {
    }

    public void updateScore(int xid, int score) {
        // Delegated to the cache.
        userCacher.updateScore(xid, score);
    }

    public RtcUserEntity updateDrawPower(int xid, int status) {
        return userCacher.updateDrawPower(xid, status);
    }

    public void addZhuboEntity(RtcUserEntity entity) {
        // A null entity is ignored; the check on userCacher can never fail here.
        if (userCacher == null || entity == null)
            return;
        userCacher.addZhuboEntity(entity);
    }

    public void addUpUserEntity(RtcUserEntity entity) {
        // up() calls this before checking the engine, so a user is cached as on stage even when no
        // view can be made.
        if (userCacher == null || entity == null)
            return;
        userCacher.addUpUser(entity);
    }

    public void addUpUserMap(Map<Integer, RtcUserEntity> userMap) {
        if (userCacher == null || userMap == null)
            return;
        userCacher.addUpUserMap(userMap);
    }

    public void clearRtcUpUserCache() {
        if (userCacher != null) {
            userCacher.clearAll();
        }
    }

    public RtcUserEntity closeAudio(int xid, boolean isSelf, final int pushingStatus) {
        // Mirror of openAudio: the local case mutes the engine's local stream, and the cache
        // stores pushingStatus.
        boolean isUp = userCacher.isUserUp(xid);
        if (isUp || isSelf) {
            if (isSelf) {
                if (rtcEngine != null) {
                    rtcEngine.muteLocalAudioStream(true);
                }
            }
            return userCacher.updateAudio(xid, pushingStatus);
        } else {
            return null;
        }
    }

    public RtcUserEntity closeVideo(int xid, boolean isSelf, final int pushingStatus) {
        // Mirror of openVideo: the local case turns local video off in the engine.
        boolean isUp = userCacher.isUserUp(xid);
        if (isUp || isSelf) {
            if (isSelf) {
                if (rtcEngine != null) {
                    rtcEngine.enableLocalVideo(false);
                }
            }
            return userCacher.updateVideo(xid, pushingStatus);
        } else {
            return null;
        }
    }

    public RtcUserEntity switchAudio(boolean isOpenAudio) {
        // The engine change and the cache update are independent; with no engine the cached value
        // still changes. The cache stores 11 for open and 10 for closed under the parsed local
        // xid.
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(!isOpenAudio);
        }
        return userCacher != null ? userCacher.updateAudio(Integer.parseInt(MtConfig.xid), isOpenAudio ? 11 : 10) : null;
    }

    public RtcUserEntity switchVideo(boolean isOpenVideo) {
        // Same pattern as switchAudio, using enableLocalVideo and the video value.
        if (rtcEngine != null) {
            rtcEngine.enableLocalVideo(isOpenVideo);
        }
        return userCacher != null ? userCacher.updateVideo(Integer.parseInt(MtConfig.xid), isOpenVideo ? 11 : 10) : null;
    }

    public void switchCamera() {
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.switchCamera();
    }

    public void switchAudience() {
        if (rtcEngine != null) {
            // Used when leaving stage outside mix mode; createLocalVideo passes 2 to the same call
            // when going on stage after the join.
            rtcEngine.configEngine(3);
        }
    }

    /**
     * 上台
     *
     * @param isMe        上台用户是否是自己
     * @param rtcUserInfo
     * @return
     */
    public SurfaceView up(boolean isMe, RtcUserEntity rtcUserInfo) {

        // The user is cached before the engine check, so with no engine they still count as on
        // stage and null is returned. Device overrides run next; then the local user gets a
        // preview, and a remote user a view only if the cache reports them as up.
        SurfaceView localVideoView = null;
        if (rtcUserInfo == null)
            return localVideoView;

        ZalreRexLogger.i("上讲台");
        //加入到已上台列表中
        addUpUserEntity(rtcUserInfo);

        if (null == rtcEngine) {
            return localVideoView;
        }

        applyCameraStatus(rtcUserInfo);
        applyMicrophoneStatus(rtcUserInfo);
        if (isMe) {
            localVideoView = createLocalVideo(rtcUserInfo);
        } else {
            // isUserUp is checked again after addUpUserEntity, so the result rests on the cache's
            // own rules for adding.
            if (userCacher.isUserUp(rtcUserInfo.getXid())) {
                localVideoView = setUpRemoteView(rtcUserInfo);
            }
        }
        return localVideoView;
    }

    /**
     * 生成本地视频，未加入频道时先排队
     *
     * @param rtcUserInfo
     * @return
     */
    public SurfaceView createLocalVideo(RtcUserEntity rtcUserInfo) {
        if (rtcUserInfo == null) {
            return null;
        }
        // Stored before the engine check, so even without an engine the local user counts as
        // approved for the device-status setters.
        updateApplyStatus(2);

        if (null == rtcEngine) {
            return null;
        }

        // Before the join the user is queued and a blank SurfaceView returned;
        // drainPendingEntities later sends the user through up() again, arriving here with
        // channelJoined true.
        if (channelJoined) {
            rtcEngine.configEngine(2);
            return rtcEngine.createLocalVideo(rtcUserInfo.getXid(), rtcUserInfo.isAudioOpen(),
                    rtcUserInfo.isVideoOpen());
        } else {
            pendingEntities.add(rtcUserInfo);
            return new SurfaceView(context);
        }
    }

    /**
     * 创建桌面视频
     *
     * @return
     */
    public View createDesktopVideo() {
        if (null == rtcEngine) {
            return null;
        }
        ZalreRexLogger.i("创建桌面视频");
        // Uses the fixed desktop id; the first decoded frame for that id later triggers
        // onDesktopSuccess.
        return rtcEngine.startDesktop(RtcConfig.DESKTOP_ID);
    }

    /**
     * 停止分享桌面
     */
    public void stopDesktopVideo() {
        if (null == rtcEngine) {
            return;
        }
        // Returns quietly without an engine; otherwise stops the stream for the same fixed desktop
        // id.
        rtcEngine.stopDesktop(RtcConfig.DESKTOP_ID);
    }
}
