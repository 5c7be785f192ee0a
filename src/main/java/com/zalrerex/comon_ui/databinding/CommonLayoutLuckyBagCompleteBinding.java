/*
 * Wraps the lucky-bag-complete layout, whose binding holds only its root ConstraintLayout and no
 * child views; both inflate overloads end in bind.
 */
package com.zalrerex.comon_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.comon_ui.R;

public final class CommonLayoutLuckyBagCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CommonLayoutLuckyBagCompleteBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutLuckyBagCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutLuckyBagCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the returned binding wraps the same root either way; a true
    // flag with a null parent throws there.
    View root = inflater.inflate(R.layout.common_layout_lucky_bag_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutLuckyBagCompleteBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException with the message "rootView"
    // before the cast. A non-null root that is not a ConstraintLayout fails at the cast with a
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonLayoutLuckyBagCompleteBinding((ConstraintLayout) rootView);
  }
}
