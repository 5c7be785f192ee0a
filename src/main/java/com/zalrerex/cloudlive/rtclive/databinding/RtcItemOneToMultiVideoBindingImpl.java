/*
 * Implements the stage member tile's binding with a dirty-bit word: 0x1 marks videoData, 0x2 marks
 * fullscreen and 0x4 marks a full invalidation. The setters OR in their bit and request a rebind,
 * while invalidateAll sets 0x4. executeBindings takes and clears the word under the instance lock,
 * then writes only the views whose bits are set. Only the nickname text and the full-screen
 * button's selected state depend on data; the other views are only located and exposed.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.rtclive.BR;
import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;

/** Binds rtc_item_one_to_multi_video. */
public class RtcItemOneToMultiVideoBindingImpl extends RtcItemOneToMultiVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot that the private constructor casts; slot 0 is the root, so
        // fourteen ids need an array of 15.
        sViewsWithIds.put(R.id.fl_video_layout, 1);
        sViewsWithIds.put(R.id.tv_nickname, 2);
        sViewsWithIds.put(R.id.iv_full_screen, 3);
        sViewsWithIds.put(R.id.award_ll, 4);
        sViewsWithIds.put(R.id.iv_rtc_full__exit_screen, 5);
        sViewsWithIds.put(R.id.ll_bottom, 6);
        sViewsWithIds.put(R.id.video_layout, 7);
        sViewsWithIds.put(R.id.all_close, 8);
        sViewsWithIds.put(R.id.progress_loading, 9);
        sViewsWithIds.put(R.id.iv_all_close_avatar, 10);
        sViewsWithIds.put(R.id.iv_audio, 11);
        sViewsWithIds.put(R.id.iv_audio_process, 12);
        sViewsWithIds.put(R.id.tv_award_count, 13);
        sViewsWithIds.put(R.id.iv_draw, 14);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Every bit is set at construction; the constructor's invalidateAll replaces the word with
     * 0x4, so the first rebind writes both bound views.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RtcItemOneToMultiVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private RtcItemOneToMultiVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.zalrerex.widget.round.RoundFrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.zalrerex.widget.ProcessView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1 or 0x2. Nothing is lost,
                // because 0x4 passes both masks tested in executeBindings.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
                // Only these two ids are accepted. Any other id returns false with no change of
                // state, and a value of the wrong type for an accepted id fails the cast.
                if (BR.videoData == variableId) {
            setVideoData((VideoStatusData) variable);
        }
        else         if (BR.fullscreen == variableId) {
            setFullscreen((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVideoData(@Nullable VideoStatusData videoData) {
        this.mVideoData = videoData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for BR.videoData hear of the change at once; the views update only when the
        // requested rebind runs.
        notifyPropertyChanged(BR.videoData);
        super.requestRebind();
    }
    public void setFullscreen(@Nullable Boolean fullscreen) {
        this.mFullscreen = fullscreen;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fullscreen);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoStatusData videoData = mVideoData;
        // The fields are read after the lock is released, so a setter that runs in the meantime
        // keeps its bit for the next pass, and each view is written from the latest value.
        boolean fullscreen = androidx.databinding.ViewDataBinding.safeUnbox(mFullscreen);
        // Example: after only setFullscreen(true), the word is 0x2. Because 0x2 & 0x5 is 0, the
        // nickname is not rewritten; because 0x2 & 0x6 is 0x2, the button is selected. A word of
        // 0x4 passes both tests.
        if ((dirtyFlags & 0x5L) != 0) {
            // videoData: the member's name
            this.tvNickname.setText(videoData == null ? null : videoData.getNickname());
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // fullscreen: the button shows exit while full screen
            this.ivFullScreen.setSelected(fullscreen);
        }
    }
}
