/*
 * Abstract binding for a recommended-goods row with three views (ivThumbnail, tvPrice, tvTitle)
 * and two bindable variables, a LifeConfig.GoodsBean and an item click handler. Getters read the
 * protected fields, while the setters are abstract and implemented by a subclass that also writes
 * the views. The static inflate and bind methods build the binding for
 * R.layout.life_item_recommend_goods through the default binding component.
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
 * Data-binding base for life_item_recommend_goods: one recommended goods (picture, name, price), clickable.
 */
public abstract class LifeItemRecommendGoodsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected com.zalrerex.sdk.config.LifeConfig.GoodsBean mGoods;

  @Bindable
  protected com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler mClickHandler;

  /**
   * Views come from the subclass's mapped slots 1 to 3 in the order ivThumbnail, tvPrice, tvTitle;
   * a different order would fail the subclass casts or swap the two texts.
   */
  protected LifeItemRecommendGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivThumbnail, TextView tvPrice, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumbnail = ivThumbnail;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementing setter must store mGoods and request a rebind; the getter only returns the
   * stored value.
   */
  public abstract void setGoods(@Nullable com.zalrerex.sdk.config.LifeConfig.GoodsBean goods);

  @Nullable
  public com.zalrerex.sdk.config.LifeConfig.GoodsBean getGoods() {
    return mGoods;
  }

  /**
   * Nullable; a null handler leaves clicks on the row unreported.
   */
  public abstract void setClickHandler(@Nullable com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler);

  @Nullable
  public com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static LifeItemRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root; false only uses root for layout parameters.
    return ViewDataBinding.<LifeItemRecommendGoodsBinding>inflateInternal(inflater, R.layout.life_item_recommend_goods, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeItemRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds the view.
    return ViewDataBinding.<LifeItemRecommendGoodsBinding>inflateInternal(inflater, R.layout.life_item_recommend_goods, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LifeItemRecommendGoodsBinding bind(@NonNull View view) {
    // Only for a view already inflated from life_item_recommend_goods; the cast assumes the
    // library returns this binding type for it.
    return (LifeItemRecommendGoodsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_item_recommend_goods);
  }
}
