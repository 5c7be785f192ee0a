/*
 * Binds a GoodsBean onto a product card with a thumbnail, a title, a current and an original
 * price, a link button, and a QR code image with a tip line. A tap on the link button goes to the
 * handler's onItemClick, and a long press on the QR code goes to onItemLongClick; each receives
 * the goods read at that moment. Bit 0x1 marks the handler, 0x2 the goods and 0x4 a full refresh.
 * Content is applied on 0x2 or 0x4, and both listeners are attached only on 0x4. Visibility uses
 * TextUtils.isEmpty, so null and "" are treated the same.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.R;

public class LifeItemGoodsBindingImpl extends LifeItemGoodsBinding implements com.zalrerex.cloudlive.lifelive.generated.callback.OnClickListener.Listener, com.zalrerex.cloudlive.lifelive.generated.callback.OnLongClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tvLabel is found by its id and stored at index 8. It is passed to the superclass, but
        // nothing here binds it or clears its tag.
        sViewsWithIds.put(R.id.tvLabel, 8);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Two listeners call back into this object: the click with source id 2 and the long click with
     * source id 1.
     */
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnLongClickListener mCallback7;

    public LifeItemGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine views are collected at indices 0 to 8, with the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LifeItemGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // tvLabel is absent from these tag resets because it was located by id.
        this.btnLink.setTag(null);
        this.ivQRcode.setTag(null);
        this.ivThumbnail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOriginalPrice.setTag(null);
        this.tvPrice.setTag(null);
        this.tvQrcodeTips.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.zalrerex.cloudlive.lifelive.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.zalrerex.cloudlive.lifelive.generated.callback.OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the listener check and the content check (mask 0x6), so a full
                // refresh redoes everything.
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
        // Handles only clickHandler and goods. Any other id returns false, and a wrong type fails
        // on the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler) variable);
        }
        else if (BR.goods == variableId) {
            setGoods((com.zalrerex.sdk.config.LifeConfig.GoodsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 is outside both masks in executeBindings, so a new handler changes no view;
            // it is picked up on the next click or long press.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setGoods(com.zalrerex.sdk.config.LifeConfig.GoodsBean Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            // 0x2 is inside mask 0x6, so new goods redraw every content view on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.goods);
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
            // The flags are copied and cleared under the setters' lock, so a bit set during
            // binding is kept for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String goodsLinkText = null;
        java.lang.String goodsQrcode = null;
        java.lang.String goodsUrl = null;
        java.lang.String goodsPrice = null;
        java.lang.String goodsName = null;
        java.lang.String goodsOriginalPrice = null;
        java.lang.String goodsImg = null;
        boolean androidLangTextUtilsIsEmptyGoodsLinkText = false;
        boolean androidLangTextUtilsIsEmptyGoodsQrcode = false;
        boolean androidLangTextUtilsIsEmptyGoodsUrl = false;
        java.lang.String tvPriceResourcesGetStringRStringPriceGoodsPrice = null;
        java.lang.String tvOriginalPriceResourcesGetStringRStringPriceGoodsOriginalPrice = null;
        int androidLangTextUtilsIsEmptyGoodsQrcodeGONEVISIBLE = 0;
        int androidLangTextUtilsIsEmptyGoodsUrlGONEVISIBLE = 0;
        java.lang.String androidLangTextUtilsIsEmptyGoodsLinkTextAndroidStringDefaultLinkTextGoodsLinkText = null;
        com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;
            com.zalrerex.sdk.config.LifeConfig.GoodsBean goods = mGoods;

        if ((dirtyFlags & 0x6L) != 0) {



                    // With goods null, every string stays null. isEmpty then holds for link_text,
                    // qrcode and url, which hides the button, the QR image and the tip and picks
                    // the default link text.
                    if (goods != null) {
                        // read goods.link_text
                        goodsLinkText = goods.link_text;
                        // read goods.qrcode
                        goodsQrcode = goods.qrcode;
                        // read goods.url
                        goodsUrl = goods.url;
                        // read goods.price
                        goodsPrice = goods.price;
                        // read goods.name
                        goodsName = goods.name;
                        // read goods.originalPrice
                        goodsOriginalPrice = goods.originalPrice;
                        // read goods.img
                        goodsImg = goods.img;
                    }


                    // read TextUtils.isEmpty(goods.link_text)
                    androidLangTextUtilsIsEmptyGoodsLinkText = android.text.TextUtils.isEmpty(goodsLinkText);
                    // read TextUtils.isEmpty(goods.qrcode)
                    androidLangTextUtilsIsEmptyGoodsQrcode = android.text.TextUtils.isEmpty(goodsQrcode);
                    // read TextUtils.isEmpty(goods.url)
                    androidLangTextUtilsIsEmptyGoodsUrl = android.text.TextUtils.isEmpty(goodsUrl);
                    // read tvPrice.Resources.getString(R.string.price, goods.price)
                    tvPriceResourcesGetStringRStringPriceGoodsPrice = tvPrice.getResources().getString(R.string.price, goodsPrice);
                    // read tvOriginalPrice.Resources.getString(R.string.price, goods.originalPrice)
                    tvOriginalPriceResourcesGetStringRStringPriceGoodsOriginalPrice = tvOriginalPrice.getResources().getString(R.string.price, goodsOriginalPrice);
            // Both prices use the same R.string.price format, with the raw price as the argument,
            // taken from each TextView's resources. The branches here change only the local flag
            // copy, recording which side of each emptiness test was taken.
            if((dirtyFlags & 0x6L) != 0) {
                if(androidLangTextUtilsIsEmptyGoodsLinkText) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(androidLangTextUtilsIsEmptyGoodsQrcode) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(androidLangTextUtilsIsEmptyGoodsUrl) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                    // read TextUtils.isEmpty(goods.qrcode) ? GONE : VISIBLE
                    androidLangTextUtilsIsEmptyGoodsQrcodeGONEVISIBLE = ((androidLangTextUtilsIsEmptyGoodsQrcode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read TextUtils.isEmpty(goods.url) ? GONE : VISIBLE
                    androidLangTextUtilsIsEmptyGoodsUrlGONEVISIBLE = ((androidLangTextUtilsIsEmptyGoodsUrl) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read TextUtils.isEmpty(goods.link_text) ? R.string.default_link_text : goods.link_text
                    androidLangTextUtilsIsEmptyGoodsLinkTextAndroidStringDefaultLinkTextGoodsLinkText = ((androidLangTextUtilsIsEmptyGoodsLinkText) ? (btnLink.getResources().getString(R.string.default_link_text)) : (goodsLinkText));
        }
        // The listeners are attached only on a full refresh. Placing this before the content
        // updates is harmless, because both callbacks read the fields at event time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnLink.setOnClickListener(mCallback8);
            this.ivQRcode.setOnLongClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The button's visibility follows url, while its label follows link_text. Example: url
            // "u" with an empty link_text shows the button with the default link text, and an
            // empty url hides the button whatever its label.
            this.btnLink.setVisibility(androidLangTextUtilsIsEmptyGoodsUrlGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnLink, androidLangTextUtilsIsEmptyGoodsLinkTextAndroidStringDefaultLinkTextGoodsLinkText);
            // ivQRcode and tvQrcodeTips share one visibility value, so the tip is never shown
            // without the QR image.
            this.ivQRcode.setVisibility(androidLangTextUtilsIsEmptyGoodsQrcodeGONEVISIBLE);
            // loadImage is called even when the QR view is hidden, so it receives whatever qrcode
            // holds, including null or "". Both image calls pass null drawables and the same flag
            // values.
            com.zalrerex.cloudlive.lifelive.bindingadapter.ImageViewBindingAdapter.loadImage(this.ivQRcode, goodsQrcode, null, null, false, false , 0)
;
            com.zalrerex.cloudlive.lifelive.bindingadapter.ImageViewBindingAdapter.loadImage(this.ivThumbnail, goodsImg, null, null, false, false , 0)
;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOriginalPrice, tvOriginalPriceResourcesGetStringRStringPriceGoodsOriginalPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, tvPriceResourcesGetStringRStringPriceGoodsPrice);
            this.tvQrcodeTips.setVisibility(androidLangTextUtilsIsEmptyGoodsQrcodeGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, goodsName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;
        // goods
        com.zalrerex.sdk.config.LifeConfig.GoodsBean goods = mGoods;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);



        // No handler means the click is ignored. sourceId is not checked, so the goods held at
        // click time go to onItemClick.
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onItemClick(callbackArg_0, goods);
        }
    }

    /**
     * Returns the handler's answer. With no handler it returns false, which tells Android the long
     * press was not consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler.onItemLongClick(view, goods)
        boolean clickHandlerJavaLangObjectViewGoodsBoolean = false;
        // view
        android.view.View view = null;
        // goods
        com.zalrerex.sdk.config.LifeConfig.GoodsBean goods = mGoods;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;
        // clickHandler.onItemLongClick(view, goods)
        boolean clickHandlerJavaLangObjectViewGoods = false;


        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {

            // view
            view = callbackArg_0;

            // view is the view that was long pressed, passed through unchanged along with the
            // current goods.
            clickHandlerJavaLangObjectViewGoods = clickHandler.onItemLongClick(view, goods);
            clickHandlerJavaLangObjectViewGoodsBoolean = clickHandlerJavaLangObjectViewGoods;
        }
        return clickHandlerJavaLangObjectViewGoodsBoolean;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
