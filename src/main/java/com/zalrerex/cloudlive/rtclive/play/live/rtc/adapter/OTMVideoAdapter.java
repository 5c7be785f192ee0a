/*
 * Binds each VideoStatusData into the rtc_item_one_to_multi_video row through the videoData
 * variable, moves the item's SurfaceView into the row's video frame, and sends full-screen button
 * taps to one listener. GalleryModeVideoAdapter and OTOVideoAdapter extend it: they call this
 * binding and only change the row's size.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zalrerex.cloudlive.rtclive.BR;
import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;
import com.zalrerex.cloudlive.rtclive.databinding.RtcItemOneToMultiVideoBinding;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.base.BaseDatabindingAdapter;

import java.util.List;

/**
 * The members on stage, side by side: each cell holds the member's video view, name and a
 * full-screen button (its state is the binding's fullscreen variable).
 */
public class OTMVideoAdapter extends BaseDatabindingAdapter<VideoStatusData> {
    /**
     * Null means full-screen taps do nothing. It is read at tap time, so a listener set after
     * binding still takes effect.
     */
    private OnFullScreenListener onFullScreenListener;

    /**
     * Which method runs depends on the row binding's fullscreen variable at the moment of the tap.
     */
    public interface OnFullScreenListener {
        void onExitFullScreen(VideoStatusData item);

        void onFullScreen(VideoStatusData item);
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        onFullScreenListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rtc_item_one_to_multi_video;
    }

    @Override
    protected int getVariableId() {
        return BR.videoData;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<VideoStatusData> holder, int position, @NonNull List<Object> payloads) {
        // The base call sets videoData, runs pending bindings and installs the row's click
        // handlers before the video is moved in.
        super.onBindViewHolder(holder, position, payloads);
        final RtcItemOneToMultiVideoBinding binding = (RtcItemOneToMultiVideoBinding) holder.getBinding();
        final VideoStatusData data = dataList.get(position);
        SurfaceView video = data.getSurfaceView();
        // Cleared on every bind so a recycled row never shows the surface of the item it held
        // before. An item without a surface leaves the cell empty.
        binding.flVideoLayout.removeAllViews();
        if (video != null) {
            // A View can have only one parent, and addView throws if it still has one, so the
            // surface is first detached from wherever it was shown.
            if (video.getParent() != null) {
                ((ViewGroup) video.getParent()).removeView(video);
            }
            binding.flVideoLayout.addView(video, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        binding.ivFullScreen.setOnClickListener(v -> {
            if (onFullScreenListener == null) return;
            // Boolean.TRUE.equals treats an unset (null) fullscreen as not full screen, so the tap
            // enters full screen.
            if (Boolean.TRUE.equals(binding.getFullscreen())) {
                onFullScreenListener.onExitFullScreen(data);
            } else {
                onFullScreenListener.onFullScreen(data);
            }
        });
    }
}
