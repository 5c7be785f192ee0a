/*
 * Looks up the timer and the continue-studying text in the prevent-cheating-sign layout and keeps
 * them with its LinearLayout root. Both inflate overloads end in bind, which does the lookups
 * once. The fields are final, so each binding stays tied to the one view tree it was made from.
 */
package com.zalrerex.comon_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalrerex.widget.TimerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.comon_ui.R;

/** View binding of layout common_dialog_fragment_prevent_cheating_sign. */
public final class CommonDialogFragmentPreventCheatingSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimerView timerView;

  @NonNull
  public final TextView tvContinueStudying;

  private CommonDialogFragmentPreventCheatingSignBinding(@NonNull LinearLayout rootView, @NonNull TimerView timerView, @NonNull TextView tvContinueStudying) {
    this.rootView = rootView;
    this.timerView = timerView;
    this.tvContinueStudying = tvContinueStudying;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogFragmentPreventCheatingSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogFragmentPreventCheatingSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from it, and the
    // returned view is the layout's own root. Attaching is then done by hand, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_dialog_fragment_prevent_cheating_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentPreventCheatingSignBinding bind(@NonNull View rootView) {
    TimerView timerView = rootView.findViewById(R.id.timerView);
    TextView tvContinueStudying = rootView.findViewById(R.id.tv_continue_studying);
    // The cast requires the layout's top view to be a LinearLayout.
    return new CommonDialogFragmentPreventCheatingSignBinding((LinearLayout) rootView, timerView, tvContinueStudying);
  }
}
