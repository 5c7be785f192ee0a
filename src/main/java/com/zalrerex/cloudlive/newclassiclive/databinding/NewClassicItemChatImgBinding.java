/*
 * Binds layout new_classic_item_chat_img: an ImageView ivAvatar, a TextView tvName and a second
 * ImageView ivImage, each found by id under a LinearLayout root. The inflate overloads inflate the
 * layout and hand its root to bind.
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

/** View binding of layout new_classic_item_chat_img. */
public final class NewClassicItemChatImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivImage;

  private NewClassicItemChatImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemChatImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemChatImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; a true attachToParent requires it to be non-null for
    // addView.
    View root = inflater.inflate(R.layout.new_classic_item_chat_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicItemChatImgBinding bind(@NonNull View rootView) {
    // R.id.iv_avatar is also used by other bindings here; the lookup is limited to this rootView's
    // tree, so each binding finds its own view.
    ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
    TextView tvName = rootView.findViewById(R.id.tv_name);
    ImageView ivImage = rootView.findViewById(R.id.iv_image);
    // A root that is not a LinearLayout throws ClassCastException.
    return new NewClassicItemChatImgBinding((LinearLayout) rootView, ivAvatar, tvName, ivImage);
  }
}
