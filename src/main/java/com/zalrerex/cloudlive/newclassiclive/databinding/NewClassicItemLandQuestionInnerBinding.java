/*
 * Binds layout new_classic_item_land_question_inner, keeping its ImageView ivAvatar, TextView
 * tvContent and a plain View divider under a LinearLayout root. Every instance is built by bind,
 * which each inflate overload calls after inflating.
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

/** View binding of layout new_classic_item_land_question_inner. */
public final class NewClassicItemLandQuestionInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View divider;

  private NewClassicItemLandQuestionInnerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvContent, @NonNull View divider) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemLandQuestionInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemLandQuestionInnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; with attachToParent true, addView attaches it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.new_classic_item_land_question_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicItemLandQuestionInnerBinding bind(@NonNull View rootView) {
    ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    View divider = rootView.findViewById(R.id.divider);
    // The cast to LinearLayout fails with ClassCastException for any other root type.
    return new NewClassicItemLandQuestionInnerBinding((LinearLayout) rootView, ivAvatar, tvContent, divider);
  }
}
