/*
 * Lists lucky-bag winners in rows of CommonItemLuckyBagWinnerListBinding. setDataList replaces the
 * adapter's own copy of the list and redraws it, and each bound row shows its place, the winner's
 * nickname and the avatar loaded by Glide.
 */
package com.zalrerex.comon_ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrerex.comon_ui.databinding.CommonItemLuckyBagWinnerListBinding;
import com.zalrerex.sdk.module.LuckyBagWinnerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The winners of a lucky bag: avatar, nickname and place.
 */
public class LuckyBagWinnerListAdapter extends RecyclerView.Adapter<LuckyBagWinnerListAdapter.Holder> {
    private final List<LuckyBagWinnerInfo> mData = new ArrayList<>();

    public void setDataList(List<LuckyBagWinnerInfo> data) {
        // Clearing first means a null list leaves the adapter empty instead of keeping the old
        // winners.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(CommonItemLuckyBagWinnerListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LuckyBagWinnerInfo info = mData.get(position);
        // Places count from 1, so position 0 shows "1".
        holder.binding.tvNumber.setText(String.valueOf(position + 1));
        holder.binding.tvName.setText(info.getNickname());
        // Glide, tied to the ImageView, replaces any load still pending for a recycled row, so an
        // old avatar does not land in a reused view.
        Glide.with(holder.binding.ivUserAvatar).load(info.getAvatar()).into(holder.binding.ivUserAvatar);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CommonItemLuckyBagWinnerListBinding binding;

        Holder(CommonItemLuckyBagWinnerListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
