/*
 * Abstract binding for a customer-service conversation row with four views (ivAvator, tvContent,
 * tvName, tvTime) and three bindable variables: the conversation data, its last ChatEntity and an
 * item click handler. Each variable has a getter here and an abstract setter that a subclass
 * implements. The static inflate and bind methods build the binding for
 * R.layout.life_item_custom_service through the default binding component.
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
 * Data-binding base for life_item_custom_service: one customer-service conversation (avatar, name, last message, time).
 */
public abstract class LifeItemCustomServiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvator;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @Bindable
  protected com.zalrerex.sdk.module.ChatEntity mLastChatEntity;

  @Bindable
  protected com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler mClickHandler;

  @Bindable
  protected com.zalrerex.sdk.module.PrivateChatConversationInfo mData;

  /**
   * The subclass passes the views from its mapped view array; their order here is ivAvator,
   * tvContent, tvName, tvTime and must match that call.
   */
  protected LifeItemCustomServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAvator, TextView tvContent, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvator = ivAvator;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * The last message is a separate variable from mData, so a subclass setter can update it without
   * replacing the conversation.
   */
  public abstract void setLastChatEntity(@Nullable com.zalrerex.sdk.module.ChatEntity lastChatEntity);

  @Nullable
  public com.zalrerex.sdk.module.ChatEntity getLastChatEntity() {
    return mLastChatEntity;
  }

  public abstract void setClickHandler(@Nullable com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler);

  @Nullable
  public com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Nullable; the getter returns whatever was last set, or null before any set.
   */
  public abstract void setData(@Nullable com.zalrerex.sdk.module.PrivateChatConversationInfo data);

  @Nullable
  public com.zalrerex.sdk.module.PrivateChatConversationInfo getData() {
    return mData;
  }

  @NonNull
  public static LifeItemCustomServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated row to root; false only uses root for layout parameters.
    return ViewDataBinding.<LifeItemCustomServiceBinding>inflateInternal(inflater, R.layout.life_item_custom_service, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeItemCustomServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters from the root element apply only once the view
    // is added somewhere.
    return ViewDataBinding.<LifeItemCustomServiceBinding>inflateInternal(inflater, R.layout.life_item_custom_service, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LifeItemCustomServiceBinding bind(@NonNull View view) {
    // Only for a view already inflated from life_item_custom_service; the cast assumes the library
    // returns this binding type for it.
    return (LifeItemCustomServiceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_item_custom_service);
  }
}
