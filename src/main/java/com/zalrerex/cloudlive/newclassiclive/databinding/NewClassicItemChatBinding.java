/*
 * Binds layout new_classic_item_chat, exposing its ImageView ivAvatar and TextView tvContent next
 * to the LinearLayout root. Instances come only from bind, called directly or through the two
 * inflate overloads.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_item_chat. */
public final class NewClassicItemChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  private NewClassicItemChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; addView does it afterwards, so a true flag with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.new_classic_item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicItemChatBinding bind(@NonNull View rootView) {
    ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    // rootView must be the LinearLayout at the top of this layout, or the cast fails with
    // ClassCastException.
    return new NewClassicItemChatBinding((LinearLayout) rootView, ivAvatar, tvContent);
  }
}
