/*
 * Shows the videos in the view model's list as a grid in a RecyclerView and switches one tile at a
 * time in and out of full screen. Both the grid's column spans and the RecyclerView's outer size
 * are recomputed from the current number of videos. initData needs the binding and baseViewModel
 * to already exist. It gives the live-status view to HtSdk, subscribes liveStatusObserver to the
 * view model's live-status LiveData, registers this fragment as the video-data listener and builds
 * the adapter over the view model's own list. After that, each OnVideoDataChangeListener callback
 * from the view model resizes the grid before it notifies the adapter.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;
import com.zalrerex.cloudlive.rtclive.databinding.RtcGalleryModeLayoutBinding;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.activity.LiveOneToOneNativeActivity;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter.GalleryModeVideoAdapter;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.base.BaseDatabindingAdapter;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.LiveOneToMultiViewModel;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.sdk.HtSdk;

public class RtcGalleryModeFragment extends BaseRtcLiveModeFragment implements BaseLiveRtcViewModel.OnVideoDataChangeListener {
    /**
     * Chosen once in onAttach from the host activity's type. It decides whether full-screen
     * changes are also reported to the one-to-many view model.
     */
    private int modeType = 0; //0 为小班课模式 1为一对一模式
    private RtcGalleryModeLayoutBinding binding;
    private GalleryModeVideoAdapter galleryModeVideoAdapter;
    /**
     * Set by videoFullScreen, and only while the session is living. notifyItemRemoved reads it to
     * close the full-screen tile first.
     */
    private boolean isVideoFull;
    public static RtcGalleryModeFragment newInstance() {
        Bundle args = new Bundle();
        RtcGalleryModeFragment fragment = new RtcGalleryModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the one-to-one activity selects mode 1. Any other host keeps 0, and videoFullScreen
        // then casts baseViewModel to LiveOneToMultiViewModel.
        if (context instanceof LiveOneToOneNativeActivity) {
            modeType = 1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the observer field once the view is destroyed. The LiveData registration itself
        // was made in initData with this fragment as its lifecycle owner.
        liveStatusObserver = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rtc_gallery_mode_layout;
    }

    @Override
    protected void initData() {
        binding = (RtcGalleryModeLayoutBinding) getBinding();

        // If anything is missing, nothing is wired and the adapter stays null, so the callbacks
        // that check the adapter for null do nothing.
        if (baseViewModel == null || HtSdk.getInstance() == null || binding == null) {
            return;
        }
        HtSdk.getInstance().setLiveStatusViewController(binding.liveStatus);
        baseViewModel.getliveStatusLiveData().observe(this,liveStatusObserver);
        baseViewModel.setOnVideoDataChangeListener(this);
        initAdapter();
        // A tap on a tile and a tap on the root both call setLiveModeClick, so a tap anywhere in
        // the gallery has the same effect.
        galleryModeVideoAdapter.setOnItemClickListener((data, position) -> {
            if (baseViewModel == null) {
                return;
            }
            baseViewModel.setLiveModeClick();
        });

        binding.getRoot().setOnClickListener(view -> {
            if (baseViewModel == null) {
                return;
            }
            baseViewModel.setLiveModeClick();
        });
    }

    private void hideView() {
        if (binding == null) {
            return;
        }
        binding.rvGalleryVideo.setVisibility(View.GONE);
    }

    private void showView() {
        if (binding == null) {
            return;
        }
        binding.rvGalleryVideo.setVisibility(View.VISIBLE);
    }

    private void initAdapter() {
        galleryModeVideoAdapter = new GalleryModeVideoAdapter();
        galleryModeVideoAdapter.setDataList(baseViewModel.getVideoList());
        binding.rvGalleryVideo.setAdapter(galleryModeVideoAdapter);
        // Six columns let the span sizes 6, 3 and 2 give one, two and three tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        binding.rvGalleryVideo.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Depends on the list size, not on the position i. For example, three videos give
                // span 3, so two per row in a 2x2 grid with one cell empty, and five videos give
                // span 2, so three per row.
                int count = baseViewModel.getVideoList().size();
                if (count == 1) {
                    return 6;
                } else if (count >= 2 && count <= 4) {
                    return 3;
                } else {
                    return 2;
                }
            }
        });

        // Sizes the container before the first layout pass.
        setVideoLayoutWidthHeight();
        // A double tap only enters full screen. The full-screen listener below handles both
        // entering and leaving.
        galleryModeVideoAdapter.setOnItemDoubleClickListener((data, position) -> videoFullScreen(data, true));

        galleryModeVideoAdapter.setOnFullScreenListener(new GalleryModeVideoAdapter.OnFullScreenListener() {
            @Override
            public void onExitFullScreen(VideoStatusData statusData) {
                videoFullScreen(statusData, false);
            }

            @Override
            public void onFullScreen(VideoStatusData statusData) {
                videoFullScreen(statusData, true);
            }
        });
    }

    private void videoFullScreen(VideoStatusData data, boolean isFullScreen) {
        // Ignored when the session is not living, so neither isVideoFull nor the recorded xid
        // changes.
        if (!baseViewModel.isLiving()) {
            return;
        }
        isVideoFull = isFullScreen;
        // Finds the tile by the list's equality check. An index of -1, or a tile that is not
        // currently an attached child, makes getChildAt return null and skips the toggle.
        int position = baseViewModel.getVideoList().indexOf(data);
        ViewGroup itemObj = (ViewGroup) binding.rvGalleryVideo.getChildAt(position);
        if (itemObj != null) {
            BaseDatabindingAdapter.ViewHolder holder = (BaseDatabindingAdapter.ViewHolder) binding.rvGalleryVideo.getChildViewHolder(itemObj);
            // The helper moves the item view, and the fullscreen binding variable lets the item
            // layout show the matching state.
            baseViewModel.getFullScreenHelper().toggleVideoFullScreen(itemObj, isFullScreen);
            holder.getBinding().setVariable(BR.fullscreen, isFullScreen);

            // In small-class mode the multi view model records the xid of the full-screen video,
            // or -1 when full screen is left.
            if (modeType != 1) {
                ((LiveOneToMultiViewModel) baseViewModel).setFullScreenXId(isFullScreen ? data.getXid() : -1);
            }
        }

    }

    private void closeVideoFullScreen() {
        baseViewModel.getFullScreenHelper().closeVideoFullScreen();
    }

    @Override
    public void updateItemOfPart(int xid, int pos) {
        if (galleryModeVideoAdapter == null){
            return;
        }
        // A position of -1 asks for a whole-list refresh with a resize. Any other value updates
        // just that item.
        if (pos==-1){
            setVideoLayoutWidthHeight();
            galleryModeVideoAdapter.notifyDataSetChanged();
        }else {
            galleryModeVideoAdapter.notifyDataOfPart(xid,pos);
        }

    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        if (galleryModeVideoAdapter == null){
            return;
        }

        setVideoLayoutWidthHeight();
        galleryModeVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemRemoved(int position, int itemCount) {
        if (galleryModeVideoAdapter == null){
            return;
        }
        // A full-screen tile is closed through the helper before the removal is announced to the
        // adapter.
        if (isVideoFull && baseViewModel!=null){
            closeVideoFullScreen();
        }
        setVideoLayoutWidthHeight();
        // The removal is followed by a full refresh because every item's span depends on the new
        // count.
        galleryModeVideoAdapter.notifyItemRemoved(position);
        galleryModeVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        setVideoLayoutWidthHeight();
        galleryModeVideoAdapter.notifyDataSetChanged();
    }

    private void setVideoLayoutWidthHeight() {

        // Starts from the full screen size. Two videos and five to six videos use only 80 percent
        // of the screen, so a small grid does not fill it.
        int count = baseViewModel.getVideoList().size();
        int rows = 1;
        int columns = 1;
        int height = DensityUtils.getScreenHeight(getActivity());
        int width = DensityUtils.getScreenWidth(getActivity());
        if (count == 1) {
            rows = 1;
            columns = 1;
        } else if (count == 2) {
            rows = 1;
            columns = 2;
            width = (int) (DensityUtils.getScreenWidth(getActivity()) * 0.8);
            height = (int) (DensityUtils.getScreenHeight(getActivity()) * 0.8);
        } else if (count > 2 && count <= 4) {
            rows = 2;
            columns = 2;
        } else if (count > 4 && count <= 6) {
            rows = 2;
            columns = 3;
            width = (int) (DensityUtils.getScreenWidth(getActivity()) * 0.8);
            height = (int) (DensityUtils.getScreenHeight(getActivity()) * 0.8);
        } else {
            rows = 3;
            columns = 3;
        }
        // Fits tiles with a 4:3 aspect ratio. Here maxHeight is really the grid width implied by
        // the height: cell height divided by 0.75, times the number of columns. For example, on a
        // 1920x1080 screen with four videos (2x2): 540/0.75*2 = 1440, which is not wider than
        // 1920, so the grid becomes 1440x1080. With two videos the area is 1536x864, and
        // 864/0.75*2 = 2304 is wider than 1536, so the height becomes 1536/2*0.75 = 576.
        int maxHeight = (int) (height / rows / 0.75 * columns);
        if (maxHeight > width) {
            height = (int) (width / columns * 0.75 * rows);
        } else {
            width = maxHeight;
        }
        // Only the layout params' fields are written here. The adapter notification that follows
        // each call requests the layout that applies them.
        ViewGroup.LayoutParams layoutParams = binding.rvGalleryVideo.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;

    }

    /**
     * Types 1 and 3 hide the grid, type 2 shows it, and any other type is ignored.
     */
    protected Observer liveStatusObserver = (Observer<ViewModelEvent>) liveStatusBean -> {
        if (liveStatusBean != null) {
            int type = liveStatusBean.getType();
            switch (type) {
                case 1:
                case 3:
                    hideView();
                    break;
                case 2:
                    showView();
                    break;
            }
        }
    };
}
