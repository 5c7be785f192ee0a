/*
 * Concrete binding for rtc_fragmet_setting. A static table maps each of the 24 child view ids to a
 * slot, mapBindings fills a 25-slot array from the root, and the private constructor hands those
 * slots to the superclass in its parameter order. The layout declares no variables and observes no
 * fields, so the dirty-flag cycle runs without touching any view: invalidateAll marks the binding
 * dirty and requests a rebind, and executeBindings only clears the flag. Reads and writes of
 * mDirtyFlags are synchronized on the instance so that flag changes from different callers do not
 * interleave.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.view.MySwitchButton;

public class RtcFragmetSettingBindingImpl extends RtcFragmetSettingBinding {

    /**
     * Null, so mapBindings maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array, with slot 0 left for the
        // root; for example, R.id.sw_camera maps to 3, and bindings[3] is passed on as swCamera.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_camera, 1);
        sViewsWithIds.put(R.id.fl_camera, 2);
        sViewsWithIds.put(R.id.sw_camera, 3);
        sViewsWithIds.put(R.id.tv_camera_swap, 4);
        sViewsWithIds.put(R.id.fl_camera_swap, 5);
        sViewsWithIds.put(R.id.sw_camera_swap, 6);
        sViewsWithIds.put(R.id.tv_camera_mirror, 7);
        sViewsWithIds.put(R.id.fl_camera_mirror, 8);
        sViewsWithIds.put(R.id.sw_camera_mirror, 9);
        sViewsWithIds.put(R.id.tv_camera_beauty, 10);
        sViewsWithIds.put(R.id.fl_camera_beauty, 11);
        sViewsWithIds.put(R.id.sw_camera_beauty, 12);
        sViewsWithIds.put(R.id.tv_microphone, 13);
        sViewsWithIds.put(R.id.fl_microphone, 14);
        sViewsWithIds.put(R.id.sw_microphone, 15);
        sViewsWithIds.put(R.id.tv_speaker, 16);
        sViewsWithIds.put(R.id.fl_speaker, 17);
        sViewsWithIds.put(R.id.sw_speaker, 18);
        sViewsWithIds.put(R.id.tv_danmaku, 19);
        sViewsWithIds.put(R.id.fl_danmaku, 20);
        sViewsWithIds.put(R.id.sw_danmaku, 21);
        sViewsWithIds.put(R.id.tv_language, 22);
        sViewsWithIds.put(R.id.fl_language, 23);
        sViewsWithIds.put(R.id.sw_language, 24);
    }
    /**
     * The root view, taken from slot 0; it has no entry in sViewsWithIds.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public RtcFragmetSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots cover the root at slot 0 plus table slots 1 through 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private RtcFragmetSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, and the slots go in the superclass's parameter order, not
        // slot order; for example, flCamera comes from slot 2 and flCameraBeauty from slot 11.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[17]
            , (MySwitchButton) bindings[3]
            , (MySwitchButton) bindings[12]
            , (MySwitchButton) bindings[9]
            , (MySwitchButton) bindings[6]
            , (MySwitchButton) bindings[21]
            , (MySwitchButton) bindings[24]
            , (MySwitchButton) bindings[15]
            , (MySwitchButton) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that it can later be looked up from the view.
        setRootTag(root);
        // Schedules the first binding pass; with nothing to bind, that pass only clears the dirty
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since the field starts as all ones and invalidateAll then
            // sets it to 1, and stays true until executeBindings sets it to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so a field change never requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no values to write to views, so the pass only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
