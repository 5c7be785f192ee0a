/*
 * Abstract binding for the recommended goods layout, exposing its close image and its RecyclerView
 * and declaring no variables. The concrete subclass passes both views to the protected
 * constructor. Callers get an instance from inflate, which builds the tree, or from bind, which
 * wraps one inflated from life_fragment_recommend_goods.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * Data-binding base for life_fragment_recommend_goods: the recommended goods card and its close button.
 */
public abstract class LifeFragmentRecommendGoodsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * Found through the layout id recycler_view, not through this field's name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected LifeFragmentRecommendGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only provides layout
   * parameters.
   */
  @NonNull
  public static LifeFragmentRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LifeFragmentRecommendGoodsBinding>inflateInternal(inflater, R.layout.life_fragment_recommend_goods, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeFragmentRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LifeFragmentRecommendGoodsBinding>inflateInternal(inflater, R.layout.life_fragment_recommend_goods, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from this layout, since the result is cast.
   */
  public static LifeFragmentRecommendGoodsBinding bind(@NonNull View view) {
    return (LifeFragmentRecommendGoodsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_fragment_recommend_goods);
  }
}
