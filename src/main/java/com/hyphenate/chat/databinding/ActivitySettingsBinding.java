/*
 * Wraps the activity_settings layout in typed fields. inflate() builds the tree from that
 * resource. bind() then resolves all fourteen required children under the root before the private
 * constructor stores them next to the ConstraintLayout root. Callers use getRoot() for the whole
 * tree and the public final fields for single views; none of these references can change after
 * construction. If any child id is absent under the root, bind() throws a NullPointerException
 * naming the first missing id in its lookup order.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitTitleBar;

/**
 * 设置页 ViewBinding。
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot(). bind() requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, set once by the constructor and never null, because bind()
   * throws before constructing if any lookup fails.
   */
  @NonNull
  public final AppCompatButton btnCancelAccount;

  @NonNull
  public final AppCompatButton btnLogout;

  @NonNull
  public final View dividerFriendVerify;

  /**
   * Typed as TextView, so the view with this id in the layout must be a TextView or a subclass;
   * otherwise the assignment in bind() throws ClassCastException.
   */
  @NonNull
  public final TextView ivInviterArrow;

  @NonNull
  public final LinearLayout rowAbout;

  @NonNull
  public final LinearLayout rowFeedback;

  @NonNull
  public final LinearLayout rowFriendVerify;

  @NonNull
  public final LinearLayout rowInviter;

  @NonNull
  public final LinearLayout rowPermission;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ChatUIKitTitleBar titleBar;

  @NonNull
  public final TextView tvAboutVersion;

  @NonNull
  public final TextView tvFriendVerifyValue;

  @NonNull
  public final TextView tvInviterValue;

  /**
   * Called only from bind() once every lookup has produced a view, so no parameter is null.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancelAccount, @NonNull AppCompatButton btnLogout,
      @NonNull View dividerFriendVerify, @NonNull TextView ivInviterArrow,
      @NonNull LinearLayout rowAbout, @NonNull LinearLayout rowFeedback,
      @NonNull LinearLayout rowFriendVerify, @NonNull LinearLayout rowInviter,
      @NonNull LinearLayout rowPermission, @NonNull NestedScrollView scroll,
      @NonNull ChatUIKitTitleBar titleBar, @NonNull TextView tvAboutVersion,
      @NonNull TextView tvFriendVerifyValue, @NonNull TextView tvInviterValue) {
    this.rootView = rootView;
    this.btnCancelAccount = btnCancelAccount;
    this.btnLogout = btnLogout;
    this.dividerFriendVerify = dividerFriendVerify;
    this.ivInviterArrow = ivInviterArrow;
    this.rowAbout = rowAbout;
    this.rowFeedback = rowFeedback;
    this.rowFriendVerify = rowFriendVerify;
    this.rowInviter = rowInviter;
    this.rowPermission = rowPermission;
    this.scroll = scroll;
    this.titleBar = titleBar;
    this.tvAboutVersion = tvAboutVersion;
    this.tvFriendVerifyValue = tvFriendVerifyValue;
    this.tvInviterValue = tvInviterValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is neither placed in a container nor
    // given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. The parent only shapes the root's LayoutParams here, and
    // adding is done explicitly below so that it happens once. A null parent with attachToParent
    // true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs after the root may already be in parent, so a missing child throws with the root
    // still attached.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block, skipping the return; only a full run of
    // successes reaches the constructor.
    missingId: {
      // Ids are tried in this order, and id keeps the current one. For example, if row_about and
      // tv_inviter_value were both absent, the exception would name row_about.
      id = R.id.btn_cancel_account;
      // findChildViewById looks only below rootView, never at rootView itself, and returns null
      // when nothing under it has this id.
      AppCompatButton btnCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelAccount == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      AppCompatButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.divider_friend_verify;
      View dividerFriendVerify = ViewBindings.findChildViewById(rootView, id);
      if (dividerFriendVerify == null) {
        break missingId;
      }

      id = R.id.iv_inviter_arrow;
      TextView ivInviterArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivInviterArrow == null) {
        break missingId;
      }

      id = R.id.row_about;
      LinearLayout rowAbout = ViewBindings.findChildViewById(rootView, id);
      if (rowAbout == null) {
        break missingId;
      }

      id = R.id.row_feedback;
      LinearLayout rowFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rowFeedback == null) {
        break missingId;
      }

      id = R.id.row_friend_verify;
      LinearLayout rowFriendVerify = ViewBindings.findChildViewById(rootView, id);
      if (rowFriendVerify == null) {
        break missingId;
      }

      id = R.id.row_inviter;
      LinearLayout rowInviter = ViewBindings.findChildViewById(rootView, id);
      if (rowInviter == null) {
        break missingId;
      }

      id = R.id.row_permission;
      LinearLayout rowPermission = ViewBindings.findChildViewById(rootView, id);
      if (rowPermission == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ChatUIKitTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_about_version;
      TextView tvAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutVersion == null) {
        break missingId;
      }

      id = R.id.tv_friend_verify_value;
      TextView tvFriendVerifyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendVerifyValue == null) {
        break missingId;
      }

      id = R.id.tv_inviter_value;
      TextView tvInviterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInviterValue == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout. Any other root
      // type throws ClassCastException even after every lookup succeeded.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, btnCancelAccount, btnLogout,
          dividerFriendVerify, ivInviterArrow, rowAbout, rowFeedback, rowFriendVerify, rowInviter,
          rowPermission, scroll, titleBar, tvAboutVersion, tvFriendVerifyValue, tvInviterValue);
    }
    // id is still the one whose lookup returned null, and getResourceName expands it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
