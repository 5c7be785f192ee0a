package com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.zalrerex.cloudlive.rtclive.base.BaseViewModel;
import com.zalrerex.cloudlive.rtclive.common.FullScreenHelper;
import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.RtcSettings;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.OnMultiMediaStatusChangeListener;
import com.zalrerex.sdk.event.LiveInListener;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.RollEntity;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.SignEndEntity;
import com.zalrerex.sdk.module.SignEntity;
import com.zalrerex.sdk.module.VoteEntity;
import com.zalrerex.sdk.module.VotePubEntity;
import com.zalrerex.sdk.presenter.MultiMediaViewPresenter;
import com.zalrerex.sdk.rtc.RtcPresenter;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMemberListener;
import com.zalrerex.sdk.rtc.interfaces.OnWhiteboardPowerListener;
import com.zalrerex.whiteboard.presenter.draw.IWhiteBoardOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * The RTC room's view model: it initialises the live SDK with the screen's containers, joins the
 * room's RTC channel once the room is launched, keeps the list of members on stage and tells the
 * screen what the room does as {@link com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent}s.
 */
public class BaseLiveRtcViewModel extends BaseViewModel implements LiveInListener, HtDispatchChatMessageListener,
        HtVoteListener, HtDispatchSignListener, HtDispatchRollAnnounceListener, OnRtcMemberListener, OnWhiteboardPowerListener {
    public static final int EVENT_LAUNCH = 1;
    public static final int EVENT_INIT_FAIL = 2;
    public static final int EVENT_LIVE_START = 3;
    public static final int EVENT_LIVE_STOP = 4;
    public static final int EVENT_FORCE_OUT = 5;
    public static final int EVENT_KICK = 6;
    public static final int EVENT_CHAT = 7;
    public static final int EVENT_VOTE_START = 8;
    public static final int EVENT_VOTE_STOP = 9;
    /** The viewer went on or off stage (object: true when on). */
    public static final int EVENT_UP = 10;
    public static final int EVENT_SIGN_START = 11;
    public static final int EVENT_SIGN_END = 12;
    public static final int EVENT_ROLL = 13;
    /** The viewer's draw power (object: true when granted). */
    public static final int EVENT_DRAW_POWER = 102;

    /** Told each second while the room is live: how long it has been live, in seconds. */
    public interface OnTimeListener {
        void onLiveTime(long time);
    }

    /** The video list's changes, told to the adapter that shows the list. */
    public interface OnVideoDataChangeListener {
        void updateItemOfPart(int startIndex, int itemCount);

        void notifyItemRangeChanged(int positionStart, int itemCount);

        void notifyItemRemoved(int position, int count);

        void notifyDataSetChanged();
    }

    protected final HtSdk sdk = HtSdk.getInstance();
    protected final List<VideoStatusData> videoList = new ArrayList<>();
    protected RtcPresenter rtcPresenter;
    private OnVideoDataChangeListener videoDataChangeListener;
    private Activity activity;
    private ViewGroup videoContainer;
    private ViewGroup whiteboardContainer;
    private ViewGroup desktopContainer;
    private FullScreenHelper fullScreenHelper;
    private MultiMediaViewPresenter multiMediaViewPresenter;
    /** The member whose video is full screen, -1: none. */
    private int fullScreenXId = -1;
    /** Whether the video and the whiteboard have swapped containers. */
    private boolean exchanged;
    private boolean initialized;
    private boolean up;
    private boolean drawEnable;
    /** The pen as the draw panel sets it; erasing remembers the draw type to go back to. */
    public static final int DEFAULT_DRAW_TYPE = 3;
    public static final int DRAW_TYPE_ERASER = 5;
    public static final int DEFAULT_PAINT_COLOR = 0xFFF34747;
    public static final int DEFAULT_STROKE_WIDTH = 4;
    /** The beauty filter's strength when the settings turn it on. */
    private static final int BEAUTY_STRENGTH = 5;
    private int drawType = DEFAULT_DRAW_TYPE;
    private int lastDrawType = DEFAULT_DRAW_TYPE;
    private int paintColor = DEFAULT_PAINT_COLOR;
    private int strokeWidth = DEFAULT_STROKE_WIDTH;
    /** The room status as the mode fragments follow it: 1 waiting, 2 live, 3 ended. */
    protected final MutableLiveData<ViewModelEvent> liveStatusLiveData = new MutableLiveData<>();
    /** The stage: 10 RTC opened, 11 closed, 13 the viewer is on stage. */
    protected final MutableLiveData<ViewModelEvent> rtcStatusLiveData = new MutableLiveData<>();
    /** A tap on the room's main area (shows or hides the bars). */
    protected final MutableLiveData<ViewModelEvent> liveModeClickLiveData = new MutableLiveData<>();
    private final RtcSettings settings = new RtcSettings();

    /**
     * Starts the room from its token with the whiteboard and video containers. Once per view model:
     * a later call (a subclass's screen may call it before its parent does) changes nothing.
     */
    public void initSdk(String token, ViewGroup whiteboardContainer, ViewGroup videoContainer, TFMode mode) {
        initSdk((Activity) videoContainer.getContext(), token, whiteboardContainer, videoContainer, mode);
    }

    /** The same for a screen without a video container (its videos are all on stage). */
    protected void initSdk(Activity activity, String token, ViewGroup whiteboardContainer, ViewGroup videoContainer, TFMode mode) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.activity = activity;
        this.videoContainer = videoContainer;
        this.whiteboardContainer = whiteboardContainer;
        fullScreenHelper = new FullScreenHelper(activity, 16f / 9f);
        sdk.init(activity, videoContainer, whiteboardContainer, token, mode);
        sdk.setLiveListener(this);
        sdk.setHtDispatchChatMessageListener(this);
        sdk.setHtVoteListener(this);
        sdk.setHtDispatchSignListener(this);
        sdk.setHtDispatchRollAnnounceListener(this);
        sdk.onResume();
    }

    public MutableLiveData<ViewModelEvent> getliveStatusLiveData() {
        return liveStatusLiveData;
    }

    public MutableLiveData<ViewModelEvent> getRtcStatusLiveData() {
        return rtcStatusLiveData;
    }

    public MutableLiveData<ViewModelEvent> getLiveModeClickLiveData() {
        return liveModeClickLiveData;
    }

    /** The viewer's settings in this room. */
    public RtcSettings getSettings() {
        return settings;
    }

    public void setLiveModeClick() {
        liveModeClickLiveData.setValue(new ViewModelEvent(0, null));
    }

    /** Enters the room again (after the permissions were granted, or by the refresh button). */
    public void reload() {
        sdk.reload();
    }

    /** The viewer's camera and microphone on stage; false when the viewer isn't on stage. */
    public boolean switchVideo(boolean open) {
        return rtcPresenter != null && up && rtcPresenter.switchVideo(open) != null;
    }

    public boolean switchAudio(boolean open) {
        return rtcPresenter != null && up && rtcPresenter.switchAudio(open) != null;
    }

    /** The viewer's own video mirrored or not, on stage. */
    public void setMirror(boolean on) {
        if (rtcPresenter != null && up) rtcPresenter.getController().setLocalVideoMirrorMode(on ? 1 : 2);
    }

    /** The beauty filter on the viewer's camera, on stage. */
    public void setBeauty(boolean on) {
        if (rtcPresenter != null && up) rtcPresenter.getController().setBeauty(on, BEAUTY_STRENGTH);
    }

    /** The room's sound on or off (the members on stage muted). */
    public void setSpeakerOn(boolean on) {
        if (rtcPresenter != null) rtcPresenter.getController().muteAllRemoteAudio(!on);
    }

    public void switchCamera() {
        if (rtcPresenter != null && up) rtcPresenter.switchCamera();
    }

    public FullScreenHelper getFullScreenHelper() {
        return fullScreenHelper;
    }

    public void setFullScreenXId(int xid) {
        fullScreenXId = xid;
    }

    public int getFullScreenXId() {
        return fullScreenXId;
    }

    /** The shared desktop shows here (kept until the room's RTC side exists). */
    public void setDesktopVideoContainer(ViewGroup container) {
        desktopContainer = container;
        if (rtcPresenter != null) rtcPresenter.setDesktopContainer(container);
    }

    /** The host's media file (audio/video) plays here. */
    public void setMultiMediaViewContainer(ViewGroup container) {
        if (multiMediaViewPresenter == null) multiMediaViewPresenter = new MultiMediaViewPresenter(container.getContext());
        multiMediaViewPresenter.addMultiMediaViewContainer(container);
    }

    public void setOnMultiMediaStatusChangeListener(OnMultiMediaStatusChangeListener listener) {
        ListenerManager.getInstance().setListener(4118, listener);
    }

    /** The camera video and the whiteboard change places (and back on the next call). */
    public void exchangeVideoAndWhiteboard() {
        exchanged = !exchanged;
        sdk.getController().setVideoViewContainer(exchanged ? whiteboardContainer : videoContainer);
        sdk.setWhiteboardViewContainer(exchanged ? videoContainer : whiteboardContainer);
    }

    public boolean isExchanged() {
        return exchanged;
    }

    public void setOnVideoDataChangeListener(OnVideoDataChangeListener listener) {
        videoDataChangeListener = listener;
    }

    public List<VideoStatusData> getVideoList() {
        return videoList;
    }

    public RoomInfo getRoomInfo() {
        return sdk.getRoomInfo();
    }

    public String getLiveTitle() {
        RoomInfo info = sdk.getRoomInfo();
        return info == null ? "" : info.getTitle();
    }

    public boolean isLiving() {
        return sdk.isLiving();
    }

    /** Whether the viewer is on stage. */
    public boolean isUp() {
        return up;
    }

    public boolean isDrawEnable() {
        return drawEnable;
    }

    public void sendChatMessage(String content, Callback<ChatEntity> callback) {
        sdk.sendChatMessage(content, callback);
    }

    // ---- the pen (draw panel) ----

    /** Back to the draw panel's first choices: pen, red, 4. */
    public void setDefaultDrawValue() {
        drawType = DEFAULT_DRAW_TYPE;
        lastDrawType = DEFAULT_DRAW_TYPE;
        paintColor = DEFAULT_PAINT_COLOR;
        strokeWidth = DEFAULT_STROKE_WIDTH;
        handPenOn();
    }

    public void setDrawType(int type) {
        drawType = type;
        lastDrawType = type;
        handPenOn();
    }

    public void setEraser() {
        drawType = DRAW_TYPE_ERASER;
        handPenOn();
    }

    /** Leaves the eraser for the draw type chosen before it. */
    public void setLastDrawType() {
        drawType = lastDrawType;
        handPenOn();
    }

    public void setPaintColor(int color) {
        paintColor = color;
        handPenOn();
    }

    public void setStokeWidth(int width) {
        strokeWidth = width;
        handPenOn();
    }

    /** The pen as chosen goes to the room's whiteboard. */
    private void handPenOn() {
        if (sdk.getController() == null) return;
        IWhiteBoardOperator whiteboard = sdk.getController().getWhiteboardOperator();
        whiteboard.setDrawType(drawType);
        whiteboard.setPaintColor(paintColor);
        whiteboard.setStrokeWidth(strokeWidth);
    }

    public int getDrawType() {
        return drawType;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    // ---- the room ----

    @Override
    public void onLaunch() {
        if (rtcPresenter == null) {
            rtcPresenter = new RtcPresenter(activity, sdk.getController().getWhiteboardPresenter(), this);
            rtcPresenter.init(sdk.getRoomInfo().getRoomId(), sdk.getController().getVideoProfile(), null);
            rtcPresenter.setRtcMemberListener(this);
            if (desktopContainer != null) rtcPresenter.setDesktopContainer(desktopContainer);
        }
        post(EVENT_LAUNCH, sdk.getRoomInfo());
    }

    @Override
    public void onInitFail(String msg) {
        post(EVENT_INIT_FAIL, msg);
    }

    @Override
    public void onLiveStart() {
        post(EVENT_LIVE_START, null);
    }

    @Override
    public void onLiveStop() {
        post(EVENT_LIVE_STOP, null);
    }

    @Override
    public void memberForceout() {
        post(EVENT_FORCE_OUT, null);
    }

    @Override
    public void memberKick() {
        post(EVENT_KICK, null);
    }

    @Override
    public void receiveChatMessage(ChatEntity chat) {
        post(EVENT_CHAT, chat);
    }

    @Override
    public void voteStart(VoteEntity voteEntity) {
        post(EVENT_VOTE_START, voteEntity);
    }

    @Override
    public void voteStop(VotePubEntity votePubEntity) {
        post(EVENT_VOTE_STOP, votePubEntity);
    }

    @Override
    public void signStart(SignEntity signEntity) {
        post(EVENT_SIGN_START, signEntity);
    }

    @Override
    public void signEnd(SignEndEntity signEndEntity) {
        post(EVENT_SIGN_END, signEndEntity);
    }

    @Override
    public void receiveRollAnnounce(RollEntity rollEntity) {
        post(EVENT_ROLL, rollEntity);
    }

    // ---- the stage ----

    private int indexOf(int xid) {
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getXid() == xid) return i;
        }
        return -1;
    }

    @Override
    public void onUp(RtcUserEntity entity, SurfaceView view) {
        int index = indexOf(entity.getXid());
        if (index >= 0) {
            onUpdate(entity, view);
            return;
        }
        videoList.add(new VideoStatusData(entity, view));
        if (videoDataChangeListener != null) {
            // The lists take a new member as inserted; the speaker mode takes it as a changed range.
            videoDataChangeListener.updateItemOfPart(videoList.size() - 1, 1);
            videoDataChangeListener.notifyItemRangeChanged(videoList.size() - 1, 1);
        }
        if (isMe(entity.getXid())) {
            up = true;
            post(EVENT_UP, true);
        }
    }

    @Override
    public void onUpdate(RtcUserEntity entity, SurfaceView view) {
        int index = indexOf(entity.getXid());
        if (index < 0) return;
        videoList.get(index).setSurfaceView(view);
        if (videoDataChangeListener != null) {
            videoDataChangeListener.notifyItemRangeChanged(index, 1);
        }
    }

    @Override
    public void onOffline(RtcUserEntity entity, int reason) {
        onDown(entity);
    }

    @Override
    public void onDown(RtcUserEntity entity) {
        int index = indexOf(entity.getXid());
        if (index >= 0) {
            videoList.remove(index);
            if (videoDataChangeListener != null) {
                videoDataChangeListener.notifyItemRemoved(index, videoList.size() - index);
            }
        }
        if (isMe(entity.getXid())) {
            up = false;
            post(EVENT_UP, false);
        }
    }

    @Override
    public void onDrawEnable(int xid) {
        boolean mine = isMe(xid);
        if (mine != drawEnable) {
            drawEnable = mine;
            post(EVENT_DRAW_POWER, mine);
        }
    }

    @Override
    public void onDrawDisable(int xid) {
        if (isMe(xid) && drawEnable) {
            drawEnable = false;
            post(EVENT_DRAW_POWER, false);
        }
    }

    private static boolean isMe(int xid) {
        return String.valueOf(xid).equals(MtConfig.xid);
    }

    @Override
    protected void onCleared() {
        if (rtcPresenter != null) {
            rtcPresenter.release();
        }
        if (multiMediaViewPresenter != null) {
            multiMediaViewPresenter.release();
        }
        sdk.release();
        super.onCleared();
    }
}
