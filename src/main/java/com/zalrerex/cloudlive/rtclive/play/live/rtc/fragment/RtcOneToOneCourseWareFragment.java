/*
 * Builds a one-to-one lesson screen. The whiteboard and desktop-share containers are handed to
 * HtSdk and the view model, a vertical RecyclerView lists the videos, and a draw panel and a
 * multimedia view manager sit beside the whiteboard. isDeskTopMode and isDraw only take effect in
 * initData if they are set through their setters before it runs. At most one of the whiteboard and
 * desktop frames is visible after changeToDesktopMode. The draw panel is hidden while desktop mode
 * or media is active, and whenever drawing is off. After setup, live-status events and the view
 * model's video-data callbacks change what is visible and refresh the adapter.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;
import com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutOtoCourseWardModeBinding;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter.OTOVideoAdapter;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.base.BaseDatabindingAdapter;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.DrawPannelManager;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.MultiMediaViewManager;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.widget.recycleview.CommonItemDecoration;

/**
 * 一对一Fragment
 */

public class RtcOneToOneCourseWareFragment extends BaseRtcLiveModeFragment implements BaseLiveRtcViewModel.OnVideoDataChangeListener {
    private RtcLayoutOtoCourseWardModeBinding binding;
    /**
     * Read only in initData. Later switches have to call changeToDesktopMode directly.
     */
    protected boolean isDeskTopMode;
    private OTOVideoAdapter otoVideoAdapter;
    /**
     * Allows the draw panel to be shown. Live-status types 1 and 3 clear it.
     */
    protected boolean isDraw;
    protected DrawPannelManager drawPannelManager;
    protected MultiMediaViewManager multiMediaViewManager;

    public static RtcOneToOneCourseWareFragment newInstance() {
        Bundle args = new Bundle();
        RtcOneToOneCourseWareFragment fragment = new RtcOneToOneCourseWareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        liveStatusObserver = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rtc_layout_oto_course_ward_mode;
    }

    @Override
    protected void initData() {
        binding = (RtcLayoutOtoCourseWardModeBinding) getBinding();
        // Returning early leaves the managers and adapter null, so setRect and the callbacks that
        // check for null do nothing.
        if (baseViewModel == null || HtSdk.getInstance() == null) {
            return;
        }
        // The manager must exist before it is registered as the view model's multimedia status
        // listener further down.
        initMultiMediaViewManager();
        HtSdk.getInstance().setWhiteboardViewContainer(binding.whiteboardOperator.whiteboardFl);
        // The same whiteboard frame serves as both the whiteboard container and the live-status
        // controller.
        HtSdk.getInstance().setLiveStatusViewController(binding.whiteboardOperator.whiteboardFl);
        baseViewModel.setDesktopVideoContainer(binding.whiteboardOperator.flDesktopLayout);
        baseViewModel.setMultiMediaViewContainer(binding.whiteboardOperator.multimediaLayout.flMultiMedia);

        baseViewModel.getliveStatusLiveData().observe(this, liveStatusObserver);
        baseViewModel.setOnVideoDataChangeListener(this);
        initAdapter();
        initDrawPannelManager();
        changeToDesktopMode(isDeskTopMode);
        baseViewModel.setOnMultiMediaStatusChangeListener(multiMediaViewManager);
        // Taps on the whiteboard frame and on the desktop frame both call setLiveModeClick.
        binding.whiteboardOperator.whiteboardFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (baseViewModel == null) {
                    return;
                }
                baseViewModel.setLiveModeClick();
            }
        });
        binding.whiteboardOperator.flDesktopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (baseViewModel == null) {
                    return;
                }
                baseViewModel.setLiveModeClick();
            }
        });
    }

    private void initAdapter() {
        otoVideoAdapter = new OTOVideoAdapter();
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(getActivity()));

        binding.rvVideo.post(new Runnable() {
            @Override
            public void run() {
                // The cast applies only to getDimension, so the multiplication by 3/4 is integer
                // arithmetic. For example, 474px becomes 1422/4 = 355.
                int video_height = (int) binding.rvVideo.getContext().getResources().getDimension(R.dimen.dp_158) * 3 / 4;
                // Splits the screen height left after two videos into three equal gaps. For
                // example, (1080 - 710) / 3 = 123. That gap is passed to the decoration both as
                // its second argument and as the top margin.
                int count = (DensityUtils.getScreenHeight(binding.rvVideo.getContext()) - 2 * video_height) / 3;
                binding.rvVideo.addItemDecoration(new CommonItemDecoration(0, count).topMargin(count));
            }
        });


        // The adapter shares the view model's list. A double tap only enters full screen, while
        // the listener below handles both entering and leaving.
        otoVideoAdapter.setDataList(baseViewModel.getVideoList());
        otoVideoAdapter.setOnItemDoubleClickListener(new BaseDatabindingAdapter.OnItemDoubleClickListener<VideoStatusData>() {
            @Override
            public void onItemDoubleClick(VideoStatusData videoStatusData, int pos) {
                fullScreenForVideo(videoStatusData, true);
            }
        });

        otoVideoAdapter.setOnFullScreenListener(new OTOVideoAdapter.OnFullScreenListener() {

            @Override
            public void onExitFullScreen(VideoStatusData statusData) {
                fullScreenForVideo(statusData, false);
            }

            @Override
            public void onFullScreen(VideoStatusData statusData) {
                fullScreenForVideo(statusData, true);
            }
        });
        binding.rvVideo.setAdapter(otoVideoAdapter);
    }

    private void fullScreenForVideo(VideoStatusData videoStatusData, boolean isFullScreen) {

        if (binding.rvVideo == null || !baseViewModel.isLiving()) {
            return;
        }
        // A tile that cannot be found, or is not attached, gives a null child and nothing is
        // toggled.
        int position = baseViewModel.getVideoList().indexOf(videoStatusData);
        ViewGroup itemObj = (ViewGroup) binding.rvVideo.getChildAt(position);
        if (itemObj != null) {
            BaseDatabindingAdapter.ViewHolder holder = (BaseDatabindingAdapter.ViewHolder) binding.rvVideo.getChildViewHolder(itemObj);
            baseViewModel.getFullScreenHelper().toggleVideoFullScreen(itemObj, isFullScreen);
            holder.getBinding().setVariable(BR.fullscreen, isFullScreen);
            // Applies the fullscreen variable immediately rather than on the next frame.
            holder.getBinding().executePendingBindings();
        }
    }

    /**
     * Hides the video column while the slides are full screen, and asks the helper to adjust the
     * desktop layout's z-order and overlay.
     */
    public void fullScreenForPPT(boolean isFull) {
        binding.rvVideo.setVisibility(isFull ? View.GONE : View.VISIBLE);
        if (baseViewModel.getFullScreenHelper() != null) {
            baseViewModel.getFullScreenHelper().setZOrderOnTopAndOverlay(binding.whiteboardOperator.flDesktopLayout, isFull);
        }
    }

    private void initDrawPannelManager() {
        // The panel lives in the right operator area. Its first visibility comes from isDraw.
        drawPannelManager = new DrawPannelManager((ViewGroup) binding.rightOperatorRl.getRoot(), baseViewModel);
        drawVisibility(isDraw);
    }

    private void initMultiMediaViewManager() {
        multiMediaViewManager = new MultiMediaViewManager(binding.whiteboardOperator.multimediaLayout.getRoot());
        multiMediaViewManager.setMediaStatusListener(new MultiMediaViewManager.MediaStatusListener() {
            @Override
            public void onMediaApp(boolean active) {
                // onMediaApp(false) changes nothing. Only an active media app hides the whiteboard
                // and, through drawWrapperVisibility(true), the draw panel.
                if (active) {
                    binding.whiteboardOperator.whiteboardFl.setVisibility(View.GONE);
                    drawWrapperVisibility(true);
                }
            }

            @Override
            public void onMediaClose() {
                // Closing the media restores the whiteboard and shows the draw panel again only if
                // isDraw is set.
                binding.whiteboardOperator.whiteboardFl.setVisibility(View.VISIBLE);
                drawWrapperVisibility(false);
            }
        });
    }

    public void setRect(Rect rect) {
        if (multiMediaViewManager != null) {
            multiMediaViewManager.setRect(rect);
        }
    }

    public void changeToDesktopMode(boolean isDesktop) {
        // Does nothing before the binding exists. isDeskTopMode is not updated here.
        if(binding == null || binding.whiteboardOperator.whiteboardFl == null || binding.whiteboardOperator.flDesktopLayout == null){
            return ;
        }
        binding.whiteboardOperator.whiteboardFl.setVisibility(isDesktop ? View.GONE : View.VISIBLE);
        binding.whiteboardOperator.flDesktopLayout.setVisibility(isDesktop ? View.VISIBLE : View.GONE);
        drawWrapperVisibility(isDesktop);

    }

    protected void drawWrapperVisibility(boolean isDesktop) {
        // The panel is hidden in desktop mode or when drawing is off. For example, isDraw true
        // outside desktop mode gives VISIBLE.
        drawVisibility(isDesktop || !isDraw ? View.GONE : View.VISIBLE);
    }

    /**
     * showView makes the video list visible, while hideView only hides the draw panel and leaves
     * the list as it is.
     */
    protected void showView() {
        setRVVideoVisible(View.VISIBLE);
    }

    protected void hideView() {
        drawVisibility(false);
    }

    public void setDraw(boolean draw) {
        this.isDraw = draw;
    }

    public void setDeskTopMode(boolean isDeskTopMode) {
        this.isDeskTopMode = isDeskTopMode;
    }

    protected Observer liveStatusObserver = new Observer<ViewModelEvent>() {
        @Override
        public void onChanged(ViewModelEvent liveStatusBean) {

            if (liveStatusBean != null) {
                liveStatusBean.getObject();
                int type = liveStatusBean.getType();
                switch (type) {
                    case 1:
                    case 3:
                        // Clearing isDraw keeps the panel hidden through later visibility changes
                        // until setDraw(true) is called.
                        isDraw = false;
                        hideView();
                        break;
                    case 2:
                        showView();
                        break;
                }
            }
        }
    };

    protected void setRVVideoVisible(int visible) {
        binding.rvVideo.setVisibility(visible);
    }

    /**
     * Maps the flag to VISIBLE or GONE. The int overload below passes a visibility value straight
     * through.
     */
    public void drawVisibility(boolean visiable) {
        if (drawPannelManager != null) {
            drawPannelManager.setVisiable(visiable ? View.VISIBLE : View.GONE);
        }
    }

    protected void drawVisibility(int visible) {
        if (drawPannelManager != null) {
            drawPannelManager.setVisiable(visible);
        }
    }


    /**
     * Forwards both values unchanged to the adapter. Unlike the gallery, there is no -1 branch for
     * a whole-list refresh.
     */
    @Override
    public void updateItemOfPart(int startIndex, int itemCount) {

        if (otoVideoAdapter == null) {
            return;
        }
        otoVideoAdapter.notifyDataOfPart(startIndex, itemCount);
    }

    /**
     * Range changes are ignored here, so the list is refreshed only through the other callbacks.
     */
    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
    }

    @Override
    public void notifyItemRemoved(int position, int itemCount) {
        if (otoVideoAdapter == null) {
            return;
        }
        // After the removal, the range from that position is marked changed so the items that
        // follow rebind.
        otoVideoAdapter.notifyItemRemoved(position);
        otoVideoAdapter.notifyItemRangeChanged(position, itemCount);
    }

    @Override
    public void notifyDataSetChanged() {
        if (otoVideoAdapter == null) {
            return;
        }
        otoVideoAdapter.notifyDataSetChanged();
    }
}
