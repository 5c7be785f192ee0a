/*
 * Declares the ended-vote option row's three views, a VoteProgressBar and two texts, and the
 * static factories that return a binding for it. inflate goes through
 * ViewDataBinding.inflateInternal and bind through the library's bind, both using the default
 * component. The subclass supplies the mapped views to the constructor.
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
import com.zalrerex.comon_ui.view.VoteProgressBar;

/**
 * Data-binding base for common_item_vote_pub_option: one option of an ended vote with its share,
 * set by VoteOptionAdapter.
 */
public abstract class CommonItemVotePubOptionBinding extends ViewDataBinding {
  @NonNull
  public final VoteProgressBar progressBar;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvOptionPrecent;

  protected CommonItemVotePubOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VoteProgressBar progressBar, TextView tvOption, TextView tvOptionPrecent) {
    // The subclass passes 0 for _localFieldCount, since it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvOption = tvOption;
    this.tvOptionPrecent = tvOptionPrecent;
  }

  @NonNull
  public static CommonItemVotePubOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated row is added to root.
    return ViewDataBinding.<CommonItemVotePubOptionBinding>inflateInternal(inflater, R.layout.common_item_vote_pub_option, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonItemVotePubOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<CommonItemVotePubOptionBinding>inflateInternal(inflater, R.layout.common_item_vote_pub_option, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static CommonItemVotePubOptionBinding bind(@NonNull View view) {
    // The cast assumes view was inflated from this layout.
    return (CommonItemVotePubOptionBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_item_vote_pub_option);
  }
}
