/*
 * Binds each MorePanelBean to one row of new_classic_item_more_panel. BaseQuickAdapter inflates
 * the row and calls convert for each bound position.
 */
package com.zalrerex.cloudlive.newclassiclive.live.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalrerex.cloudlive.newclassiclive.R;
import com.zalrerex.cloudlive.newclassiclive.live.bean.MorePanelBean;

/**
 * The more panel's entries: icon over label.
 */
public class MorePanelAdapter extends BaseQuickAdapter<MorePanelBean, BaseViewHolder> {
    public MorePanelAdapter() {
        super(R.layout.new_classic_item_more_panel);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MorePanelBean item) {
        // The icon resource goes into iv_icon and the label into tv_name. No click handling is set
        // here.
        holder.setImageResource(R.id.iv_icon, item.getResId());
        holder.setText(R.id.tv_name, item.getResName());
    }
}
