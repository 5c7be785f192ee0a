/*
 * Shows a live RTC session in speaker layout. Entry 0 of the view model's video list goes into the
 * large videoLayout, with an overlay chosen from its offline, camera and microphone state. Entries
 * 1 and up fill a horizontal RecyclerView, so view-model index i maps to adapter position i - 1.
 * initData registers this fragment as the view model's video-data listener, observes the RTC and
 * live-status LiveData, builds the adapter and installs the tap, double-tap and exit handlers. The
 * isOpenRtc flag, set by both observers, decides whether the strip's height is taken off the main
 * video frame's size.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;
import com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutSpeakerModeBinding;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.activity.LiveOneToOneNativeActivity;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter.SpeakerModeVideoAdapter;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.LiveOneToMultiViewModel;
import com.zalrerex.cloudlive.rtclive.util.OnDoubleTapListener;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.rtc.entity.AudioVolumeEntity;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * rtc  语音镊子 布局
 */
public class RtcSpeakerModeFragment extends BaseRtcLiveModeFragment implements BaseLiveRtcViewModel.OnVideoDataChangeListener {
    private RtcLayoutSpeakerModeBinding binding;
    private SpeakerModeVideoAdapter speakerModeVideoAdapter;
    /**
     * True between RTC events 10/13 and event 11 or live-status events 1/3;
     * setVideoLayoutWidthHeight subtracts the strip height only while it is true.
     */
    private boolean isOpenRtc = false;
    /**
     * Last full-screen state requested for a strip item; notifyItemRemoved closes full screen
     * before removing an item only when this is true.
     */
    private boolean isVideoFull;
    /**
     * 1 when attached to LiveOneToOneNativeActivity, otherwise 0; with 1, no cast to
     * LiveOneToMultiViewModel is made and notifyItemRangeChanged uses its one-to-one branch.
     */
    private int modeType;

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read back from it here.
     */
    public static RtcSpeakerModeFragment newInstance() {
        Bundle args = new Bundle();
        RtcSpeakerModeFragment fragment = new RtcSpeakerModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set once at attach, before initData runs, so every later branch on modeType sees the
        // final value.
        if (context instanceof LiveOneToOneNativeActivity) modeType = 1;
    }

    @Override
    public void onDestroyView() {
        // The observers were registered with getViewLifecycleOwner, so LiveData drops them with
        // the view; the field references are cleared as well.
        super.onDestroyView();
        liveStatusObserver = null;
        rtcObserver = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rtc_layout_speaker_mode;
    }

    @Override
    protected void initData() {
        binding = (RtcLayoutSpeakerModeBinding) this.getBinding();
        // Without a view model or SDK instance, no listener, observer or adapter is set up, and
        // speakerModeVideoAdapter stays null; the callbacks that check for a null adapter then
        // return at once.
        if (baseViewModel == null || HtSdk.getInstance() == null) return;

        HtSdk.getInstance().setLiveStatusViewController(binding.liveStatus);

        // From here on the view model calls updateItemOfPart, notifyItemRangeChanged,
        // notifyItemRemoved and notifyDataSetChanged on this fragment.
        baseViewModel.setOnVideoDataChangeListener(this);

        baseViewModel.getRtcStatusLiveData().observe(getViewLifecycleOwner(), rtcObserver);
        baseViewModel.getliveStatusLiveData().observe(getViewLifecycleOwner(), liveStatusObserver);

        initAdapter();

        // Single tap forwards to the view model's mode click. Double tap makes the whole video
        // parent full screen, only while live, and shows the exit button.
        binding.flVideoParent.setOnTouchListener(new OnDoubleTapListener(getActivity()) {
            @Override
            public void onSingleTapUp() {
                super.onSingleTapUp();
                baseViewModel.setLiveModeClick();
            }

            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                super.onDoubleTap(v, event);
                if (baseViewModel.isLiving()) {
                    baseViewModel.getFullScreenHelper().toggleVideoFullScreen(binding.flVideoParent, true);
                    binding.fullExitScreen.setVisibility(View.VISIBLE);
                }
            }
        });
        // Undoes the double-tap full screen of flVideoParent and hides the button again.
        binding.fullExitScreen.setOnClickListener(v -> {
            baseViewModel.getFullScreenHelper().toggleVideoFullScreen(binding.flVideoParent, false);
            binding.fullExitScreen.setVisibility(View.GONE);
        });
    }

    /**
     * Live-status events 1 and 3 only mark RTC as closed; no views or sizes change here, and other
     * types are ignored.
     */
    protected Observer liveStatusObserver = (Observer<ViewModelEvent>) event -> {
        if (event == null) return;
        int type = event.getType();
        switch (type) {
            case 1:
            case 3:
                isOpenRtc = false;
                break;
            default:
                break;
        }
    };
    /**
     * Events 10 and 13 show the strip, mark RTC open and resize the main frame; event 11 hides it,
     * marks it closed, resizes and empties the adapter. isOpenRtc must change before
     * setVideoLayoutWidthHeight, which reads it.
     */
    protected Observer rtcObserver = new Observer<ViewModelEvent>() {
        @Override
        public void onChanged(ViewModelEvent event) {
            if (event == null) return;
            int type = event.getType();
            switch (type) {
                case 10:
                case 13:
                    setVideoVisible(View.VISIBLE);
                    isOpenRtc = true;
                    setVideoLayoutWidthHeight();
                    break;
                case 11:
                    setVideoVisible(View.GONE);
                    isOpenRtc = false;
                    setVideoLayoutWidthHeight();
                    // Clears the backing list in place and refreshes the adapter.
                    if (speakerModeVideoAdapter != null) {
                        speakerModeVideoAdapter.getData().clear();
                        speakerModeVideoAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initAdapter() {
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(binding.rvVideo.getContext(),
                RecyclerView.HORIZONTAL, false));
        speakerModeVideoAdapter = new SpeakerModeVideoAdapter();

        // The strip gets entries 1 and up of getVideoList, collected into a new list. With one
        // entry or none the list stays empty, and the empty view set below is shown.
        List<VideoStatusData> videoList = baseViewModel.getVideoList();
        List<VideoStatusData> videoStatusData = new ArrayList<>();
        if (videoList != null && videoList.size() > 0) {
            for (int i = 1; i < videoList.size(); i++) {
                // Index 0 is the speaker shown in videoLayout. Every other entry i becomes
                // adapter item i - 1.
                videoStatusData.add(videoList.get(i));
            }
        }
        speakerModeVideoAdapter.setList(videoStatusData);
        binding.rvVideo.setAdapter(speakerModeVideoAdapter);
        speakerModeVideoAdapter.setEmptyView(R.layout.rtc_layout_rtc_up_empty_view);

        // Fills the main frame with entry 0 after the strip exists.
        addSpeakerVideoView();

        // Double-click and the adapter's full-screen buttons all go through videoFullScreen, which
        // does nothing unless live.
        speakerModeVideoAdapter.setOnItemDoubleClickListener((data, position) -> videoFullScreen(data, true));

        speakerModeVideoAdapter.setOnFullScreenListener(new SpeakerModeVideoAdapter.OnFullScreenListener() {
            @Override
            public void onExitFullScreen(VideoStatusData data) {
                videoFullScreen(data, false);
            }

            @Override
            public void onFullScreen(VideoStatusData data) {
                videoFullScreen(data, true);
            }
        });
    }

    private void videoFullScreen(VideoStatusData data, boolean isVideoFull) {
        if (baseViewModel.isLiving()) {
            this.isVideoFull = isVideoFull;
            // Finds the item by equality in the adapter data and takes the RecyclerView child at
            // that index. If indexOf gives -1 or no child is attached there, only isVideoFull
            // changes.
            int position = speakerModeVideoAdapter.getData().indexOf(data);
            ViewGroup view = (ViewGroup) binding.rvVideo.getChildAt(position);
            if (view != null) {
                BaseDataBindingHolder holder = (BaseDataBindingHolder) binding.rvVideo.getChildViewHolder(view);
                baseViewModel.getFullScreenHelper().toggleVideoFullScreen(view, isVideoFull);
                if (holder.getDataBinding() != null)
                    holder.getDataBinding().setVariable(BR.fullscreen, isVideoFull);
                // In multi mode the view model records the item's xid while it is full screen, and
                // -1 after exit.
                if (modeType != 1) {
                    ((LiveOneToMultiViewModel) baseViewModel).setFullScreenXId(
                            isVideoFull ? data.getXid() : -1);
                }
            }
        }
    }

    private void closeVideoFullScreen() {
        // Leaves isVideoFull and the item's fullscreen binding variable unchanged.
        baseViewModel.getFullScreenHelper().closeVideoFullScreen();
    }

    /**
     * 设置整个session是否可见
     *
     * @param isVisible
     */
    public void setVideoVisible(int isVisible) {
        // isVisible takes a View visibility constant such as View.VISIBLE or View.GONE, not a
        // boolean, and is applied to both the list and its parent.
        binding.rvVideo.setVisibility(isVisible);
        binding.rtcSpeakerRvVideoParent.setVisibility(isVisible);
    }

    /**
     * //隐藏 rtc 相关view
     */
    protected void hideView() {
        binding.rvVideo.setVisibility(View.GONE);//上麦学生列表
        binding.rtcSpeakerRvVideoParent.setVisibility(View.GONE);//rtc控制器
        // Switches to the all-closed cover with the default admin avatar and no volume bar. The
        // host nickname and the clearing of adapter data happen only when the SDK and the room's
        // host info exist.
        binding.flSpeakerAllClose.setVisibility(View.VISIBLE);//视频下麦显示


        binding.ivSpeakerAllCloseAvatar.setVisibility(View.VISIBLE);
        binding.ivSpeakerAudioProcess.setVisibility(View.GONE);
        binding.ivSpeakerAllCloseAvatar.setImageResource(R.mipmap.rtc_video_default_spadmin_avatar);
        if (HtSdk.getInstance() != null && baseViewModel.getRoomInfo() != null && baseViewModel.getRoomInfo().getZhuBo() != null) {
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.rtcSpeakerModeTvName.setText(baseViewModel.getRoomInfo().getZhuBo().getNickname());
            if (speakerModeVideoAdapter != null) speakerModeVideoAdapter.getData().clear();
        }
    }

    /**
     * 语音镊子 ，仅有老师视频view
     */
    protected void addSpeakerVideoView() {
        List<VideoStatusData> videoList = baseViewModel.getVideoList();
        // An empty or missing list leaves the main frame as it was.
        if (videoList == null || videoList.size() == 0) return;
        //语音镊子只显示 老师的 视频视图，所以只需要  第一个的
        VideoStatusData videoStatusData = videoList.get(0);
        RtcUserEntity rtcUserEntity = videoStatusData.getRtcUserEntity();
        // Role "spadmin" gets the otm_bottom_spdin_bg bar colour and no logo; any other role gets
        // the speaker colour with the logo shown.
        if (rtcUserEntity != null) {
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.rtcSpeakerModeTvName.setText(rtcUserEntity.getNickname());
            int colorRes = TextUtils.equals(rtcUserEntity.getRole(), "spadmin") ?
                    R.color.otm_bottom_spdin_bg : R.color.otm_bottom_speaker_bg;
            int color = requireActivity().getResources().getColor(colorRes);

            binding.llBottom.getDelegate().setBackgroundColor(color);


            binding.ivSpeakerLogo.setVisibility(TextUtils.equals(rtcUserEntity.getRole(), "spadmin") ?
                    View.GONE : View.VISIBLE);
        }
        View videoView = videoStatusData.getVideoView();
        // Stops when entry 0 has no view, or when its view already sits in videoLayout, so
        // repeated calls don't re-add, resize or refresh the overlay.
        if (videoView == null || (videoView.getParent() != null && videoView.getParent() == binding.videoLayout))
            return;

        // A view can have only one parent, and addView throws if it still has one, so it is
        // detached from its old container first.
        if (videoView.getParent() != null) {
            ViewGroup viewParent = (ViewGroup) videoView.getParent();
            viewParent.removeView(videoView);
        }
        // Drops an earlier speaker's view so the frame holds exactly one.
        binding.videoLayout.removeAllViews();

        setVideoLayoutWidthHeight();

        binding.videoLayout.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Reached only when a view was newly attached; the early return above skips this overlay
        // refresh.
        updateSpeakerVideoView();
    }

    private void setVideoLayoutWidthHeight() {
        ViewGroup.LayoutParams layoutParams = binding.flVideoLayout.getLayoutParams();
        int screenHeight = DensityUtils.getScreenHeight(requireActivity());
        // The strip height is read from its LayoutParams, so it must be a fixed pixel size for the
        // subtraction to make sense.
        if (isOpenRtc) {
            int height = binding.rtcSpeakerRvVideoParent.getLayoutParams().height;
            screenHeight = screenHeight - height;
        }
        // The frame is 4:3 landscape: width = height / 0.75. A 1080 px screen height with RTC
        // closed gives 1440 x 1080; with RTC open and a 240 px strip it gives 1120 x 840.
        layoutParams.width = (int) (1f * screenHeight / 0.75);
        layoutParams.height = screenHeight;
    }

    protected void updateSpeakerVideoView() {
        List<VideoStatusData> videoList = baseViewModel.getVideoList();
        if (videoList == null || videoList.size() == 0) return;
        //语音镊子只显示 老师的 视频视图，所以只需要  第一个的
        VideoStatusData videoStatusData = videoList.get(0);
        // A null entry 0 leaves the overlay as it was.
        if (videoStatusData == null) return;
        RtcUserEntity rtcUserEntity = videoStatusData.getRtcUserEntity();
        if (rtcUserEntity != null) {
            /**
             * 语音镊子 视图:
             * 1.开启摄像头，没开启麦克风显示 音频代表
             * 2.开启摄像头且开启麦克风，隐藏遮挡视图
             * 3.关闭摄像头且开启麦克风显示 音频图标
             * 4.关闭摄像头且没有开启麦克风显示 默认图标
             *
             */

            if (videoStatusData.videoOfflineStatus == 1) {
                // Offline status 1 takes priority over the camera and microphone flags: the cover
                // and spinner show and the avatar is hidden.
                binding.flSpeakerAllClose.setVisibility(View.VISIBLE);
                binding.progressSpeakerLoading.setVisibility(View.VISIBLE);
                binding.ivSpeakerAllCloseAvatar.setVisibility(View.GONE);
            } else if (rtcUserEntity.isVideoOpen() && !rtcUserEntity.isAudioOpen()) {
                binding.ivSpeakerAudio.setVisibility(View.VISIBLE);
                binding.ivSpeakerAllCloseAvatar.setVisibility(View.GONE);
                binding.flSpeakerAllClose.setVisibility(View.GONE);
                binding.progressSpeakerLoading.setVisibility(View.GONE);
            } else if (!rtcUserEntity.isVideoOpen() && rtcUserEntity.isAudioOpen()) {
                binding.ivSpeakerAudio.setVisibility(View.GONE);
                binding.flSpeakerAllClose.setVisibility(View.VISIBLE);
                binding.ivSpeakerAllCloseAvatar.setVisibility(View.VISIBLE);
                binding.ivSpeakerAllCloseAvatar.setImageResource(R.mipmap.rtc_icon_item_audio);
                binding.progressSpeakerLoading.setVisibility(View.GONE);
            } else if (!rtcUserEntity.isVideoOpen() && !rtcUserEntity.isAudioOpen()) {
                binding.ivSpeakerAudio.setVisibility(View.GONE);
                binding.flSpeakerAllClose.setVisibility(View.VISIBLE);
                binding.ivSpeakerAllCloseAvatar.setVisibility(View.VISIBLE);
                binding.ivSpeakerAllCloseAvatar.setImageResource(TextUtils.equals("spadmin",
                        rtcUserEntity.getRole()) ? R.mipmap.rtc_video_default_spadmin_avatar :
                        R.mipmap.rtc_video_default_user_avatar);
                binding.progressSpeakerLoading.setVisibility(View.GONE);
            } else {
                // Camera and microphone both on: the cover is hidden so the live video shows
                // through.
                binding.ivSpeakerAudio.setVisibility(View.GONE);
                binding.flSpeakerAllClose.setVisibility(View.GONE);
            }
            // The volume bar follows the microphone flag alone, whatever branch ran above.
            // totalVolume sets its maximum and volume the current level when a volume entry
            // exists.
            binding.ivSpeakerAudioProcess.setVisibility(rtcUserEntity.isAudioOpen() ?
                    View.VISIBLE : View.GONE);

            AudioVolumeEntity audioVolumeEntity = videoStatusData.getAudioVolumeEntity();
            if (audioVolumeEntity != null) {
                binding.ivSpeakerAudioProcess.setTotal(audioVolumeEntity.totalVolume);
                binding.ivSpeakerAudioProcess.setProgress(audioVolumeEntity.volume);
            }
        }
    }

    /*
     *
     *  ViewModel 中RTC 视频模块数据变化 回调
     *
     * */

    @Override
    public void updateItemOfPart(int index, int status) {
        if (speakerModeVideoAdapter == null) return;
        // index is a view-model index: 0 is the main frame, anything else is adapter position
        // index - 1. For 0, status -1 or 65542 rebuilds the main view, and any other status only
        // refreshes the overlay.
        if (index == 0) {
            if (status == -1 || status == 65542) {
                addSpeakerVideoView();
            } else {
                updateSpeakerVideoView();
            }
            return;
        }
        // Status -1 first replaces the strip item with the view model's current entry; the adapter
        // then gets the partial update with the same status either way.
        if (status == -1) {
            VideoStatusData videoStatusData = baseViewModel.getVideoList().get(index);
            speakerModeVideoAdapter.getData().set(index - 1, videoStatusData);
        }
        speakerModeVideoAdapter.notifyDataOfPart(index - 1, status);
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        // Only positionStart picks the branch: 0 re-runs the main-frame setup, and any other value
        // rebuilds or updates the strip.
        if (positionStart == 0) {//刷新老师信息
            addSpeakerVideoView();
            return;
        }

        VideoStatusData videoStatusData = baseViewModel.getVideoList().get(positionStart);

        List<VideoStatusData> dataList = speakerModeVideoAdapter.getData();

        // One-to-one mode keeps the changed entry at adapter position 0: if the list already
        // contains it, it overwrites position 0 and the whole list refreshes; otherwise it is
        // inserted at 0.
        if (modeType == 1) {
            //1v1 情况下 直接刷新+1 展示
            if (dataList.contains(videoStatusData)) {
                dataList.set(0, videoStatusData);
                speakerModeVideoAdapter.notifyDataSetChanged();
                return;
            } else {
                speakerModeVideoAdapter.addData(0, videoStatusData);
            }
        } else {
            //先clear 掉需要显示的数据
            dataList.clear();
            // Multi mode rebuilds the strip from entries 1 and up in order. The first entry
            // without a user or video view ends the method, skipping the range notify below. With
            // entries 0..3 and entry 2 lacking a view, the strip ends with only entry 1.
            for (int i = 0; i < baseViewModel.getVideoList().size(); i++) {
                if (i == 0) continue;
                VideoStatusData statusData = baseViewModel.getVideoList().get(i);
                if (statusData == null || statusData.getRtcUserEntity() == null || statusData.getVideoView() == null) return;
                speakerModeVideoAdapter.addData(dataList.size(), baseViewModel.getVideoList().get(i));
            }
        }

        // Refreshes every position now in the strip, not only the reported range.
        speakerModeVideoAdapter.notifyItemRangeChanged(0, dataList.size());
    }

    @Override
    public void notifyItemRemoved(int position, int itemCount) {
        if (speakerModeVideoAdapter == null) return;
        // Removing entry 0 clears the main frame, its name bar and volume bar, and leaves the
        // strip untouched.
        if (position == 0) {
            binding.ivSpeakerAudioProcess.setVisibility(View.GONE);//音量隐藏
            binding.llBottom.setVisibility(View.GONE);//底部老师信息隐藏
            binding.videoLayout.removeAllViews();//视频移除
            return;
        }
        // An already empty strip, as after event 11, has nothing to remove.
        if (speakerModeVideoAdapter.getData().size() == 0) return;
        // Any item's full screen is closed before the list shrinks.
        if (isVideoFull && baseViewModel != null) {
            closeVideoFullScreen();
        }
        // View-model position p maps to adapter position p - 1, so removing position 3 drops the
        // strip's third item.
        speakerModeVideoAdapter.getData().remove(position - 1);
        speakerModeVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Redraws the strip from the adapter's current data; the view model's list is not read
        // again.
        if (speakerModeVideoAdapter == null) return;
        speakerModeVideoAdapter.notifyDataSetChanged();
    }
}
