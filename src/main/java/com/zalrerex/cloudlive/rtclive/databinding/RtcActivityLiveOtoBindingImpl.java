/*
 * The concrete binding for rtc_activity_live_oto. One mapBindings pass over the inflated tree
 * fills an array indexed through sViewsWithIds. The constructor then passes those views, and
 * bindings over the four included layouts, to the base class. With no variables or expressions,
 * its rebind cycle only sets and clears a single dirty bit.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.rtclive.R;

/** Binds rtc_activity_live_oto: views only, no variables. */
public class RtcActivityLiveOtoBindingImpl extends RtcActivityLiveOtoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes run from 1 to 10, and index 0 is kept for the root, which is located by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dkv_danmu, 1);
        sViewsWithIds.put(R.id.fl_inter_action, 2);
        sViewsWithIds.put(R.id.fl_lottery, 3);
        sViewsWithIds.put(R.id.live_mode_layout_container, 4);
        sViewsWithIds.put(R.id.ll_container, 5);
        sViewsWithIds.put(R.id.ml_multi_status, 6);
        sViewsWithIds.put(R.id.bottom_bar, 7);
        sViewsWithIds.put(R.id.ll_bad_netStatus, 8);
        sViewsWithIds.put(R.id.otm_roll, 9);
        sViewsWithIds.put(R.id.tool_bar, 10);
    }
    /**
     * This is all ones until the constructor's invalidateAll sets it to the single bit in use.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RtcActivityLiveOtoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root plus the ten ids above, and it sizes the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RtcActivityLiveOtoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 tracked fields. The casts must follow the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (master.flame.danmaku.ui.widget.DanmakuView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zalrerex.widget.MultipleStatusLayout) bindings[6]
            , (bindings[7] != null) ? com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutLiveOneToOneBottomBarBinding.bind((View) bindings[7]) : null
            , (bindings[8] != null) ? com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutNetWorkErrorTipsBinding.bind((View) bindings[8]) : null
            , (bindings[9] != null) ? com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutOtmRollBinding.bind((View) bindings[9]) : null
            , (bindings[10] != null) ? com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutLiveOneToOneToolBarBinding.bind((View) bindings[10]) : null
            );
        ((View) bindings[0]).setTag(null);
        // The root's layout tag was cleared just above. setRootTag now ties this binding to root,
        // so the binding can be looked up from the view.
        setRootTag(root);
        // This schedules the first, empty, executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers the only state this binding records, "rebind all".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This remains true until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted, so any setVariable call has no effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing triggers a rebind from data changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The lock is shared with invalidateAll and hasPendingBindings so the flag is read and
            // written consistently.
            mDirtyFlags = 0;
        }
        // nothing bound: the layout has no expressions
    }
}
