/*
 * Ties the goods dialog layout to one variable, count, and keeps the title text in step with it.
 * The public constructor maps the inflated tree into a five-slot array, hands those views to the
 * superclass and marks the binding dirty. setCount stores the value, sets a dirty bit and
 * schedules a rebind. executeBindings later reads and clears the bits under the object lock and,
 * if any bit is set, formats the title from count. invalidateAll takes the same path without a new
 * value.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.R;

public class LifeDialogFragmentGoodsBindingImpl extends LifeDialogFragmentGoodsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array. Slot 0 is the root and slot 1 is
        // tvTitle, which has no entry here; slots 2 to 4 are the views listed.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.splitLine, 2);
        sViewsWithIds.put(R.id.multiStatusLayout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LifeDialogFragmentGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length, one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LifeDialogFragmentGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the superclass constructor's parameters, not in slot
        // order.
        super(bindingComponent, root, 0
            , (com.zalrerex.widget.MultipleStatusLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Makes sure the title is filled on the first rebind even if setCount is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Setting flag 1 alone is enough, because executeBindings
                // tests both bits together with mask 0x3.
                mDirtyFlags = 0x2L;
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

    /**
     * Only BR.count is accepted; any other id returns false and changes nothing. The value is
     * unboxed to int, so a null or non-Integer argument throws.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.count == variableId) {
            setCount((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the flag update is done under the lock. notifyPropertyChanged informs listeners on this
     * binding, then requestRebind schedules executeBindings.
     */
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setCount arriving mid-rebind
        // sets a fresh bit, and that bit drives a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int count = mCount;
        java.lang.String tvTitleAndroidStringGoodsTitleStringValueOfCount = null;

        // Example: after setCount(3), dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the title
        // string is formatted with 3. After invalidateAll, the flags are 0x2 and the current count
        // is used.
        if ((dirtyFlags & 0x3L) != 0) {



                // read tvTitle.getResources().getString(R.string.goods_title, java.lang.Integer.valueOf(count))
                tvTitleAndroidStringGoodsTitleStringValueOfCount = tvTitle.getResources().getString(R.string.goods_title, java.lang.Integer.valueOf(count));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tvTitleAndroidStringGoodsTitleStringValueOfCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): count
        flag 1 (0x2L): null
    flag mapping end*/
}
