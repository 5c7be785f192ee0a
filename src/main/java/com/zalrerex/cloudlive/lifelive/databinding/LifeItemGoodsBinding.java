/*
 * Abstract binding for a goods row with eight views: thumbnail and QR-code images, title, label,
 * price, original price, QR-code tip and a link button text view. It carries two bindable
 * variables, a LifeConfig.GoodsBean and an item click handler, each with a getter here and an
 * abstract setter in a subclass. The static inflate and bind methods build the binding for
 * R.layout.life_item_goods through the default binding component.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * Data-binding base for life_item_goods: one goods row (picture, name, prices, link button, QR code).
 */
public abstract class LifeItemGoodsBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLink;

  @NonNull
  public final ImageView ivQRcode;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQrcodeTips;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler mClickHandler;

  @Bindable
  protected com.zalrerex.sdk.config.LifeConfig.GoodsBean mGoods;

  /**
   * The eight views arrive from the subclass in the order btnLink, ivQRcode, ivThumbnail, tvLabel,
   * tvOriginalPrice, tvPrice, tvQrcodeTips, tvTitle; a mismatched order fails at the subclass
   * casts or assigns the wrong views.
   */
  protected LifeItemGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnLink, ImageView ivQRcode, ImageView ivThumbnail, TextView tvLabel, TextView tvOriginalPrice, TextView tvPrice, TextView tvQrcodeTips, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLink = btnLink;
    this.ivQRcode = ivQRcode;
    this.ivThumbnail = ivThumbnail;
    this.tvLabel = tvLabel;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvQrcodeTips = tvQrcodeTips;
    this.tvTitle = tvTitle;
  }

  public abstract void setClickHandler(@Nullable com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler);

  @Nullable
  public com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Nullable; getGoods returns the last value set, or null before any set.
   */
  public abstract void setGoods(@Nullable com.zalrerex.sdk.config.LifeConfig.GoodsBean goods);

  @Nullable
  public com.zalrerex.sdk.config.LifeConfig.GoodsBean getGoods() {
    return mGoods;
  }

  @NonNull
  public static LifeItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root; false only uses root for layout parameters.
    return ViewDataBinding.<LifeItemGoodsBinding>inflateInternal(inflater, R.layout.life_item_goods, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned view.
    return ViewDataBinding.<LifeItemGoodsBinding>inflateInternal(inflater, R.layout.life_item_goods, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LifeItemGoodsBinding bind(@NonNull View view) {
    // Only for a view already inflated from life_item_goods; the cast assumes the library returns
    // this binding type for it.
    return (LifeItemGoodsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_item_goods);
  }
}
