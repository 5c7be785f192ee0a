package com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;

import java.util.List;

/**
 * The gallery mode's grid of videos: the one-to-many rows, each filling its cell; the rows share
 * the grid's height (one row for up to two videos, two for up to six, else three).
 */
public class GalleryModeVideoAdapter extends OTMVideoAdapter {
    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<VideoStatusData> holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        int count = getItemCount();
        int rows = count <= 2 ? 1 : count <= 6 ? 2 : 3;
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = Math.max(recyclerView.getLayoutParams().height, 0) / rows;
    }
}
