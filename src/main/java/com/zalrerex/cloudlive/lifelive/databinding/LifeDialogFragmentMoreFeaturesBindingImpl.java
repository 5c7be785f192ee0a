/*
 * Concrete binding for the more-features layout. The constructor locates the root LinearLayout and
 * the feature RecyclerView, then marks the binding dirty so a first binding pass is scheduled.
 * With no variables and no observed fields, that pass only clears the dirty flags, and setVariable
 * rejects every id.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * Binds the more-features sheet: its grid of feature tiles.
 */
public class LifeDialogFragmentMoreFeaturesBindingImpl extends LifeDialogFragmentMoreFeaturesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rcvFeature goes to slot 1 of the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.rcvFeature, 1);
    }
    private final android.widget.LinearLayout mboundView0;

    public LifeDialogFragmentMoreFeaturesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Array size 2 covers the root and the one id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LifeDialogFragmentMoreFeaturesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, so the initial all-ones value is
                // narrowed to the single bit this layout uses.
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
        // No variable is declared for this layout, so every id returns false.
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
            // Taking and zeroing the flags under the lock makes hasPendingBindings report false
            // once this pass starts.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
