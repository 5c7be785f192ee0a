/*
 * The concrete binding for rtc_activity_live_otm. Its constructor walks the inflated tree once
 * through mapBindings and uses sViewsWithIds to place each id'd view at a fixed array index. It
 * then hands those views, and bindings wrapped around the included layouts, to the base
 * constructor. The layout has no variables, so the dirty-flag cycle does nothing but clear one
 * flag.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.cloudlive.rtclive.R;

/** Binds rtc_activity_live_otm: views only, no variables. */
public class RtcActivityLiveOtmBindingImpl extends RtcActivityLiveOtmBinding {

    /**
     * There are no layouts included with bound variables, so none need pre-built sub-bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each R.id maps to its index in the bindings array. Index 0 is the root (llParent), which
        // is found by its tag and so has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_toolbar, 1);
        sViewsWithIds.put(R.id.back_iv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.live_status, 4);
        sViewsWithIds.put(R.id.rv_video, 5);
        sViewsWithIds.put(R.id.whiboard_oprator, 6);
        sViewsWithIds.put(R.id.fl_rmtp_video_parent, 7);
        sViewsWithIds.put(R.id.fl_rmtp_video, 8);
        sViewsWithIds.put(R.id.tv_tips, 9);
        sViewsWithIds.put(R.id.chat_layout, 10);
        sViewsWithIds.put(R.id.rl_bottom_bar, 11);
        sViewsWithIds.put(R.id.chat_message_tv, 12);
        sViewsWithIds.put(R.id.iv_vote, 13);
        sViewsWithIds.put(R.id.bottom_bar, 14);
        sViewsWithIds.put(R.id.right_oprator_rl, 15);
        sViewsWithIds.put(R.id.include_fl_switch_mode, 16);
        sViewsWithIds.put(R.id.otm_roll, 17);
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to the single bit
     * this binding uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RtcActivityLiveOtmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus the 17 ids above, and it sizes the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private RtcActivityLiveOtmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are tracked. The casts follow the base constructor's
        // parameter order, not the index order, so a new view must be inserted at matching
        // positions in both.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[12]
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[7]
            , (ImageView) bindings[13]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[11]
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (bindings[6] != null) ? com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutWhiteboardOpratorParentBinding.bind((View) bindings[6]) : null
            , (bindings[14] != null) ? com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutBottomBarBinding.bind((View) bindings[14]) : null
            , (bindings[15] != null) ? com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutLiveOtmRightOpratorBinding.bind((View) bindings[15]) : null
            , (bindings[16] != null) ? com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutSwithModeTipsBinding.bind((View) bindings[16]) : null
            , (bindings[17] != null) ? com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutOtmRollBinding.bind((View) bindings[17]) : null
            );
        // Clearing the root's "layout/..._0" tag makes room for setRootTag, which stores this
        // binding on the root so it can be found from the view later.
        this.llParent.setTag(null);
        setRootTag(root);
        // This marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices because there is nothing but the "rebind all" state to record.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction or invalidateAll until executeBindings clears the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is rejected, so setting a variable on this binding changes nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The lock matches the one in invalidateAll and hasPendingBindings, so a concurrent
            // invalidation is not half-seen.
            mDirtyFlags = 0;
        }
        // nothing bound: the layout has no expressions
    }
}
