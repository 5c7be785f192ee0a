/*
 * Abstract binding for the more-features dialog layout, exposing its one RecyclerView as
 * rcvFeature and carrying no bindable variables. Instances come from the two inflate overloads,
 * which create the view tree, or from bind, which attaches to a tree that already exists. The
 * concrete subclass fills the field through the protected constructor.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * Data-binding base for life_dialog_fragment_more_features: the grid of feature tiles.
 */
public abstract class LifeDialogFragmentMoreFeaturesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvFeature;

  protected LifeDialogFragmentMoreFeaturesBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rcvFeature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvFeature = rcvFeature;
  }

  /**
   * The single-argument overload below is this one with no parent and no attaching.
   */
  @NonNull
  public static LifeDialogFragmentMoreFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LifeDialogFragmentMoreFeaturesBinding>inflateInternal(inflater, R.layout.life_dialog_fragment_more_features, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeDialogFragmentMoreFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LifeDialogFragmentMoreFeaturesBinding>inflateInternal(inflater, R.layout.life_dialog_fragment_more_features, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a life_dialog_fragment_more_features tree, since the result is
   * cast to this type.
   */
  public static LifeDialogFragmentMoreFeaturesBinding bind(@NonNull View view) {
    return (LifeDialogFragmentMoreFeaturesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_dialog_fragment_more_features);
  }
}
