/*
 * Abstract binding for a chat row that holds the tvContent TextView and one bindable ChatEntity.
 * Subclasses supply setChatInfo, and the static inflate and bind methods build instances for
 * R.layout.life_item_chat through the default binding component.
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
 * Data-binding base for life_item_chat: one chat row (the sender and the message in tvContent).
 */
public abstract class LifeItemChatBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @Bindable
  protected com.zalrerex.sdk.module.ChatEntity mChatInfo;

  protected LifeItemChatBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  public abstract void setChatInfo(@Nullable com.zalrerex.sdk.module.ChatEntity chatInfo);

  @Nullable
  public com.zalrerex.sdk.module.ChatEntity getChatInfo() {
    return mChatInfo;
  }

  @NonNull
  public static LifeItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated row is added to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<LifeItemChatBinding>inflateInternal(inflater, R.layout.life_item_chat, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // somewhere itself.
    return ViewDataBinding.<LifeItemChatBinding>inflateInternal(inflater, R.layout.life_item_chat, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LifeItemChatBinding bind(@NonNull View view) {
    // Only for a view already inflated from life_item_chat; the cast assumes the library returns
    // this binding type for it.
    return (LifeItemChatBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_item_chat);
  }
}
