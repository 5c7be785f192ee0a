/*
 * Shows each VideoStatusData as a video tile. The full convert puts the item's video view in the
 * tile's container, sets the overlay icons and award badge, and wires the touch handlers. The
 * payload overload redraws only the part named by the first payload code, which callers send
 * through notifyDataOfPart. setVideoView moves a video view out of any earlier parent into this
 * tile, and setValue picks the visible overlays from the offline flag and the user's audio and
 * video states. Exit from full screen and double-taps go to listeners set from outside.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.zalrerex.cloudlive.rtclive.BR;
import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;
import com.zalrerex.cloudlive.rtclive.databinding.RtcItemOneToMultiVideoBinding;
import com.zalrerex.cloudlive.rtclive.util.OnDoubleTapListener;
import com.zalrerex.sdk.rtc.entity.AudioVolumeEntity;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.widget.ProcessView;

import java.util.Iterator;
import java.util.List;

/**
 * @description  一对多模式下大班课的视频流Adapter
 */

public class SpeakerModeVideoAdapter extends BaseQuickAdapter<VideoStatusData, BaseDataBindingHolder<RtcItemOneToMultiVideoBinding>> {
    /**
     * Of this listener's two methods, only onExitFullScreen is called from this adapter.
     */
    private OnFullScreenListener mOnFullScreenListener;
    protected OnItemDoubleClickListener onItemDoubleClickListener;

    //奖励更新
    public final static int AWARD = 0x10003;
    //部分更新
    public final static int PARTIAL_REFRESH = 0x10000;
    /**
     * Payload codes that the payload convert matches against; VIDEO is 0x10006 written in decimal.
     */
    public final static int AUDIO_VOLUME = 0x10005;
    public final static int VIDEO = 65542;
    /**
     * Matched in the payload switch to re-attach the video view without the separate overlay
     * refresh that VIDEO adds.
     */
    private static final int UPDATE_VIDEO = -1;


    public SpeakerModeVideoAdapter() {
        super(R.layout.rtc_item_one_to_multi_video);

    }

    /**
     * 按条目刷新部分数据
     *
     * @param position
     * @param payloads
     */
    public void notifyDataOfPart(int position, int payloads) {
        // The int is boxed to an Integer payload. The payload convert casts the first payload back
        // with (int), so any other payload type sent to this adapter would throw
        // ClassCastException.
        notifyItemChanged(position, payloads);
    }

    @Override
    protected void convert(BaseDataBindingHolder<RtcItemOneToMultiVideoBinding> holder, VideoStatusData item) {
        RtcItemOneToMultiVideoBinding binding = holder.getDataBinding();

        if (item == null) {
            return;
        }
        if (binding != null) {
            binding.setVideoData(item);
            binding.executePendingBindings();
        }

        View videoView = item.getVideoView();
        // Without a video view the full bind stops here, so award visibility and the touch
        // handlers are not set on this pass.
        if(videoView==null){
            return;
        }

        // Only the exact value 1 counts as offline; every other value is treated as online.
        boolean videoOfflineStatus = item.getVideoOfflineStatus() == 1;
        final RtcUserEntity rtcUserEntity = item.getRtcUserEntity();

        setVideoView(videoView, rtcUserEntity, videoOfflineStatus, binding);

        // Only the "user" role changes the award badge, so a recycled tile for another role keeps
        // whatever badge visibility it last had.
        if (rtcUserEntity.getRole().equals("user")) {
            binding.awardLl.setVisibility(item.isTrophyVisibilty() ? View.VISIBLE : View.INVISIBLE);
        }

        // Listeners are replaced on each bind so that they capture the item this holder now shows,
        // not one from an earlier bind.
        binding.ivRtcFullExitScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFullScreenListener != null) {
                    mOnFullScreenListener.onExitFullScreen(item);
                }
            }
        });

        binding.getRoot().setOnTouchListener(new OnDoubleTapListener(getContext()){

            @Override
            public void onDoubleTap(View view, MotionEvent e) {
                if (onItemDoubleClickListener != null) {
                    // The position is looked up when the tap happens, so it reflects any list
                    // changes made since the bind.
                    onItemDoubleClickListener.onItemDoubleClick(item, getItemPosition(item));
                }

            }

            @Override
            public void onSingleTapUp() {
                super.onSingleTapUp();
            }
        });

    }

    @Override
    protected void convert(BaseDataBindingHolder<RtcItemOneToMultiVideoBinding> holder, VideoStatusData item, List<?> payloads) {
        super.convert(holder, item, payloads);
        if (item == null) {
            return;
        }
        RtcItemOneToMultiVideoBinding binding = holder.getDataBinding();
        if (binding != null) {
            binding.setVideoData(item);
            binding.executePendingBindings();
        }
        View videoView = item.getVideoView();
        // Unlike the full convert, a null video view does not stop here; the VIDEO and
        // UPDATE_VIDEO paths rely on the null check inside setVideoView.
        boolean videoOfflineStatus = item.getVideoOfflineStatus() == 1;
        final RtcUserEntity rtcUserEntity = item.getRtcUserEntity();


        if (rtcUserEntity.getRole().equals("user")) {
            binding.awardLl.setVisibility(item.isTrophyVisibilty() ? View.VISIBLE : View.INVISIBLE);
        }

        //只处理第一个payload
        Iterator<?> iterator = payloads.iterator();
        if (iterator.hasNext()) {
            int payload = (int) iterator.next();
            switch (payload) {
                case PARTIAL_REFRESH:
                    setValue(rtcUserEntity, videoOfflineStatus, binding);
                    break;
                case AWARD:
                    setAwardData(binding.tvAwardCount, rtcUserEntity.getScore());
                    break;
                case AUDIO_VOLUME:
                    setAudioProcess(binding.ivAudioProcess, item.getAudioVolumeEntity());
                    break;
                // setValue runs again after setVideoView because setVideoView returns early,
                // without refreshing overlays, when the view is already in this tile's container.
                case VIDEO:
                    //更新VideoView
                    setVideoView(videoView, rtcUserEntity, videoOfflineStatus, binding);
                    //更新显示图标
                    setValue(rtcUserEntity, videoOfflineStatus, binding);
                    break;
                case UPDATE_VIDEO:
                    setVideoView(videoView, rtcUserEntity, videoOfflineStatus, binding);
                    break;
                default:
                    break;
            }
        }

    }

    private void setVideoView(View videoView, final RtcUserEntity rtcUserEntity, boolean videoOfflineStatus, RtcItemOneToMultiVideoBinding binding) {
        //给容器填充view
        if (videoView == null) {
            return;
        }
        // If the view is already in this container, re-adding it is skipped, and the overlays are
        // left as they are.
        if (videoView.getParent() != null && videoView.getParent() == binding.videoLayout) {
            return;
        }
        // A view can have only one parent, so addView below would throw IllegalStateException if
        // it were still attached elsewhere, such as in a tile this one was recycled from.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }

        // Clears any video view left over from the item this recycled tile showed before.
        binding.videoLayout.removeAllViews();
        //本类视频类表不支持全屏显示
        binding.setVariable(BR.fullscreen, false);
        // The "spadmin" role gets its own bottom-bar colour; every other role gets the user
        // colour.
        int colors = getContext().getResources().getColor(TextUtils.equals(rtcUserEntity.getRole(), "spadmin") ? R.color.otm_bottom_spdin_bg : R.color.otm_bottom_user_bg);
        binding.llBottom.getDelegate().setBackgroundColor(colors);
        binding.videoLayout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setValue(rtcUserEntity, videoOfflineStatus, binding);
    }

    /**
     * A null volume entity leaves the meter showing its last values.
     */
    private void setAudioProcess(ProcessView ivAudioProcess, AudioVolumeEntity audioVolumeEntity) {
        if (audioVolumeEntity == null) {
            return;
        }
        ivAudioProcess.setTotal(audioVolumeEntity.totalVolume);
        ivAudioProcess.setProgress(audioVolumeEntity.volume);
    }

    private void setAwardData(TextView textView, int score) {
        // Integer division halves the score and drops any remainder: a score of 5 shows "x 2" and
        // a score of 1 shows "x 0".
        textView.setText("x " + score / 2);
    }

    /**
     * The branches are checked in order, so offline wins over any audio or video state. With both
     * audio and video open, only ivAudio and allClose are hidden; the loading spinner and avatar
     * keep their earlier visibility.
     */
    private void setValue(RtcUserEntity rtcUserEntity, boolean videoOfflineStatus, RtcItemOneToMultiVideoBinding binding) {
        if (videoOfflineStatus) {
            binding.allClose.setVisibility(View.VISIBLE);
            binding.progressLoading.setVisibility(View.VISIBLE);
            binding.ivAllCloseAvatar.setVisibility(View.GONE);
        } else if (rtcUserEntity.isVideoOpen() && !rtcUserEntity.isAudioOpen()) {
            binding.ivAudio.setVisibility(View.VISIBLE);
            binding.ivAllCloseAvatar.setVisibility(View.GONE);
            binding.progressLoading.setVisibility(View.GONE);
            binding.allClose.setVisibility(View.GONE);
        } else if (!rtcUserEntity.isVideoOpen() && rtcUserEntity.isAudioOpen()) {
            binding.ivAudio.setVisibility(View.GONE);
            binding.allClose.setVisibility(View.VISIBLE);
            binding.progressLoading.setVisibility(View.GONE);
            binding.ivAllCloseAvatar.setVisibility(View.VISIBLE);
            binding.ivAllCloseAvatar.setImageResource(R.mipmap.rtc_icon_item_audio);
        } else if (!rtcUserEntity.isVideoOpen() && !rtcUserEntity.isAudioOpen()) {
            binding.ivAudio.setVisibility(View.GONE);
            binding.allClose.setVisibility(View.VISIBLE);
            binding.progressLoading.setVisibility(View.GONE);
            binding.ivAllCloseAvatar.setVisibility(View.VISIBLE);
            binding.ivAllCloseAvatar.setImageResource(TextUtils.equals("spadmin", rtcUserEntity.getRole()) ? R.mipmap.rtc_video_default_spadmin_avatar : R.mipmap.rtc_video_default_user_avatar);
        } else {
            binding.ivAudio.setVisibility(View.GONE);
            binding.allClose.setVisibility(View.GONE);
        }
        // The volume meter follows the audio state alone, whatever branch ran above, and the draw
        // icon is always hidden in this list.
        binding.ivAudioProcess.setVisibility(rtcUserEntity.isAudioOpen() ? View.VISIBLE : View.GONE);
        binding.ivDraw.setVisibility(View.GONE);

    }


    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        mOnFullScreenListener = onFullScreenListener;
    }

    public void setOnItemDoubleClickListener(OnItemDoubleClickListener onItemDoubleClickListener) {
        this.onItemDoubleClickListener = onItemDoubleClickListener;
    }

    public interface OnItemDoubleClickListener {
        void onItemDoubleClick(VideoStatusData item, int position);
    }

    public interface OnFullScreenListener {
        void onFullScreen(VideoStatusData item);

        void onExitFullScreen(VideoStatusData item);
    }

}
