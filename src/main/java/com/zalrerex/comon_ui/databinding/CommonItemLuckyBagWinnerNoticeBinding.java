/*
 * Declares the notice row's single view field and the static ways to create a binding. inflate
 * builds the layout through ViewDataBinding, and bind wraps a view already inflated from it. Both
 * use the library's default component, and the concrete subclass passes tvContent to the
 * constructor from its mapped views.
 */
package com.zalrerex.comon_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.comon_ui.R;

/**
 * Data-binding base for common_item_lucky_bag_winner_notice: the chat row announcing a lucky bag's
 * winners, its text set by the list's adapter.
 */
public abstract class CommonItemLuckyBagWinnerNoticeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  protected CommonItemLuckyBagWinnerNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  @NonNull
  public static CommonItemLuckyBagWinnerNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and returns the binding the library maps to it, typed by
    // the explicit type argument.
    return ViewDataBinding.<CommonItemLuckyBagWinnerNoticeBinding>inflateInternal(inflater, R.layout.common_item_lucky_bag_winner_notice, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonItemLuckyBagWinnerNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload, with no parent and no attaching.
    return ViewDataBinding.<CommonItemLuckyBagWinnerNoticeBinding>inflateInternal(inflater, R.layout.common_item_lucky_bag_winner_notice, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static CommonItemLuckyBagWinnerNoticeBinding bind(@NonNull View view) {
    // The cast assumes view was inflated from this layout.
    return (CommonItemLuckyBagWinnerNoticeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_item_lucky_bag_winner_notice);
  }
}
