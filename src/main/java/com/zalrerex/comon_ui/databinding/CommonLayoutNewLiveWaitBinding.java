/*
 * Binds the live-wait layout's countdown text together with its LinearLayout root. bind checks
 * that the text exists before building the binding, so the field is never null in a binding it
 * returns. inflate creates the view tree and routes it through bind.
 */
package com.zalrerex.comon_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrerex.comon_ui.R;

/**
 * View binding for common_layout_new_live_wait: the "live not started" panel with its countdown.
 */
public final class CommonLayoutNewLiveWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLiveWaitTime;

  private CommonLayoutNewLiveWaitBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLiveWaitTime) {
    this.rootView = rootView;
    this.tvLiveWaitTime = tvLiveWaitTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutNewLiveWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutNewLiveWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root for bind; attachToParent true then
    // adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.common_layout_new_live_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutNewLiveWaitBinding bind(@NonNull View rootView) {
    int id = R.id.tv_live_wait_time;
    // findChildViewById searches only the root's descendants, not rootView itself.
    TextView tvLiveWaitTime = ViewBindings.findChildViewById(rootView, id);
    if (tvLiveWaitTime == null) {
      // Looking up the resource name lets the failure message name the missing id instead of a
      // bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new CommonLayoutNewLiveWaitBinding((LinearLayout) rootView, tvLiveWaitTime);
  }
}
