/*
 * Shows one Emoticon as an image and reports taps on it to an item click handler, passing along
 * the tapped emoticon. setEmoticon and setClickHandler store their value, set bits 0x1 and 0x2 and
 * ask for a rebind; invalidateAll sets 0x4. executeBindings applies the image when 0x1 or 0x4 is
 * set and attaches the click listener only on 0x4.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.BR;

public class LifeItemEmoticonBindingImpl extends LifeItemEmoticonBinding implements com.zalrerex.cloudlive.lifelive.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * The root view is the ImageView itself, so the whole item is the tap target.
     */
    private final android.widget.ImageView mboundView0;
    private final android.view.View.OnClickListener mCallback2;

    public LifeItemEmoticonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Only one view is collected, index 0, which is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LifeItemEmoticonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.zalrerex.cloudlive.lifelive.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the image check (mask 0x5) and the listener check, so a full
                // refresh redraws the image and attaches the listener again.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false; a wrong type for a known id fails on the cast.
        if (BR.emoticon == variableId) {
            setEmoticon((com.zalrerex.comon_ui.emoticon.Emoticon) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmoticon(com.zalrerex.comon_ui.emoticon.Emoticon Emoticon) {
        this.mEmoticon = Emoticon;
        synchronized(this) {
            // 0x1 is inside mask 0x5, so a new emoticon updates the image on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.emoticon);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 is outside both masks in executeBindings. A new handler changes no view and
            // is used on the next tap, because the callback reads the field then.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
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
            // The flags are copied and cleared under the setters' lock, so a bit set during
            // binding survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalrerex.comon_ui.emoticon.Emoticon emoticon = mEmoticon;
        int emoticonResId = 0;
        com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;

        if ((dirtyFlags & 0x5L) != 0) {

                // With no emoticon, resId stays 0 and 0 is what setImageResource receives.
                if (emoticon != null) {
                    // read emoticon.resId
                    emoticonResId = emoticon.resId;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setImageResource(emoticonResId);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached on the first pass, which comes from the constructor's invalidateAll, and
            // again only after a later invalidateAll.
            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // emoticon
        com.zalrerex.comon_ui.emoticon.Emoticon emoticon = mEmoticon;
        // clickHandler
        com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);



        // No handler means the tap is ignored. Otherwise the handler gets the tapped view and the
        // emoticon held at tap time.
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onItemClick(callbackArg_0, emoticon);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
