/*
 * Offers the same playback speed list as an XPopup attach popup, and defines the row adapter and
 * click callback that the landscape dialog fragment reuses. The popup's layout comes from
 * getImplLayoutId. onCreate then binds that view, fills the list from the shared speed data and
 * wires up the click. Choosing a row flags it selected, passes its label and speed value to the
 * listener, and closes the popup.
 */
package com.zalrerex.cloudlive.newclassiclive.playback.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.zalrerex.cloudlive.newclassiclive.R;
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicLayoutPopupSpeedBinding;
import com.zalrerex.cloudlive.newclassiclive.playback.bean.SpeedBean;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.widget.recycleview.SpaceItemDecoration;

import java.util.List;

public class SpeedAttachPopup extends AttachPopupView {
    /**
     * Indexed by row position, so the speed list must follow this order with at most five rows;
     * for example, position 0 maps to 2.0.
     */
    private static final float[] PLAY_SPEED = new float[]{2.0f, 1.5f, 1.25f, 1.0f, 0.5f};

    //指定播放速度
    private SpeedAdapter speedAdapter;

    //指定播放速度原始数据
    private List<SpeedBean> speedData;

    private OnSpeedClickListener onSpeedClickListener;

    public SpeedAttachPopup(@NonNull Context context) {
        super(context);
    }

    public void setSpeedData(List<SpeedBean> speedData) {
        this.speedData = speedData;
    }

    public void notifyDataSetChanged() {
        if (speedAdapter != null) {
            speedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds instead of inflating, because the popup has already created the view from
        // getImplLayoutId. setSpeedData must have been called before this runs.
        NewClassicLayoutPopupSpeedBinding viewBinding = NewClassicLayoutPopupSpeedBinding.bind(getPopupImplView());
        speedAdapter = new SpeedAdapter(R.layout.new_classic_item_speed, speedData);
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerview.addItemDecoration(new SpaceItemDecoration(0, (int) DensityUtils.dip2px((getContext()), 14)));
        viewBinding.recyclerview.setAdapter(speedAdapter);
        speedAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < speedData.size(); i++) {
                speedData.get(i).setSelect(i == position);
            }
            adapter.notifyDataSetChanged();
            if (onSpeedClickListener != null) {
                onSpeedClickListener.onSpeedClick(speedAdapter.getItem(position).getName(), PLAY_SPEED[position]);
            }
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.new_classic_layout_popup_speed;
    }

    public void setOnSpeedClickListener(OnSpeedClickListener onSpeedClickListener) {
        this.onSpeedClickListener = onSpeedClickListener;
    }

    /**
     * Shows each SpeedBean's name, and uses its selected flag to set the text view's selected
     * state so the row style can change.
     */
    public static class SpeedAdapter extends BaseQuickAdapter<SpeedBean, BaseViewHolder> {

        public SpeedAdapter(int layoutResId, @Nullable List<SpeedBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, SpeedBean item) {
            TextView textView = baseViewHolder.getView(R.id.tv_speed);
            textView.setText(item.getName());
            textView.setSelected(item.isSelect());
        }

    }

    /**
     * Receives the shown label and the number taken from PLAY_SPEED at the tapped position.
     */
    public interface OnSpeedClickListener {
        void onSpeedClick(String name, float speed);
    }
}
