/*
 * Abstract binding for a feature tile with two text views, tvFeature and tvFavorNum, and two
 * bindable variables: a FeatureItem and an item click handler. Subclasses implement the setters
 * that store these and request rebinding, and the static inflate and bind methods build the
 * binding for R.layout.life_item_feature through the default binding component.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * Data-binding base for life_item_feature: a feature tile and its unread badge.
 */
public abstract class LifeItemFeatureBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFavorNum;

  @NonNull
  public final TextView tvFeature;

  @Bindable
  protected com.zalrerex.cloudlive.lifelive.bean.FeatureItem mFeature;

  @Bindable
  protected com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler mClickHandler;

  /**
   * The subclass supplies both views from its mapped view array in the order tvFavorNum,
   * tvFeature; swapping them would put each text in the other view.
   */
  protected LifeItemFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvFavorNum, TextView tvFeature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFavorNum = tvFavorNum;
    this.tvFeature = tvFeature;
  }

  /**
   * Nullable; getFeature returns the last value set, or null before any set.
   */
  public abstract void setFeature(@Nullable com.zalrerex.cloudlive.lifelive.bean.FeatureItem feature);

  @Nullable
  public com.zalrerex.cloudlive.lifelive.bean.FeatureItem getFeature() {
    return mFeature;
  }

  /**
   * Nullable; with no handler set, getClickHandler returns null.
   */
  public abstract void setClickHandler(@Nullable com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler);

  @Nullable
  public com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static LifeItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tile to root; false only uses root for layout parameters.
    return ViewDataBinding.<LifeItemFeatureBinding>inflateInternal(inflater, R.layout.life_item_feature, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeItemFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds the view itself.
    return ViewDataBinding.<LifeItemFeatureBinding>inflateInternal(inflater, R.layout.life_item_feature, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LifeItemFeatureBinding bind(@NonNull View view) {
    // Only for a view already inflated from life_item_feature; the cast assumes the library
    // returns this binding type for it.
    return (LifeItemFeatureBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_item_feature);
  }
}
