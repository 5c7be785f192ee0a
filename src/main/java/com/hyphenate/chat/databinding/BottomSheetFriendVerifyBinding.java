/*
 * Binds the bottom_sheet_friend_verify layout to typed final fields. The layout has a close button
 * and three options, allow all, deny all and need verify. Each option is a LinearLayout row with a
 * check TextView and a label TextView. inflate builds the tree and hands it to bind. bind resolves
 * all ten IDs and builds the binding only when none is missing.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class BottomSheetFriendVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  /**
   * Each option's check view is bound as a TextView, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView ivCheckAllowAll;

  @NonNull
  public final TextView ivCheckDenyAll;

  @NonNull
  public final TextView ivCheckNeedVerify;

  /**
   * The row layouts are separate fields from their check and label views, so a row and its text
   * are set up through different references.
   */
  @NonNull
  public final LinearLayout optionAllowAll;

  @NonNull
  public final LinearLayout optionDenyAll;

  @NonNull
  public final LinearLayout optionNeedVerify;

  @NonNull
  public final TextView tvAllowAll;

  @NonNull
  public final TextView tvDenyAll;

  @NonNull
  public final TextView tvNeedVerify;

  /**
   * Private; instances come only from bind after all ten views are found.
   */
  private BottomSheetFriendVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClose, @NonNull TextView ivCheckAllowAll,
      @NonNull TextView ivCheckDenyAll, @NonNull TextView ivCheckNeedVerify,
      @NonNull LinearLayout optionAllowAll, @NonNull LinearLayout optionDenyAll,
      @NonNull LinearLayout optionNeedVerify, @NonNull TextView tvAllowAll,
      @NonNull TextView tvDenyAll, @NonNull TextView tvNeedVerify) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivCheckAllowAll = ivCheckAllowAll;
    this.ivCheckDenyAll = ivCheckDenyAll;
    this.ivCheckNeedVerify = ivCheckNeedVerify;
    this.optionAllowAll = optionAllowAll;
    this.optionDenyAll = optionDenyAll;
    this.optionNeedVerify = optionNeedVerify;
    this.tvAllowAll = tvAllowAll;
    this.tvDenyAll = tvDenyAll;
    this.tvNeedVerify = tvNeedVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFriendVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFriendVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means bind receives the sheet's LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_friend_verify, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFriendVerifyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID so it can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Lookups go close button, then the three check views, the three option rows and the three
      // labels, and stop at the first null.
      id = R.id.iv_check_allow_all;
      TextView ivCheckAllowAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAllowAll == null) {
        break missingId;
      }

      id = R.id.iv_check_deny_all;
      TextView ivCheckDenyAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckDenyAll == null) {
        break missingId;
      }

      id = R.id.iv_check_need_verify;
      TextView ivCheckNeedVerify = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckNeedVerify == null) {
        break missingId;
      }

      id = R.id.option_allow_all;
      LinearLayout optionAllowAll = ViewBindings.findChildViewById(rootView, id);
      if (optionAllowAll == null) {
        break missingId;
      }

      id = R.id.option_deny_all;
      LinearLayout optionDenyAll = ViewBindings.findChildViewById(rootView, id);
      if (optionDenyAll == null) {
        break missingId;
      }

      id = R.id.option_need_verify;
      LinearLayout optionNeedVerify = ViewBindings.findChildViewById(rootView, id);
      if (optionNeedVerify == null) {
        break missingId;
      }

      id = R.id.tv_allow_all;
      TextView tvAllowAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowAll == null) {
        break missingId;
      }

      id = R.id.tv_deny_all;
      TextView tvDenyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDenyAll == null) {
        break missingId;
      }

      id = R.id.tv_need_verify;
      TextView tvNeedVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedVerify == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all ten lookups have passed.
      return new BottomSheetFriendVerifyBinding((LinearLayout) rootView, btnClose, ivCheckAllowAll,
          ivCheckDenyAll, ivCheckNeedVerify, optionAllowAll, optionDenyAll, optionNeedVerify,
          tvAllowAll, tvDenyAll, tvNeedVerify);
    }
    // Example: if option_deny_all is absent, the four views before it were found, the five after
    // it are never searched, and the message names option_deny_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
