/*
 * Abstract binding for one emoticon cell that exposes no view fields, only two bindable variables:
 * the Emoticon shown and an item click handler. Subclasses implement the two setters, and the
 * static inflate and bind methods build the binding for R.layout.life_item_emoticon through the
 * default binding component.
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
 * Data-binding base for life_item_emoticon: one emoticon of the chat input box.
 */
public abstract class LifeItemEmoticonBinding extends ViewDataBinding {
  @Bindable
  protected com.zalrerex.comon_ui.emoticon.Emoticon mEmoticon;

  @Bindable
  protected com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler mClickHandler;

  /**
   * No view references are taken, so any view the cell uses is reached through subclass bindings
   * rather than public fields here.
   */
  protected LifeItemEmoticonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Nullable; getEmoticon returns the last value set, or null before any set.
   */
  public abstract void setEmoticon(@Nullable com.zalrerex.comon_ui.emoticon.Emoticon emoticon);

  @Nullable
  public com.zalrerex.comon_ui.emoticon.Emoticon getEmoticon() {
    return mEmoticon;
  }

  public abstract void setClickHandler(@Nullable com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler);

  @Nullable
  public com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static LifeItemEmoticonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the cell to root; false only uses root for layout parameters.
    return ViewDataBinding.<LifeItemEmoticonBinding>inflateInternal(inflater, R.layout.life_item_emoticon, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeItemEmoticonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to add the returned view.
    return ViewDataBinding.<LifeItemEmoticonBinding>inflateInternal(inflater, R.layout.life_item_emoticon, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LifeItemEmoticonBinding bind(@NonNull View view) {
    // Only for a view already inflated from life_item_emoticon; the cast assumes the library
    // returns this binding type for it.
    return (LifeItemEmoticonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_item_emoticon);
  }
}
