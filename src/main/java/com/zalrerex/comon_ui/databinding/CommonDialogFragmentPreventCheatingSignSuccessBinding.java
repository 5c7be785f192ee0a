/*
 * Wraps the prevent-cheating-sign-success layout, whose only referenced view is its LinearLayout
 * root. inflate creates the view tree and bind wraps it with no child lookups, so the binding
 * gives typed access to that root and nothing more.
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

/** View binding of layout common_dialog_fragment_prevent_cheating_sign_success. */
public final class CommonDialogFragmentPreventCheatingSignSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CommonDialogFragmentPreventCheatingSignSuccessBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogFragmentPreventCheatingSignSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogFragmentPreventCheatingSignSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the layout's own root, with params from
    // parent; a true attachToParent then adds it and needs parent non-null.
    View root = inflater.inflate(R.layout.common_dialog_fragment_prevent_cheating_sign_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentPreventCheatingSignSuccessBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view is not a LinearLayout.
    return new CommonDialogFragmentPreventCheatingSignSuccessBinding((LinearLayout) rootView);
  }
}
