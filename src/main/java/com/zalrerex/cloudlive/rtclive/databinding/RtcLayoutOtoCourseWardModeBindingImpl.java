/*
 * Maps the courseware mode's view tree into its binding. The list view is taken directly, while
 * the two included layouts' roots are wrapped by calling the included bindings' own bind methods.
 * The layout has no variables or observed fields, so the rebind cycle only clears the dirty flags,
 * and setVariable reports every id as unknown.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.rtclive.R;

/** Binds rtc_layout_oto_course_ward_mode: views only, no variables. */
public class RtcLayoutOtoCourseWardModeBindingImpl extends RtcLayoutOtoCourseWardModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_video, 1);
        // sIncludes is null, so these include roots are found by id like ordinary views, and the
        // private constructor turns them into nested bindings.
        sViewsWithIds.put(R.id.right_operator_rl, 2);
        sViewsWithIds.put(R.id.whiteboard_operator, 3);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RtcLayoutOtoCourseWardModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RtcLayoutOtoCourseWardModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot is null when mapBindings found no view with that id; the nested binding is then
        // null instead of bind being called on a null view.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (bindings[2] != null) ? com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutLiveOtmRightOpratorBinding.bind((View) bindings[2]) : null
            , (bindings[3] != null) ? com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutWhiteboardOpratorParentBinding.bind((View) bindings[3]) : null
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // nothing bound: the layout has no expressions
    }
}
