/*
 * Wraps the live-over layout, whose only referenced view is its LinearLayout root. bind does no
 * child lookups, so the binding is just typed access to that root, created by inflate or from an
 * existing view.
 */
package com.zalrerex.comon_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.comon_ui.R;

/**
 * View binding for common_layout_new_live_over: the "live ended" panel.
 */
public final class CommonLayoutNewLiveOverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CommonLayoutNewLiveOverBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutNewLiveOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutNewLiveOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which bind casts. Attaching
    // follows only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.common_layout_new_live_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutNewLiveOverBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a LinearLayout.
    return new CommonLayoutNewLiveOverBinding((LinearLayout) rootView);
  }
}
