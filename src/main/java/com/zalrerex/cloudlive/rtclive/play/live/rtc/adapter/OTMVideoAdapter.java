package com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;

import java.util.ArrayList;
import java.util.List;

/**
 * The members on stage, side by side: each cell holds the member's video view and name. The list
 * is the view model's own, so changes to it are followed by the notify calls.
 */
public class OTMVideoAdapter extends RecyclerView.Adapter<OTMVideoAdapter.ViewHolder> {
    private List<VideoStatusData> dataList = new ArrayList<>();

    public void setDataList(List<VideoStatusData> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /** Items startIndex.. (itemCount of them) were added. */
    public void notifyDataOfPart(int startIndex, int itemCount) {
        notifyItemRangeInserted(startIndex, itemCount);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        int width = (int) (160 * parent.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        cell.setBackgroundColor(Color.BLACK);
        TextView name = new TextView(parent.getContext());
        name.setTextColor(Color.WHITE);
        cell.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        return new ViewHolder(cell, name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoStatusData data = dataList.get(position);
        holder.name.setText(data.getNickname());
        if (holder.video != null) {
            holder.cell.removeView(holder.video);
        }
        holder.video = data.getSurfaceView();
        if (holder.video != null) {
            if (holder.video.getParent() != null) {
                ((ViewGroup) holder.video.getParent()).removeView(holder.video);
            }
            holder.cell.addView(holder.video, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout cell;
        final TextView name;
        SurfaceView video;

        ViewHolder(FrameLayout cell, TextView name) {
            super(cell);
            this.cell = cell;
            this.name = name;
        }
    }
}
