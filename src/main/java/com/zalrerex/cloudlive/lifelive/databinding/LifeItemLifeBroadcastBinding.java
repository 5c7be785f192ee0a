/*
 * Abstract binding for a broadcast row that has no bindable variables and no view fields. Its only
 * members are the constructor and the static inflate and bind methods, which build the binding for
 * R.layout.life_item_life_broadcast through the default binding component.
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
 * Data-binding base for life_item_life_broadcast: one broadcast row (the root TextView).
 */
public abstract class LifeItemLifeBroadcastBinding extends ViewDataBinding {
  /**
   * Passes everything straight to ViewDataBinding; with no views or variables there is nothing
   * else to store.
   */
  protected LifeItemLifeBroadcastBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LifeItemLifeBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root; false only uses root for layout parameters.
    return ViewDataBinding.<LifeItemLifeBroadcastBinding>inflateInternal(inflater, R.layout.life_item_life_broadcast, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeItemLifeBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller adds the view.
    return ViewDataBinding.<LifeItemLifeBroadcastBinding>inflateInternal(inflater, R.layout.life_item_life_broadcast, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LifeItemLifeBroadcastBinding bind(@NonNull View view) {
    // Only for a view already inflated from life_item_life_broadcast; the cast assumes the library
    // returns this binding type for it.
    return (LifeItemLifeBroadcastBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_item_life_broadcast);
  }
}
