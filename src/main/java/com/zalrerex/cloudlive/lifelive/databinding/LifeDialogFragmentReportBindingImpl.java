/*
 * Concrete binding for the report dialog that turns clicks and typing into calls on the current
 * EventHandler. The constructor finds nine views, clears the tags of the root and the four reason
 * TextViews, and calls invalidateAll, which sets bit 0x2 and requests a rebind. The first
 * executeBindings then attaches the listeners. setHandler only stores the handler and sets bit
 * 0x1, which changes no view.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.fragment.ReportDialogFragment;

/**
 * Binds life_dialog_fragment_report: each reason (the four tagged ones and tvOtherReasons) calls
 * handler.onReportItemClick, the free text calls handler.onTextChanged, the confirm button
 * handler.submitReport. The handler is read at the event, so one set late still answers.
 */
public class LifeDialogFragmentReportBindingImpl extends LifeDialogFragmentReportBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 5 to 8. Slots 1 to 4 are the reason TextViews, which have no entry
        // here, and slot 0 is the root.
        sViewsWithIds.put(R.id.tvOtherReasons, 5);
        sViewsWithIds.put(R.id.editOtherReasons, 6);
        sViewsWithIds.put(R.id.tvInputNum, 7);
        sViewsWithIds.put(R.id.btnConfirm, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The four reason TextViews from slots 1 to 4, in slot order; they share one click listener
     * with tvOtherReasons.
     */
    @NonNull
    private final TextView[] mReasonViews;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LifeDialogFragmentReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, four reasons and four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LifeDialogFragmentReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (EditText) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mReasonViews = new TextView[] {(TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]};
        for (TextView reason : mReasonViews) {
            reason.setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the one executeBindings checks before attaching listeners; bit 0x1
                // comes from setHandler.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the binding unchanged.
        if (BR.handler == variableId) {
            setHandler((ReportDialogFragment.EventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable ReportDialogFragment.EventHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // OR keeps a pending 0x2, so a handler set before the first pass still lets the
            // listeners be attached. For example, flags 0x2 become 0x3, and executeBindings still
            // sees 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        // A rebind for 0x1 alone leaves the listeners as they are, since only 0x2 attaches them.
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
            // Flags are read and cleared under the lock, so a setHandler that runs after this
            // point sets its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // The listeners are set once; each reads the current handler.
            View.OnClickListener itemClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copying the field to a local makes the null check and the call use the same
                    // handler, even if setHandler runs in between.
                    ReportDialogFragment.EventHandler handler = mHandler;
                    if (handler != null) {
                        handler.onReportItemClick(v);
                    }
                }
            };
            for (TextView reason : mReasonViews) {
                reason.setOnClickListener(itemClick);
            }
            // The same listener passes v through, so the handler tells the reasons apart by the
            // clicked view.
            this.tvOtherReasons.setOnClickListener(itemClick);
            this.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportDialogFragment.EventHandler handler = mHandler;
                    if (handler != null) {
                        handler.submitReport();
                    }
                }
            });
            this.editOtherReasons.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ReportDialogFragment.EventHandler handler = mHandler;
                    if (handler != null) {
                        // Arguments pass straight through: count characters starting at start have
                        // just replaced before old ones. For example, typing one letter after "ab"
                        // gives start 2, before 0 and count 1.
                        handler.onTextChanged(s, start, before, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
}
