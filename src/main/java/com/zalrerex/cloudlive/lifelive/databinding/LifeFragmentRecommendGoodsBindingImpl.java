/*
 * Concrete binding for the recommended goods layout. The constructor takes the root LinearLayout,
 * the close image and the list from the binding slots, clears the root's tag and schedules a first
 * pass. With no variables or observed fields, executeBindings only clears the dirty flags, so the
 * views keep what the layout and the hosting code give them.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * Binds the recommended goods card: its list and close button.
 */
public class LifeFragmentRecommendGoodsBindingImpl extends LifeFragmentRecommendGoodsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // ivClose fills slot 1 and recycler_view fills slot 2, matching the constructor's casts;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    private final android.widget.LinearLayout mboundView0;

    public LifeFragmentRecommendGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the close image and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LifeFragmentRecommendGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with the single bit in use.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // No variable exists for this layout, so every id is refused.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock ends the true answer from hasPendingBindings for
            // this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
