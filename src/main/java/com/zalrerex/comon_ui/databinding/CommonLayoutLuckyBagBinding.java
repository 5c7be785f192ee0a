/*
 * Holds the views of the lucky-bag layout: the root ConstraintLayout, an image, and a BLTextView
 * for the count. Both inflate overloads end in bind, which looks up the two child views by ID. If
 * a view is missing, bind fails with a NullPointerException naming the first one it cannot find.
 */
package com.zalrerex.comon_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.zalrerex.comon_ui.R;

public final class CommonLayoutLuckyBagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutLuckyBag;

  @NonNull
  public final ImageView ivLuckyBag;

  @NonNull
  public final BLTextView tvLuckyBagCount;

  private CommonLayoutLuckyBagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutLuckyBag, @NonNull ImageView ivLuckyBag,
      @NonNull BLTextView tvLuckyBagCount) {
    this.rootView = rootView;
    this.constraintLayoutLuckyBag = constraintLayoutLuckyBag;
    this.ivLuckyBag = ivLuckyBag;
    this.tvLuckyBagCount = tvLuckyBagCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutLuckyBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutLuckyBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_layout_lucky_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutLuckyBagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This field is the root view itself, cast rather than looked up, so
      // constraintLayoutLuckyBag and getRoot() return the same object.
      ConstraintLayout constraintLayoutLuckyBag = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it names the missing view for the message
      // built below.
      id = R.id.iv_lucky_bag;
      ImageView ivLuckyBag = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyBag == null) {
        break missingId;
      }

      id = R.id.tv_lucky_bag_count;
      BLTextView tvLuckyBagCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyBagCount == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at the cast above with a ClassCastException.
      return new CommonLayoutLuckyBagBinding((ConstraintLayout) rootView,
          constraintLayoutLuckyBag, ivLuckyBag, tvLuckyBagCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
