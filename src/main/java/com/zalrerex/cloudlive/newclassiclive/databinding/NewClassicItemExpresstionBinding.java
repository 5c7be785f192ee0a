/*
 * Binds layout new_classic_item_expresstion, whose root is a FrameLayout holding one ImageView
 * ivExpression. bind finds that view by id; the two inflate overloads inflate the layout and then
 * call bind.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_item_expresstion. */
public final class NewClassicItemExpresstionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivExpression;

  private NewClassicItemExpresstionBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivExpression) {
    this.rootView = rootView;
    this.ivExpression = ivExpression;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemExpresstionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemExpresstionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches with addView only after inflating, so passing true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.new_classic_item_expresstion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicItemExpresstionBinding bind(@NonNull View rootView) {
    ImageView ivExpression = rootView.findViewById(R.id.iv_expression);
    // Unlike most bindings here the root is cast to FrameLayout; a root of another type throws
    // ClassCastException.
    return new NewClassicItemExpresstionBinding((FrameLayout) rootView, ivExpression);
  }
}
