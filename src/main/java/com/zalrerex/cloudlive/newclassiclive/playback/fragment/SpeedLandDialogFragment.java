/*
 * Shows the playback speed choices as a borderless panel docked to the right edge of the screen,
 * and reuses the row adapter and click interface from SpeedAttachPopup. The caller creates it with
 * newInstance, passes in the shared speed list and a listener, then shows it. The list is bound
 * once the view exists. Tapping a row marks it selected in the shared list, reports its name and
 * speed value, and closes the dialog.
 */
package com.zalrerex.cloudlive.newclassiclive.playback.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicLayoutPopupSpeedBinding;
import com.zalrerex.cloudlive.newclassiclive.playback.bean.SpeedBean;
import com.zalrerex.cloudlive.newclassiclive.playback.widget.SpeedAttachPopup;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.comon_ui.R;
import com.zalrerex.widget.recycleview.SpaceItemDecoration;

import java.util.List;

public class SpeedLandDialogFragment extends DialogFragment {
    /**
     * Speed values are matched to rows by index, so the row at position 2 gives 1.25. The list
     * passed to setSpeedData has to follow this order and hold no more than five entries.
     */
    private static final float[] PLAY_SPEED = new float[]{2.0f, 1.5f, 1.25f, 1.0f, 0.5f};
    private NewClassicLayoutPopupSpeedBinding mViewBinding;

    //指定播放速度
    private SpeedAttachPopup.SpeedAdapter speedAdapter;

    //指定播放速度原始数据
    private List<SpeedBean> speedData;

    private SpeedAttachPopup.OnSpeedClickListener onSpeedClickListener;

    public static SpeedLandDialogFragment newInstance() {
        return new SpeedLandDialogFragment();
    }

    /**
     * Keeps the caller's list reference itself, and later selection changes are written back into
     * it. It must be set before the view is created, because init hands it to the adapter.
     */
    public void setSpeedData(List<SpeedBean> speedData) {
        this.speedData = speedData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a frameless style so the window settings applied in onStart decide the panel's size
        // and position.
        setStyle(STYLE_NO_FRAME, R.style.CustomDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = NewClassicLayoutPopupSpeedBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        speedAdapter = new SpeedAttachPopup.SpeedAdapter(com.zalrerex.cloudlive.newclassiclive.R.layout.new_classic_item_speed, speedData);
        mViewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewBinding.recyclerview.addItemDecoration(new SpaceItemDecoration(0, (int) DensityUtils.dip2px(requireContext(), 46), true));
        mViewBinding.recyclerview.setAdapter(speedAdapter);
        // Only the tapped row is left selected, so reopening the panel with the same list shows
        // the last choice.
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

    /**
     * Lets the caller redraw the rows after changing the shared list from outside. Before the view
     * has been built, it does nothing.
     */
    public void notifyDataSetChanged() {
        if (speedAdapter != null) {
            speedAdapter.notifyDataSetChanged();
        }
    }

    public void setOnSpeedClickListener(SpeedAttachPopup.OnSpeedClickListener onSpeedClickListener) {
        this.onSpeedClickListener = onSpeedClickListener;
    }


    @Override
    public void onStart() {
        super.onStart();
        // These settings are applied on each start, once the dialog window exists: nothing is
        // dimmed behind it, it is docked to the right and bottom, and it is 375dp wide and full
        // height.
        getDialog().setCanceledOnTouchOutside(true);
        Window mWindow = getDialog().getWindow();
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        mWindow.setWindowAnimations(com.zalrerex.cloudlive.newclassiclive.R.style.pop_enter_exit_anim);
        mWindow.setLayout((int) DensityUtils.dip2px(requireContext(), 375), WindowManager.LayoutParams.MATCH_PARENT);
    }

}
