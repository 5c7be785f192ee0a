/*
 * Binds a vote list item to a LiveVoteData value and a click handler. Setters store the value, set
 * a dirty bit under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits, works out image and title visibility, the title text and the status label's text and
 * colours, and writes them to the views. Clicks on the root reach _internalCallbackOnClick, which
 * reads the current handler and data at click time. Bits 0x1, 0x2 and 0x4 mark the handler, the
 * data and a full rebind; higher bits only record which branch a pass took.
 */
package com.zalrerex.comon_ui.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalrerex.comon_ui.BR;
import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.adapter.BaseDatabindingRecyclerViewAdapter;
import com.zalrerex.comon_ui.bean.LiveVoteData;
import com.zalrerex.comon_ui.bindingadapter.ImageViewBindingAdapter;
import com.zalrerex.comon_ui.generated.callback.OnClickListener;
import com.zalrerex.widget.round.RoundTextView;

public class CommonItemVoteBindingImpl extends CommonItemVoteBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;

    /**
     * mapBindings fills an array with five views found in root. Slot 0 is the root
     * ConstraintLayout, and the other four are handed to the superclass.
     */
    public CommonItemVoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CommonItemVoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (RoundTextView) bindings[4]
            , (TextView) bindings[1]
            );
        this.ivImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLabel.setTag(null);
        this.tvStatus.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first full bind, which is the only pass that sets the root's click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which passes both the 0x6 and the 0x4 checks
                // in executeBindings, so every view is rewritten.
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
        if (BR.clickHandler == variableId) {
            setClickHandler((BaseDatabindingRecyclerViewAdapter.ItemClickHandler) variable);
        }
        else if (BR.data == variableId) {
            setData((LiveVoteData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable BaseDatabindingRecyclerViewAdapter.ItemClickHandler ClickHandler) {
        // executeBindings only copies the handler into a local, while clicks read mClickHandler
        // directly. A new handler therefore takes effect on the next click, even before any
        // rebind.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable LiveVoteData Data) {
        // Bit 0x2 falls inside the 0x6 mask, so a new data value, including null, rewrites the
        // image, title and status views on the next pass.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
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
            // Taking and clearing the bits in one locked step means a setter called during this
            // pass sets fresh bits and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;
        LiveVoteData data = mData;
        String dataTitle = null;
        int dataStatus = 0;
        String dataImgUrl = null;
        String dataLabel = null;
        boolean isTitleEmpty = false;
        boolean isStatusRunning = false;
        boolean isStatusSubmitted = false;
        int ivImageVisibility = 0;
        int tvTitleVisibility = 0;
        String finishedStatusText = null;
        int finishedStatusBgColor = 0;
        int finishedStatusTextColor = 0;
        String tvStatusText = null;
        int tvStatusTextColor = 0;
        int tvStatusBgColor = 0;
        String tvTitleText = null;

        // With null data, the title and URL stay null and the status stays 0. The title view is
        // then shown with null text, the image and label are hidden, and the ended-status branch
        // is taken.
        if ((dirtyFlags & 0x6L) != 0) {
            if (data != null) {
                dataTitle = data.getTitle();
                dataStatus = data.getStatus();
                dataImgUrl = data.getImgUrl();
            }
            isTitleEmpty = TextUtils.isEmpty(dataTitle);
            // status 10: the vote is still running
            isStatusRunning = dataStatus == 10;
            boolean isImgEmpty = TextUtils.isEmpty(dataImgUrl);
            if ((dirtyFlags & 0x6L) != 0) {
                // Bit 0x100 marks an empty title and gates the label lookup below; 0x80 marks a
                // non-empty title.
                if (isTitleEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (isStatusRunning) {
                        // 0xa0200 sets 0x200, 0x20000 and 0x80000, which gate the finished text
                        // colour, text and background colour below. For example, status 20 is not
                        // 10, so this mask is set and the submitted resources are picked.
                        dirtyFlags |= 0x140400L;
                }
                else {
                        dirtyFlags |= 0xa0200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (isImgEmpty) {
                        dirtyFlags |= 0x1040L;
                }
                else {
                        dirtyFlags |= 0x820L;
                }
            }
            // Image and title exclude each other: a non-empty URL shows the image and hides the
            // title, and an empty URL does the reverse.
            ivImageVisibility = isImgEmpty ? View.GONE : View.VISIBLE;
            tvTitleVisibility = isImgEmpty ? View.VISIBLE : View.GONE;
        }
        // the label is only shown when the title is empty
        if ((dirtyFlags & 0x100L) != 0 && data != null) {
            // Read only when the title is empty, because the label is used solely as the fallback
            // title text.
            dataLabel = data.getLabel();
        }
        if ((dirtyFlags & 0xa0200L) != 0) {
            // status 20: the vote was submitted, otherwise it has ended
            isStatusSubmitted = dataStatus == 20;
            if ((dirtyFlags & 0x20000L) != 0) {
                if (isStatusSubmitted) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                if (isStatusSubmitted) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x200L) != 0) {
                if (isStatusSubmitted) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                finishedStatusText = tvStatus.getResources().getString(isStatusSubmitted
                        ? R.string.common_vote_status_submitted : R.string.common_vote_status_end);
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                finishedStatusBgColor = getColorFromResource(tvStatus, isStatusSubmitted
                        ? R.color.common_vote_submitted_bg_color : R.color.common_vote_end_bg_color);
            }
            if ((dirtyFlags & 0x200L) != 0) {
                finishedStatusTextColor = getColorFromResource(tvStatus, isStatusSubmitted
                        ? R.color.common_vote_submitted_text_color : R.color.common_vote_end_text_color);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With an empty title, the label, possibly null, becomes the title text; otherwise the
            // title itself is used.
            tvTitleText = isTitleEmpty ? dataLabel : dataTitle;
            // When the status is not running, the three finished values were computed earlier in
            // this same pass, because 0xa0200 is set whenever isStatusRunning is false.
            tvStatusTextColor = isStatusRunning ? getColorFromResource(tvStatus, R.color.common_vote_start_text_color) : finishedStatusTextColor;
            tvStatusText = isStatusRunning ? tvStatus.getResources().getString(R.string.common_vote_status_start) : finishedStatusText;
            tvStatusBgColor = isStatusRunning ? getColorFromResource(tvStatus, R.color.common_vote_start_bg_color) : finishedStatusBgColor;

            // These writes happen only when the data changed or a full rebind is pending; a
            // handler change alone (bit 0x1) touches none of them.
            this.ivImage.setVisibility(ivImageVisibility);
            ImageViewBindingAdapter.loadImage(this.ivImage, dataImgUrl, null, null, false, false, 0);
            // tvLabel shares the image's visibility, so it appears only together with a non-empty
            // image URL.
            this.tvLabel.setVisibility(ivImageVisibility);
            TextViewBindingAdapter.setText(this.tvStatus, tvStatusText);
            this.tvStatus.setTextColor(tvStatusTextColor);
            BindingAdapterHelper.setRvBackgroundColor(this.tvStatus, tvStatusBgColor);
            TextViewBindingAdapter.setText(this.tvTitle, tvTitleText);
            this.tvTitle.setVisibility(tvTitleVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // mCallback1 never changes, so the listener is installed only on a full rebind and not
            // on a data or handler change.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;
        // data
        LiveVoteData data = mData;

        // A null handler drops the click. The data is passed as it is held at click time and may
        // be null.
        if (clickHandler != null) {
            clickHandler.onItemClick(callbackArg_0, data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
