/*
 * Concrete recommended-goods binding. The constructor maps the root and three views into slots 0
 * to 3, creates one click callback and marks everything dirty. setGoods and setClickHandler store
 * their value, set dirty bits 0x1 and 0x2 and request a rebind. executeBindings writes name,
 * formatted price and image when goods changed or on a full invalidation, and attaches the click
 * listener to the root only on a full invalidation. A click on the root reaches
 * _internalCallbackOnClick, which hands the view and current goods to the current handler.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * Binds one recommended goods: picture, name and price from goods; a click on the row reports the goods.
 */
public class LifeItemRecommendGoodsBindingImpl extends LifeItemRecommendGoodsBinding implements com.zalrerex.cloudlive.lifelive.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 hold thumbnail, price and title; slot 0 is the root, so mapBindings is
        // given a count of 4.
        sViewsWithIds.put(R.id.iv_thumbnail, 1);
        sViewsWithIds.put(R.id.tvPrice, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }
    private final android.widget.LinearLayout mboundView0;
    /**
     * One listener object is created per binding and reused, so the root's listener never needs
     * replacing after the first pass.
     */
    private final android.view.View.OnClickListener mCallback1;

    public LifeItemRecommendGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LifeItemRecommendGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 identifies this listener; with only one click source,
        // _internalCallbackOnClick does not branch on it.
        mCallback1 = new com.zalrerex.cloudlive.lifelive.generated.callback.OnClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above the two variable bits, goods (0x1) and clickHandler (0x2).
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
        // Only goods and clickHandler ids are accepted; others return false, and a value of the
        // wrong type throws ClassCastException at its cast.
        if (BR.goods == variableId) {
            setGoods((com.zalrerex.sdk.config.LifeConfig.GoodsBean) variable);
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
    public void setGoods(com.zalrerex.sdk.config.LifeConfig.GoodsBean Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            // OR keeps other pending bits; 0x1 alone makes the next pass rewrite the three views
            // but not the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.goods);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // No branch of executeBindings tests 0x2, and none needs to, because the click
            // callback reads mClickHandler when the click happens.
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
            mDirtyFlags = 0;
        }
        // Reading the field once keeps name, image and price from the same goods within this pass.
        com.zalrerex.sdk.config.LifeConfig.GoodsBean goods = mGoods;
        // These stay null when goods is null, so the pass clears the title, passes null to the
        // price format and loads a null image.
        java.lang.String goodsName = null;
        java.lang.String goodsImg = null;
        java.lang.String goodsPrice = null;
        // 0x5 is goods (0x1) or a full invalidation (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            if (goods != null) {
                goodsName = goods.name;
                goodsImg = goods.img;
                goodsPrice = goods.price;
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, goodsName);
            // The price text is R.string.price formatted with goodsPrice as its argument; for
            // example, with goods null the argument is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, tvPrice.getResources().getString(R.string.price, goodsPrice));
            // goodsImg may be null here; this call runs again on every goods change or full
            // invalidation.
            com.zalrerex.cloudlive.lifelive.bindingadapter.ImageViewBindingAdapter.loadImage(this.ivThumbnail, goodsImg, null, null, false, false, 0);
        }
        // Only the full-invalidation bit attaches the listener, because mCallback1 never changes
        // after construction.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both fields are read at click time, so a handler or goods set after the last pass is
        // still the one used.
        com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;
        com.zalrerex.sdk.config.LifeConfig.GoodsBean goods = mGoods;
        // A click with no handler is ignored.
        if (clickHandler != null) {
            // Passes the clicked view and the goods, which is null if no goods was set.
            clickHandler.onItemClick(callbackArg_0, goods);
        }
    }
}
