/*
 * Runs the mixed-mode live class screen on top of the one-to-many native activity. It starts the
 * SDK with the whiteboard and camera video containers, then reacts to view-model events by
 * switching among four layouts, numbered 0 to 3, and by showing or hiding the video list, the
 * desktop-share layer, the floating camera video and the bottom-bar buttons. Touch handlers let
 * the floating camera video be dragged inside its bounds and double-tapped into fullscreen. The
 * isVideoAndPPTChange flag is shared by the exchange button, the event handler and liveStop, so a
 * swapped video and whiteboard can be undone. List changes reported by the view model are
 * forwarded to the adapter.
 */
package com.zalrerex.cloudlive.rtclive.play.live.mix;

import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;
import com.zalrerex.cloudlive.rtclive.databinding.RtcActivityLiveOtmBinding;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.activity.LiveOneToMultiNativeActivity;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter.OTMVideoAdapter;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.base.BaseDatabindingAdapter;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.DrawPannelManager;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.MultiMediaViewManager;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.LiveOneToMultiViewModel;
import com.zalrerex.cloudlive.rtclive.util.OnDoubleTapListener;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.comon_ui.util.ViewUtil;
import com.zalrerex.sdk.consts.TFMode;

import java.util.Map;

import rx.functions.Action1;

public class LiveMixActivity extends LiveOneToMultiNativeActivity implements BaseLiveRtcViewModel.OnVideoDataChangeListener {
    private OTMVideoAdapter otmVideoAdapter;
    /**
     * True while the camera video and whiteboard are swapped. Each accepted exchange-button tap
     * flips it, and exchage() and liveStop() set it back to false after swapping back.
     */
    private boolean isVideoAndPPTChange = false;
    /**
     * Size of the floating video, read again on every scroll so the drag can be clamped to the
     * current layout.
     */
    private int height;
    private int width;
    /**
     * Bounds that limit the drag. On each scroll they are refilled from viewGroup's global visible
     * rect, or from the local visible rect of the video's parent when viewGroup is null.
     */
    private Rect rect = new Rect();
    /**
     * Passed as the system UI visibility of the score popup's content view.
     */
    private static final int FULL_SCREEN_FLAG = 4870;
    //是否全屏
    private boolean isVideoFull;
    /**
     * When non-null, its global visible rect limits the floating video drag instead of the
     * parent's local rect.
     */
    private ViewGroup viewGroup;
    /**
     * Kept so that liveStart() can dismiss a score popup that is still open.
     */
    private ScorePop scorePop;
    /**
     * Built in initDrawPannelManager(). Both drawVisibility overloads check it for null and do
     * nothing if it is missing.
     */
    protected DrawPannelManager mDrawPannelManager;

    @Override
    protected void initView() {
        super.initView();
        // false selects the line popup type without an arrowhead. Events 202 and 203 switch it to
        // true.
        setLineType(false);
        mDatabinding.rvVideo.setVisibility(View.GONE);
        mDatabinding.whiboardOprator.getRoot().setVisibility(View.VISIBLE);
        mDatabinding.bottomBar.ivFullScreen.setVisibility(View.GONE);
        // The adapter reads the view model's video list, and initDrawPannelManager() takes
        // baseViewModel, so both depend on baseViewModel being set at this point.
        initAdapter();
        initMultiMediaViewManager();
        initDrawPannelManager();
    }

    @Override
    protected LiveMixViewModel initViewModel() {
        // The view model is scoped to this activity, so the same instance survives configuration
        // changes and is shared by all the casts to LiveMixViewModel below.
        return ViewModelProviders.of(this).get(LiveMixViewModel.class);
    }

    @Override
    protected void initChatInputManager() {
        super.initChatInputManager();
        otmChatInputManager.setRtcMode(TFMode.LIVE_MIX);
    }

    @Override
    protected void initData() {
        // The token comes from the intent extra "token". initSdk gets it together with the
        // whiteboard container, the camera layout and the mode before super.initData() runs.
        accessToken = getIntent().getStringExtra("token");
        baseViewModel.initSdk(accessToken, mDatabinding.whiboardOprator.whiteboardFl, videoLayout(), mode());
        super.initData();
        // The desktop and multimedia containers and both listeners are attached only after the SDK
        // is initialised.
        baseViewModel.setDesktopVideoContainer(mDatabinding.whiboardOprator.flDesktopLayout);
        baseViewModel.setMultiMediaViewContainer(mDatabinding.whiboardOprator.multimediaLayout.flMultiMedia);
        baseViewModel.setOnVideoDataChangeListener(this);
        // multiMediaViewManager was created in initMultiMediaViewManager() during initView(), and
        // it is registered here as the view model's multimedia status listener.
        baseViewModel.setOnMultiMediaStatusChangeListener(multiMediaViewManager);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // A double tap inverts the camera-fullscreen flag stored in the view model and passes the
        // new value to the fullscreen helper for the video's parent.
        mDatabinding.flRmtpVideo.setOnTouchListener(new OnDoubleTapListener(this) {
            @Override
            public void onDoubleTap(View view, MotionEvent event) {
                LiveMixViewModel liveViewModel = (LiveMixViewModel) baseViewModel;
                boolean isCamereVideoFullscreen=liveViewModel.getCamereVideoFullscreen();
                liveViewModel.setCamereVideoFullscreen(!isCamereVideoFullscreen);
                liveViewModel.getFullScreenHelper().toggleVideoFullScreen(mDatabinding.flRmtpVideoParent,!isCamereVideoFullscreen);
            }

            @Override
            public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The drag is ignored while the camera video is fullscreen.
                if(!((LiveMixViewModel) baseViewModel).getCamereVideoFullscreen()){
                    if (viewGroup == null) {
                        if (mDatabinding.flRmtpVideoParent.getParent() == null) {
                            rect = null;
                        } else {
                            ((ViewGroup) mDatabinding.flRmtpVideoParent.getParent()).getLocalVisibleRect(rect);
                        }
                    } else {
                        viewGroup.getGlobalVisibleRect(rect);
                    }
                    width = mDatabinding.flRmtpVideoParent.getWidth();
                    height = mDatabinding.flRmtpVideoParent.getHeight();
                    // The offset from the gesture's start point to its current point is added to
                    // the view's left and top edges.
                    int dx = (int) (e2.getX() - e1.getX());
                    int dy = (int) (e2.getY() - e1.getY());
                    dx = mDatabinding.flRmtpVideoParent.getLeft() + dx;
                    dy = mDatabinding.flRmtpVideoParent.getTop() + dy;
                    // Clamps x to the range 0 to rect.right - width. Example: left 100 and a drag
                    // of 50 give 150. With rect.right 400 and width 300, the maximum is 100, so
                    // the view moves to x = 100.
                    if (dx < 0) {
                        dx = 0;
                    } else if (dx >= rect.right - width) {
                        dx = rect.right - width;
                    }

                    // Clamps y the same way, to the range 0 to rect.bottom - height.
                    if (dy < 0) {
                        dy = 0;
                    } else if (dy >= rect.bottom - height) {
                        dy = rect.bottom - height;
                    }
                    ViewUtil.setViewXY(mDatabinding.flRmtpVideoParent, dx, dy);
                    super.onScroll(e1, e2, distanceX, distanceY);
                }
            }
        });
        // Only works during a live session. It flips the swap flag and the button's selected
        // state, then asks the view model to swap video and whiteboard.
        banFrequentlyClick(mDatabinding.bottomBar.ivExchangeVideoPpt, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!((LiveOneToMultiViewModel) baseViewModel).isLiving()){
                    return;
                }
                isVideoAndPPTChange = !isVideoAndPPTChange;
                boolean isSelected = ivExchangeVideoPpt().isSelected();
                ivExchangeVideoPpt().setSelected(!isSelected);
                ((LiveOneToMultiViewModel) baseViewModel).exchangeVideoAndWhiteboard();
                // The empty-whiteboard placeholder is removed from its current parent first,
                // because Android refuses to add a view that already has a parent.
                ViewGroup parent = (ViewGroup) mDatabinding.whiboardOprator.rlEmptyWhiteboard.rlEmptyWhiteboard.getParent();
                if (parent != null) {
                    parent.removeView(mDatabinding.whiboardOprator.rlEmptyWhiteboard.rlEmptyWhiteboard);
                }
                // If the button was unselected, the views are now swapped, so the placeholder goes
                // to index 0, behind the rest, of the camera container. Otherwise it goes back to
                // the whiteboard parent.
                if (!isSelected) {
                    mDatabinding.flRmtpVideo.addView(mDatabinding.whiboardOprator.rlEmptyWhiteboard.rlEmptyWhiteboard, 0);
                } else {
                    mDatabinding.whiboardOprator.parentViewgroup.addView(mDatabinding.whiboardOprator.rlEmptyWhiteboard.rlEmptyWhiteboard, 0);
                }
            }
        });
        // PPT fullscreen is only allowed while living. fullScreenForPPT() adds its own isUp()
        // check.
        banFrequentlyClick(mDatabinding.bottomBar.ivFullScreen, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(((LiveOneToMultiViewModel) baseViewModel).isLiving()){
                    fullScreenForPPT();
                }
            }
        });
    }

    private void initDrawPannelManager() {
        // The draw panel is built on the root of the right-side operator layout and talks to
        // baseViewModel.
        mDrawPannelManager = new DrawPannelManager((ViewGroup) mDatabinding.rightOpratorRl.getRoot(), baseViewModel);
    }

    private void initMultiMediaViewManager() {
        multiMediaViewManager = new MultiMediaViewManager(mDatabinding.whiboardOprator.multimediaLayout.getRoot());
        multiMediaViewManager.setMediaStatusListener(new MultiMediaViewManager.MediaStatusListener() {
            @Override
            public void onMediaApp(boolean isApp) {
                // Opening app media hides the whiteboard and forces the draw panel to GONE.
                // onMediaApp(false) changes nothing.
                if (isApp) {
                    mDatabinding.whiboardOprator.whiteboardFl.setVisibility(View.GONE);
                    drawWrapperVisibility(true);
                }
            }

            @Override
            public void onMediaClose() {
                // Closing media restores the whiteboard. drawWrapperVisibility(false) shows the
                // draw panel again only if isDraw is true.
                mDatabinding.whiboardOprator.whiteboardFl.setVisibility(View.VISIBLE);
                drawWrapperVisibility(false);
            }
        });
    }

    private void initAdapter() {
        // A horizontal list bound to the view model's video list. Double-clicks and both
        // fullscreen callbacks all go to videoFullScreen().
        mDatabinding.rvVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        otmVideoAdapter = new OTMVideoAdapter();
        otmVideoAdapter.setDataList(((LiveOneToMultiViewModel) baseViewModel).getVideoList());
        otmVideoAdapter.setOnItemDoubleClickListener(new BaseDatabindingAdapter.OnItemDoubleClickListener<VideoStatusData>() {
            @Override
            public void onItemDoubleClick(VideoStatusData item, int position) {
                videoFullScreen(item, true);
            }
        });
        otmVideoAdapter.setOnFullScreenListener(new OTMVideoAdapter.OnFullScreenListener() {
            @Override
            public void onExitFullScreen(VideoStatusData item) {
                videoFullScreen(item, false);
            }

            @Override
            public void onFullScreen(VideoStatusData item) {
                videoFullScreen(item, true);
            }
        });
        mDatabinding.rvVideo.setAdapter(otmVideoAdapter);
    }

    /**
     * item视屏全屏
     *
     * @param item
     * @param isFullScreen
     */
    private void videoFullScreen(VideoStatusData item, boolean isFullScreen) {
        // Does nothing when not living. In that case isVideoFull and the fullscreen xid stay
        // unchanged.
        if (mDatabinding.rvVideo == null || !baseViewModel.isLiving()) {
            return;
        }
        // Updated before the view lookup, so it changes even when the item's view turns out not to
        // be laid out.
        isVideoFull = isFullScreen;
        // The item's position in the list is used to find its view in the RecyclerView. If no
        // view is laid out at that position, nothing is changed.
        int videoIndex = ((LiveOneToMultiViewModel) baseViewModel).getVideoList().indexOf(item);
        ViewGroup viewGroup = (ViewGroup) mDatabinding.rvVideo.getLayoutManager().findViewByPosition(videoIndex);
        if (viewGroup == null) {
            return;
        }
        // The item's binding gets the fullscreen variable, so the item layout can show the new
        // state.
        BaseDatabindingAdapter.ViewHolder viewHolder = (BaseDatabindingAdapter.ViewHolder) mDatabinding.rvVideo.getChildViewHolder(viewGroup);
        baseViewModel.getFullScreenHelper().toggleVideoFullScreen(viewGroup, isFullScreen);
        viewHolder.getBinding().setVariable(BR.fullscreen, isFullScreen);
        // The view model records the fullscreen item's xid, or -1 when no item is fullscreen.
        if (isFullScreen) {
            baseViewModel.setFullScreenXId(item.getXid());
        } else {
            baseViewModel.setFullScreenXId(-1);
        }
    }

    @Override
    protected ViewGroup videoLayout() {
        // The camera container handed to initSdk as the video layout.
        return mDatabinding.flRmtpVideo;
    }

    @Override
    protected TFMode mode() {
        return TFMode.LIVE_MIX;
    }

    /**
     * ppt全屏
     */
    protected void fullScreenForPPT() {
        //不是上麦的推流终端禁止点击
        if (baseViewModel.isUp()) {
            // Entering PPT fullscreen (button was unselected) hides the video list and puts the
            // desktop layer on top. Leaving it shows the list again and drops the overlay.
            boolean isSelected = mDatabinding.bottomBar.ivFullScreen.isSelected();
            mDatabinding.bottomBar.ivFullScreen.setSelected(!isSelected);
            mDatabinding.rvVideo.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            if (baseViewModel.getFullScreenHelper() != null) {
                baseViewModel.getFullScreenHelper().setZOrderOnTopAndOverlay(mDatabinding.whiboardOprator.flDesktopLayout, !isSelected);
            }
        }
    }

    /**
     * Maps true to VISIBLE and false to GONE.
     */
    protected void drawVisibility(boolean isVisible) {
        if (mDrawPannelManager != null) {
            mDrawPannelManager.setVisiable(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Passes a View visibility constant through unchanged.
     */
    protected void drawVisibility(int isVisible) {
        if (mDrawPannelManager != null) {
            mDrawPannelManager.setVisiable(isVisible);
        }
    }

    @Override
    protected void onDispatcherEvent(ViewModelEvent object) {
        // The base class handles the event first. The codes below are used as they stand.
        super.onDispatcherEvent(object);
        Object payload = object.getObject();
        switch (object.getType()) {
            // 200 and 201 select layouts 0 and 1 with the plain line popup.
            case 200:
                changeModeLayout(0);
                setLineType(false);
                break;
            case 201:
                changeModeLayout(1);
                setLineType(false);
                break;
            // 202 first undoes any video/whiteboard swap, then selects layout 2. Both 202 and 203
            // use the arrowhead line popup and show the draw panel only if isDraw is true.
            case 202:
                exchage();
                changeModeLayout(2);
                setLineType(true);
                drawWrapperVisibility(false);
                break;
            case 203:
                changeModeLayout(3);
                setLineType(true);
                drawWrapperVisibility(false);
                break;
            // 210 shows the floating camera video with the exchange button, hides the list and
            // resizes the video for the current ratio.
            case 210:
                setVideoVisiable(View.VISIBLE);
                mDatabinding.rvVideo.setVisibility(View.GONE);
                showFullScreenOrExchange(false);
                setVideoWidthHeight();
                drawWrapperVisibility(false);
                break;
            // 1032 carries a map of score items. A new popup is anchored at ll_parent, and the
            // window background is dimmed to 0.3 while it is open and restored to 1 on dismiss.
            case 1032:
                Map<String, String> infoMap = (Map<String, String>) object.getObject();
                scorePop = new ScorePop(this);
                scorePop.setScoreItemMap(infoMap);
                scorePop.showPopupWindow(findViewById(R.id.ll_parent));
                scorePop.getContentView().setSystemUiVisibility(FULL_SCREEN_FLAG);
                PopWindowBgAlpha(0.3f);
                scorePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        PopWindowBgAlpha(1f);
                    }
                });
                break;
            case 211:
                setVideoVisiable(View.GONE);
                break;
            // 102 carries a Boolean that becomes the draw permission, which is applied at once.
            case 102:
                isDraw = (boolean) payload;
                drawVisibility(isDraw);
                break;
            default:
                break;
        }
    }

    protected void drawWrapperVisibility(boolean check) {
        // The panel is visible only when check is false and isDraw is true. Example: isDraw true
        // with check false gives VISIBLE, and check true always gives GONE.
        drawVisibility(!check && isDraw ? View.VISIBLE : View.GONE);
    }

    private void exchage() {
        // Swaps back only if a swap is active, then clears the flag so a later call does nothing.
        if (isVideoAndPPTChange) {
            baseViewModel.exchangeVideoAndWhiteboard();
            resetExchangeViews();
            isVideoAndPPTChange = false;
        }
    }

    private void resetExchangeViews() {
        // Deselects the exchange button and returns the placeholder to index 0 of the whiteboard
        // parent, wherever it was before.
        ivExchangeVideoPpt().setSelected(false);
        View emptyWhiteboard = mDatabinding.whiboardOprator.rlEmptyWhiteboard.rlEmptyWhiteboard;
        ViewGroup parent = (ViewGroup) emptyWhiteboard.getParent();
        if (parent != null) {
            parent.removeView(emptyWhiteboard);
        }
        mDatabinding.whiboardOprator.parentViewgroup.addView(emptyWhiteboard, 0);
    }

    @Override
    protected void receiverChatEntity(Object object) {
        // Only delegates to the base class.
        super.receiverChatEntity(object);
    }

    private void disMissScorePop() {
        if (scorePop != null) {
            scorePop.dismiss();
        }
    }

    /**
     * 设置视频宽高
     */
    private void setVideoWidthHeight() {
        float videoRatio = ((LiveMixViewModel) baseViewModel).getVideoRatio();
        // The width is 224dp when the ratio equals 16/9, otherwise 180dp on iPad-sized screens and
        // 160dp elsewhere. The height is the width divided by the ratio. Example: ratio 4/3 and
        // 160dp at density 3 give 480px wide and 360px high.
        int videoWidth=(int)DensityUtils.dip2px(this,(videoRatio==16f/9f)?224:(isIPad()?180:160));
        // The cast assumes the video's parent lays it out with FrameLayout parameters.
        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)mDatabinding.flRmtpVideoParent.getLayoutParams();
        layoutParams.width=videoWidth;
        layoutParams.height=(int)(videoWidth/videoRatio);
        mDatabinding.flRmtpVideoParent.setLayoutParams(layoutParams);
    }

    /**
     * 改变布局
     *
     * @param mode
     */
    private void changeModeLayout(int mode) {
        // Layout 0: no list, no desktop layer, exchange button shown. Layout 1: desktop layer,
        // video hidden. Layout 2: list with the fullscreen button. Layout 3: list plus desktop
        // layer. Layouts 1 to 3 hide the floating video.
        if (mode == 0) {
            mDatabinding.rvVideo.setVisibility(View.GONE);
            showFullScreenOrExchange(false);
            mDatabinding.whiboardOprator.flDesktopLayout.setVisibility(View.GONE);
        } else if (mode == 1) {
            mDatabinding.rvVideo.setVisibility(View.GONE);
            mDatabinding.whiboardOprator.flDesktopLayout.setVisibility(View.VISIBLE);
            showFullScreenOrExchange(false);
            setVideoVisiable(View.GONE);
        } else if (mode == 2) {
            mDatabinding.whiboardOprator.flDesktopLayout.setVisibility(View.GONE);
            mDatabinding.rvVideo.setVisibility(View.VISIBLE);
            showFullScreenOrExchange(true);
            setVideoVisiable(View.GONE);
        } else if (mode == 3) {
            mDatabinding.whiboardOprator.flDesktopLayout.setVisibility(View.VISIBLE);
            mDatabinding.rvVideo.setVisibility(View.VISIBLE);
            showFullScreenOrExchange(true);
            setVideoVisiable(View.GONE);
        }
        // Every layout change shows the mode tip, even when the layout is already the same.
        tipChange(mode);
    }

    /**
     * 提示用户模式转变
     *
     * @param mode
     */
    private void tipChange(int mode) {
        // Shows the switch banner with the mode text, then hides it 1200ms later through a Handler
        // on the calling thread's looper.
        flSwitchMode(View.VISIBLE);
        mDatabinding.includeFlSwitchMode.modeTextTv.setText(setMode(mode));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flSwitchMode(View.GONE);
            }
        }, 1200);
    }


    /**
     * Returns the tip text without storing anything. Modes 1 and 3 give the desktop tip, 2 the RTC
     * tip, and any other value, including 0, the audience tip.
     */
    public String setMode(int mode) {

        String tip = null;
        switch (mode) {
            case 1:
            case 3:
                tip = getResourceString(R.string.enter_to_desktop_mode_tips);
                break;
            case 2:
                tip = getResourceString(R.string.enter_to_rtc_mode_tips);
                break;
            default:
                tip = getResourceString(R.string.enter_to_audience_mode_tips);
        }
        return tip;
    }

    @Override
    protected void liveStart() {
        // At live start the whiteboard and exchange button are shown, the list and fullscreen
        // button are hidden, the video is resized and any open score popup is closed.
        super.liveStart();
        mDatabinding.whiboardOprator.whiteboardFl.setVisibility(View.VISIBLE);
        mDatabinding.bottomBar.ivFullScreen.setVisibility(View.GONE);
        ivExchangeVideoPpt().setVisibility(View.VISIBLE);
        mDatabinding.rvVideo.setVisibility(View.GONE);
        setVideoWidthHeight();
        disMissScorePop();
    }

    @Override
    protected void liveStop() {
        super.liveStop();
        // If the views are still swapped when live ends, they are swapped back and the placeholder
        // is returned before the exchange button is hidden.
        if (isVideoAndPPTChange) {
            baseViewModel.exchangeVideoAndWhiteboard();
            resetExchangeViews();
        }
        ivExchangeVideoPpt().setVisibility(View.GONE);
        isVideoAndPPTChange = false;
        setLineType(false);
    }

    /**
     * 转场的部局
     *
     * @param visibility
     */
    private void flSwitchMode(int visibility) {
        mDatabinding.includeFlSwitchMode.flSwitchMode.setVisibility(visibility);
    }

    @Override
    protected void hideView() {
        super.hideView();
        // Clears the list's child views as well as hiding the list, the floating video and the
        // draw panel.
        mDatabinding.rvVideo.setVisibility(View.GONE);
        mDatabinding.rvVideo.removeAllViews();
        setVideoVisiable(View.GONE);
        drawVisibility(false);
    }


    @Override
    protected void setDefaultStatus() {
        super.setDefaultStatus();
        drawVisibility(View.GONE);
    }

    /**
     * 显示全屏或交换按钮
     *
     * @param isShowFullScreen true 显示全屏 否则交换
     */
    private void showFullScreenOrExchange(boolean isShowFullScreen) {
        // Exactly one of the two buttons is visible: fullscreen when true, exchange when false.
        mDatabinding.bottomBar.ivFullScreen.setVisibility(isShowFullScreen ? View.VISIBLE : View.GONE);
        ivExchangeVideoPpt().setVisibility(isShowFullScreen ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void reset() {
        super.reset();
        setVideoVisiable(View.GONE);
    }

    private ImageView ivExchangeVideoPpt() {
        return mDatabinding.bottomBar.ivExchangeVideoPpt;
    }

    /**
     * 设置视频显示隐藏
     *
     * @param visiable
     */
    private void setVideoVisiable(int visiable) {
        mDatabinding.flRmtpVideoParent.setVisibility(visiable);
    }

    /**
     * 设置线路弹窗类型
     */
    private void setLineType(boolean arrowhead) {
        // Does nothing if the line popup has not been created.
        if (mLinePop == null) return;
        mLinePop.setType(arrowhead);
    }

    @Override
    public void updateItemOfPart(int startIndex,int itemCount ) {
       // The list callbacks do nothing until initAdapter() has created the adapter.
       if(otmVideoAdapter==null){
           return;
       }
       otmVideoAdapter.notifyDataOfPart(startIndex,itemCount);
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        if(otmVideoAdapter==null){
            return;
        }
        otmVideoAdapter.notifyItemRangeChanged(positionStart,itemCount);
    }

    @Override
    public void notifyItemRemoved(int position,int count) {
        if(otmVideoAdapter==null){
            return;
        }
        // If an item is fullscreen, fullscreen is closed through the helper before the removal is
        // applied.
        if(isVideoFull&&baseViewModel!=null){
            closeVideoFullScreen();
        }
        // After the removal, the range from position for count items is rebound so that shifted
        // items refresh their positions.
        otmVideoAdapter.notifyItemRemoved(position);
        otmVideoAdapter.notifyItemRangeChanged(position,count);
    }

    @Override
    public void notifyDataSetChanged() {
           // Goes through the adapter attached to rvVideo instead of the otmVideoAdapter field.
           mDatabinding.rvVideo.getAdapter().notifyDataSetChanged();
    }

    /**
     * 关闭全屏
     */
    private void closeVideoFullScreen() {
        // Delegates to the view model's fullscreen helper and leaves isVideoFull unchanged.
        baseViewModel.getFullScreenHelper().closeVideoFullScreen();
    }
}
