package com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;

/**
 * The one-to-one courseware mode's column of videos: the same rows as the one-to-many room's
 * list (video, name, full-screen button), each across the column and 3/4 of dp_158 high, the size
 * that RtcOneToOneCourseWareFragment spaces them by.
 */
public class OTOVideoAdapter extends OTMVideoAdapter {
    @NonNull
    @Override
    public ViewHolder<VideoStatusData> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder<VideoStatusData> holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) parent.getResources().getDimension(R.dimen.dp_158) * 3 / 4;
        return holder;
    }
}
