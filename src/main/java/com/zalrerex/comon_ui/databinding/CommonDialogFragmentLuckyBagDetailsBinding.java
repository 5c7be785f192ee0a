/*
 * Holds the views of the lucky-bag details dialog layout, looked up by id once so that callers
 * reach them as fields. inflate builds the layout and hands its root to bind, which finds each
 * child and casts the root to ConstraintLayout; getRoot returns that root.
 */
package com.zalrerex.comon_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.comon_ui.R;

/** View binding of layout common_dialog_fragment_lucky_bag_details. */
public final class CommonDialogFragmentLuckyBagDetailsBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLuckyBagName;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvTaskContent;

  @NonNull
  public final TextView tvLuckyBagCount;

  @NonNull
  public final TextView tvWatchTime;

  @NonNull
  public final TextView tvWatchTimeState;

  /**
   * A ConstraintLayout Group sets its visibility on every view it references, so the grouped views
   * can be shown or hidden together.
   */
  @NonNull
  public final Group groupWatchTime;

  @NonNull
  public final TextView tvBtn;

  /**
   * Private, so instances come only from bind.
   */
  private CommonDialogFragmentLuckyBagDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull TextView tvLuckyBagName, @NonNull TextView tvCountDown, @NonNull TextView tvTaskContent, @NonNull TextView tvLuckyBagCount, @NonNull TextView tvWatchTime, @NonNull TextView tvWatchTimeState, @NonNull Group groupWatchTime, @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvLuckyBagName = tvLuckyBagName;
    this.tvCountDown = tvCountDown;
    this.tvTaskContent = tvTaskContent;
    this.tvLuckyBagCount = tvLuckyBagCount;
    this.tvWatchTime = tvWatchTime;
    this.tvWatchTimeState = tvWatchTimeState;
    this.groupWatchTime = groupWatchTime;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no LayoutParams from a parent and are
   * ignored.
   */
  @NonNull
  public static CommonDialogFragmentLuckyBagDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogFragmentLuckyBagDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand when attachToParent is true; that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_fragment_lucky_bag_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentLuckyBagDetailsBinding bind(@NonNull View rootView) {
    // Each lookup searches under rootView, and findViewById returns null for an id not found
    // there.
    ImageView ivClose = rootView.findViewById(R.id.iv_close);
    ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
    TextView tvLuckyBagName = rootView.findViewById(R.id.tv_lucky_bag_name);
    TextView tvCountDown = rootView.findViewById(R.id.tv_count_down);
    TextView tvTaskContent = rootView.findViewById(R.id.tv_task_content);
    TextView tvLuckyBagCount = rootView.findViewById(R.id.tv_lucky_bag_count);
    TextView tvWatchTime = rootView.findViewById(R.id.tv_watch_time);
    TextView tvWatchTimeState = rootView.findViewById(R.id.tv_watch_time_state);
    Group groupWatchTime = rootView.findViewById(R.id.group_watch_time);
    TextView tvBtn = rootView.findViewById(R.id.tv_btn);
    // The cast requires rootView to be this layout's ConstraintLayout root; any other view type
    // throws ClassCastException.
    return new CommonDialogFragmentLuckyBagDetailsBinding((ConstraintLayout) rootView, ivClose, ivIcon, tvLuckyBagName, tvCountDown, tvTaskContent, tvLuckyBagCount, tvWatchTime, tvWatchTimeState, groupWatchTime, tvBtn);
  }
}
