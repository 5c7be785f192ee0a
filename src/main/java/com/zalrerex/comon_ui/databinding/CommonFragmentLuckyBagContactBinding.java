/*
 * Gives typed access to the lucky-bag contact layout's content container and button text, held
 * alongside its LinearLayout root. inflate creates the view tree and hands it to bind, which finds
 * both children by id once and stores them in final fields.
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

import com.zalrerex.comon_ui.R;

/** View binding of layout common_fragment_lucky_bag_contact. */
public final class CommonFragmentLuckyBagContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvBtn;

  private CommonFragmentLuckyBagContactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentLuckyBagContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentLuckyBagContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get its layout params but attaches only when asked;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_fragment_lucky_bag_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentLuckyBagContactBinding bind(@NonNull View rootView) {
    // Each lookup searches the subtree under rootView and returns the first view carrying that id.
    LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
    TextView tvBtn = rootView.findViewById(R.id.tv_btn);
    return new CommonFragmentLuckyBagContactBinding((LinearLayout) rootView, contentLayout, tvBtn);
  }
}
