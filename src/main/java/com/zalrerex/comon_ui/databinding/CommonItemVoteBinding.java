/*
 * Declares the vote row's four views, its two bindable variables (the row data and an item click
 * handler), and the ways to obtain a binding. The constructor fixes the views, and the variables
 * change only through the abstract setters. The getters return whatever was last stored, or null
 * before that. Each non-deprecated factory delegates to a deprecated overload and passes the
 * library's default component.
 */
package com.zalrerex.comon_ui.databinding;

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

import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.adapter.BaseDatabindingRecyclerViewAdapter;
import com.zalrerex.comon_ui.bean.LiveVoteData;
import com.zalrerex.widget.round.RoundTextView;

/**
 * Data-binding base for common_item_vote: one vote row with its variables data and clickHandler.
 */
public abstract class CommonItemVoteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final RoundTextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected LiveVoteData mData;

  /**
   * The type is the nested ItemClickHandler of BaseDatabindingRecyclerViewAdapter; getClickHandler
   * returns null until a handler is set.
   */
  @Bindable
  protected BaseDatabindingRecyclerViewAdapter.ItemClickHandler mClickHandler;

  protected CommonItemVoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, TextView tvLabel, RoundTextView tvStatus, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.tvLabel = tvLabel;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  public abstract void setData(@Nullable LiveVoteData data);

  @Nullable
  public LiveVoteData getData() {
    return mData;
  }

  public abstract void setClickHandler(@Nullable BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler);

  @Nullable
  public BaseDatabindingRecyclerViewAdapter.ItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static CommonItemVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component, so every
    // inflate goes through one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonItemVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is handed to inflateInternal unchanged; when attachToRoot is true, the row is
    // added to root.
    return ViewDataBinding.<CommonItemVoteBinding>inflateInternal(inflater, R.layout.common_item_vote, root, attachToRoot, component);
  }

  @NonNull
  public static CommonItemVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonItemVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonItemVoteBinding>inflateInternal(inflater, R.layout.common_item_vote, null, false, component);
  }

  public static CommonItemVoteBinding bind(@NonNull View view) {
    // Binds with the default component through the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonItemVoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result, so view must have been inflated from common_item_vote.
    return (CommonItemVoteBinding)bind(component, view, R.layout.common_item_vote);
  }
}
