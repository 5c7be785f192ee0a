/*
 * Holds the views of the lucky-bag winner dialog layout, found by id once. inflate builds the
 * layout and passes its root to bind, which looks up the inner ConstraintLayout, the texts, the
 * two images and fragmentContainer, and casts the root to FrameLayout.
 */
package com.zalrerex.comon_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.comon_ui.R;

/** View binding of layout common_dialog_fragment_lucky_bag_winner. */
public final class CommonDialogFragmentLuckyBagWinnerBinding implements ViewBinding {
  /**
   * getRoot returns this view with its FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvLuckyViewer;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Private, so instances come only from bind.
   */
  private CommonDialogFragmentLuckyBagWinnerBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvTip, @NonNull TextView tvBtn, @NonNull TextView tvLuckyViewer, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
    this.tvBtn = tvBtn;
    this.tvLuckyViewer = tvLuckyViewer;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogFragmentLuckyBagWinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root's layout_ attributes without LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogFragmentLuckyBagWinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand gives the same view in both cases; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_fragment_lucky_bag_winner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentLuckyBagWinnerBinding bind(@NonNull View rootView) {
    // Looked up by id under rootView; findViewById returns null for an id not found there.
    ConstraintLayout constraintLayout = rootView.findViewById(R.id.constraintLayout);
    ImageView ivClose = rootView.findViewById(R.id.iv_close);
    ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    TextView tvTip = rootView.findViewById(R.id.tv_tip);
    TextView tvBtn = rootView.findViewById(R.id.tv_btn);
    TextView tvLuckyViewer = rootView.findViewById(R.id.tv_lucky_viewer);
    FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
    // A root that is not a FrameLayout throws ClassCastException here.
    return new CommonDialogFragmentLuckyBagWinnerBinding((FrameLayout) rootView, constraintLayout, ivClose, ivIcon, tvTitle, tvContent, tvTip, tvBtn, tvLuckyViewer, fragmentContainer);
  }
}
