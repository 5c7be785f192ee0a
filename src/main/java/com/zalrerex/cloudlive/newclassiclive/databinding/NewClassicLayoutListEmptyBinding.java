/*
 * Binds layout new_classic_layout_list_empty, exposing one TextView tvEmpty under a LinearLayout
 * root. bind looks the view up by id; the inflate overloads inflate the layout and call bind.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_layout_list_empty. */
public final class NewClassicLayoutListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  private NewClassicLayoutListEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicLayoutListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicLayoutListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.new_classic_layout_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicLayoutListEmptyBinding bind(@NonNull View rootView) {
    TextView tvEmpty = rootView.findViewById(R.id.tv_empty);
    // A root that is not a LinearLayout throws ClassCastException.
    return new NewClassicLayoutListEmptyBinding((LinearLayout) rootView, tvEmpty);
  }
}
