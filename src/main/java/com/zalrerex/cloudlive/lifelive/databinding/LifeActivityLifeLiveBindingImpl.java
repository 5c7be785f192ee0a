/*
 * Builds the room binding from the inflated view tree: mapBindings walks the tree once and puts
 * each view whose id is in sViewsWithIds into its slot of an array, and the private constructor
 * casts each slot into its field. Setting the view model only marks a dirty flag and asks for a
 * rebind; executeBindings then clears the flags and runs the binding of any state stub already
 * inflated. The dirty flags are guarded by the binding's own lock.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * Binds the life-live room: its views by id, the float layer and audio layout (view bindings of their includes) and the two state stubs; the view model variable is kept for the layout.
 */
public class LifeActivityLifeLiveBindingImpl extends LifeActivityLifeLiveBinding {

    /**
     * Null because the two includes are bound through their own bind calls on the views found by
     * id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array; slot 0 is the root, so 15 ids plus the
        // root make the 16 slots passed to mapBindings.
        sViewsWithIds.put(R.id.adLayout, 1);
        sViewsWithIds.put(R.id.clearScreenLayout, 2);
        sViewsWithIds.put(R.id.desktopVideoContainer, 3);
        sViewsWithIds.put(R.id.flContent, 4);
        sViewsWithIds.put(R.id.ivBackground, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.ivRefresh, 7);
        sViewsWithIds.put(R.id.layoutAudio, 8);
        sViewsWithIds.put(R.id.layoutFloatLayer, 9);
        sViewsWithIds.put(R.id.llNotice, 10);
        sViewsWithIds.put(R.id.multipleStatusLayout, 11);
        sViewsWithIds.put(R.id.videoContainer, 12);
        sViewsWithIds.put(R.id.viewStubLiveStop, 13);
        sViewsWithIds.put(R.id.viewStubLiveWait, 14);
        sViewsWithIds.put(R.id.whiteboard_container, 15);
    }
    private final android.widget.FrameLayout mboundView0;

    public LifeActivityLifeLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LifeActivityLifeLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalrerex.cloudlive.lifelive.view.AdLayout) bindings[1]
            , (com.zalrerex.cloudlive.lifelive.view.ClearScreenLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , LifeLayoutAudioLiveBinding.bind((android.view.View) bindings[8])
            , LifeLayoutFloatLayerBinding.bind((android.view.View) bindings[9])
            , (android.widget.LinearLayout) bindings[10]
            , (com.zalrerex.widget.MultipleStatusLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
            , (android.widget.FrameLayout) bindings[15]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Once mapped, the root's tag is cleared; setRootTag then ties this binding to the root so
        // DataBindingUtil.getBinding finds it.
        this.mboundView0.setTag(null);
        this.viewStubLiveStop.setContainingBinding(this);
        this.viewStubLiveWait.setContainingBinding(this);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // setViewmodel sets bit 0x1 and invalidateAll sets 0x2, so a full rebind is told
                // apart from a view model change.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id, such as a row-item id an adapter passes, is ignored and reported as false.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        // Schedules executeBindings instead of running it, so several changes before the next
        // frame share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps a flag set during this pass for the next
            // pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // A stub not yet inflated has no binding and is skipped.
        if (viewStubLiveStop.getBinding() != null) {
            executeBindingsOn(viewStubLiveStop.getBinding());
        }
        if (viewStubLiveWait.getBinding() != null) {
            executeBindingsOn(viewStubLiveWait.getBinding());
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
