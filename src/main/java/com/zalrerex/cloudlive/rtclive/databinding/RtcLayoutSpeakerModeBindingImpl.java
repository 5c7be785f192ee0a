/*
 * Constructs the speaker mode's binding by walking the view tree once and handing the fifteen id'd
 * views to the base class, then runs a rebind cycle that has nothing to write. The dirty-flag
 * word, read and written under the instance lock, is the only mutable state of its own.
 * invalidateAll sets the word, hasPendingBindings tests it and executeBindings clears it.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.rtclive.R;

/** Binds rtc_layout_speaker_mode: views only, no variables. */
public class RtcLayoutSpeakerModeBindingImpl extends RtcLayoutSpeakerModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's number is its slot in the array that mapBindings fills. These numbers must
        // stay in step with the casts in the private constructor, or a view would be cast to the
        // wrong type.
        sViewsWithIds.put(R.id.fl_speaker_all_close, 1);
        sViewsWithIds.put(R.id.fl_video_layout, 2);
        sViewsWithIds.put(R.id.fl_video_parent, 3);
        sViewsWithIds.put(R.id.full_exit_screen, 4);
        sViewsWithIds.put(R.id.iv_speaker_all_close_avatar, 5);
        sViewsWithIds.put(R.id.iv_speaker_audio, 6);
        sViewsWithIds.put(R.id.iv_speaker_audio_process, 7);
        sViewsWithIds.put(R.id.iv_speaker_logo, 8);
        sViewsWithIds.put(R.id.live_status, 9);
        sViewsWithIds.put(R.id.ll_bottom, 10);
        sViewsWithIds.put(R.id.progress_speaker_loading, 11);
        sViewsWithIds.put(R.id.rtc_speaker_mode_tv_name, 12);
        sViewsWithIds.put(R.id.rtc_speaker_rv_video_parent, 13);
        sViewsWithIds.put(R.id.rv_video, 14);
        sViewsWithIds.put(R.id.video_layout, 15);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RtcLayoutSpeakerModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: slot 0 for the root plus the fifteen slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RtcLayoutSpeakerModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.zalrerex.widget.ProcessView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (com.zalrerex.widget.round.RoundFrameLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first pass through requestRebind. Since executeBindings only clears the
        // flags, the pass has no visible effect other than making hasPendingBindings return false.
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
            // Any nonzero word counts as pending, so both the all-ones initial value and the
            // single bit set by invalidateAll report true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so every id is refused with false and nothing is
        // stored.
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
