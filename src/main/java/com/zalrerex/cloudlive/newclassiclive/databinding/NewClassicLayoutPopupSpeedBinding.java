/*
 * Binds layout new_classic_layout_popup_speed: a FrameLayout root containing one RecyclerView
 * recyclerview found by id. Every instance comes from bind, reached directly or through the
 * inflate overloads.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_layout_popup_speed. */
public final class NewClassicLayoutPopupSpeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  private NewClassicLayoutPopupSpeedBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicLayoutPopupSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicLayoutPopupSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching with addView happens afterwards and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.new_classic_layout_popup_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicLayoutPopupSpeedBinding bind(@NonNull View rootView) {
    RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
    // The root must be a FrameLayout; a root of any other type throws ClassCastException.
    return new NewClassicLayoutPopupSpeedBinding((FrameLayout) rootView, recyclerview);
  }
}
