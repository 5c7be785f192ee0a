/*
 * Binds a FeatureItem onto a text label with a top icon, adds an unread counter that shows only
 * while the count is positive, and reports taps on the label to an item click handler. Bit 0x1
 * marks the feature, 0x2 the handler and 0x4 a full refresh. executeBindings applies the feature
 * values on 0x1 or 0x4 and attaches the listener to tvFeature only on 0x4. The click callback
 * reads the handler and the feature at tap time.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.BR;

public class LifeItemFeatureBindingImpl extends LifeItemFeatureBinding implements com.zalrerex.cloudlive.lifelive.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * The root is bound only so its tag can be cleared; the click listener goes on tvFeature, not
     * on the root.
     */
    private final android.widget.FrameLayout mboundView0;
    private final android.view.View.OnClickListener mCallback4;

    public LifeItemFeatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three views are collected at indices 0 to 2, with the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LifeItemFeatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFavorNum.setTag(null);
        this.tvFeature.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.zalrerex.cloudlive.lifelive.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the content check (mask 0x5) and the listener check, so a full
                // refresh rebinds text, icon, counter and listener.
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
        if (BR.feature == variableId) {
            setFeature((com.zalrerex.cloudlive.lifelive.bean.FeatureItem) variable);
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
    public void setFeature(com.zalrerex.cloudlive.lifelive.bean.FeatureItem Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // 0x1 is inside mask 0x5, so a new feature redraws the label and the counter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 is outside both masks, so a new handler changes nothing visible; it is used
            // on the next tap.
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the setters' lock, so a concurrent setter's
            // bit stays for the next pass.
            mDirtyFlags = 0;
        }
        int featureTitleRes = 0;
        java.lang.String tvFavorNumStringValueOfFeatureUnReadNum = null;
        int tvFavorNumFeatureUnReadNumTrueVisibleGone = 0;
        int featureUnReadNum = 0;
        boolean featureUnReadNumTrue = false;
        int featureIconRes = 0;
            com.zalrerex.cloudlive.lifelive.bean.FeatureItem feature = mFeature;
            com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;

        if ((dirtyFlags & 0x5L) != 0) {



                    // A null feature leaves titleRes, iconRes and unReadNum at 0, so the counter
                    // text becomes "0" and the counter is hidden.
                    if (feature != null) {
                        // read feature.titleRes
                        featureTitleRes = feature.titleRes;
                        // read feature.iconRes
                        featureIconRes = feature.iconRes;
                        // read feature.unReadNum
                        featureUnReadNum = feature.unReadNum;
                    }


                    // read String.valueOf(feature.unReadNum)
                    tvFavorNumStringValueOfFeatureUnReadNum = java.lang.String.valueOf(featureUnReadNum);
                    // read feature.unReadNum > 0
                    featureUnReadNumTrue = (featureUnReadNum) > (0);
            if((dirtyFlags & 0x5L) != 0) {
                // These bits change only the local flag copy and record which side of the
                // unReadNum > 0 test was taken.
                if(featureUnReadNumTrue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                    // read feature.unReadNum > 0 ? View.VISIBLE : View.GONE
                    tvFavorNumFeatureUnReadNumTrueVisibleGone = ((featureUnReadNumTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // The counter text is always filled in, but only positive counts are visible.
                // Example: unReadNum 5 gives "5" and VISIBLE, while 0 gives "0" and GONE.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFavorNum, tvFavorNumStringValueOfFeatureUnReadNum);
            this.tvFavorNum.setVisibility(tvFavorNumFeatureUnReadNumTrueVisibleGone);
            // The icon is passed as a resource id to the project's setDrawableTop adapter. The int
            // overload of setText looks the title up as a string resource.
            com.zalrerex.cloudlive.lifelive.bindingadapter.TextViewBindingAdapter.setDrawableTop(this.tvFeature, featureIconRes);
            this.tvFeature.setText(featureTitleRes);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener goes on tvFeature only on a full refresh, which first happens through
            // the constructor's invalidateAll.
            this.tvFeature.setOnClickListener(mCallback4);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;
        // feature
        com.zalrerex.cloudlive.lifelive.bean.FeatureItem feature = mFeature;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);



        // No handler means the tap is ignored; otherwise the handler gets the tapped view and the
        // feature held at tap time.
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onItemClick(callbackArg_0, feature);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
