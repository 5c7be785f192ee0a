/*
 * Abstract binding for the courseware page layout, with no named views and no variables, so it
 * adds only layout-specific entry points to the base binding. inflate creates the tree with the
 * default binding component, with or without a parent. bind wraps a tree already inflated from
 * life_fragment_ppt.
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
import com.zalrerex.cloudlive.lifelive.R;

/**
 * Data-binding base for life_fragment_ppt: the courseware page.
 */
public abstract class LifeFragmentPptBinding extends ViewDataBinding {
  protected LifeFragmentPptBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static LifeFragmentPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LifeFragmentPptBinding>inflateInternal(inflater, R.layout.life_fragment_ppt, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeFragmentPptBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LifeFragmentPptBinding>inflateInternal(inflater, R.layout.life_fragment_ppt, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast requires the view to come from life_fragment_ppt.
   */
  public static LifeFragmentPptBinding bind(@NonNull View view) {
    return (LifeFragmentPptBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_fragment_ppt);
  }
}
