/*
 * Binds a group member management row. bind finds two action text views, an avatar image, and name
 * and role texts inside the LinearLayout root, then passes them to the private constructor so all
 * five public fields are non-null. Both inflate overloads load the layout and end in bind; when a
 * required child is absent, bind throws a NullPointerException carrying that child's resource
 * name.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitImageView;

public final class ItemGroupMemberManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnAdminAction;

  @NonNull
  public final AppCompatTextView btnMuteAction;

  @NonNull
  public final ChatUIKitImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  /**
   * Reached only from bind, once every argument has been found.
   */
  private ItemGroupMemberManageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnAdminAction, @NonNull AppCompatTextView btnMuteAction,
      @NonNull ChatUIKitImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.btnAdminAction = btnAdminAction;
    this.btnMuteAction = btnMuteAction;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attaching off, leaving the row detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  /**
   * 通过布局加载器（LayoutInflater）创建绑定实例。
   *
   * @param inflater   布局加载器，用于加载 XML 布局。
   * @param attachToParent 是否将加载的布局附加到传入的父容器中。
   * @return 返回新创建的绑定实例。
   */
  @NonNull
  public static ItemGroupMemberManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always sees the row root. If attachToParent is
    // true, the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_member_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将根布局视图直接绑定为绑定类实例。
   *
   * @param rootView 已加载的根布局视图。
   * @return 返回绑定后的实例。
   * @throws NullPointerException 如果传入的视图为空或缺少预期的子控件，将抛出空指针异常。
   */
  @NonNull
  public static ItemGroupMemberManageBinding bind(@NonNull View rootView) {
    // 声明一个临时变量，用于在出错时存储发生异常的控件ID。
    int id;
    // Lookups go btn_admin_action, btn_mute_action, iv_avatar, tv_name, tv_role, with id updated
    // before each. The first null breaks out, so if iv_avatar is missing the message names
    // iv_avatar and tv_name and tv_role are not searched.
    missingId: {
      id = R.id.btn_admin_action;
      AppCompatTextView btnAdminAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminAction == null) {
        break missingId;
      }

      id = R.id.btn_mute_action;
      AppCompatTextView btnMuteAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMuteAction == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ChatUIKitImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, or it throws ClassCastException.
      return new ItemGroupMemberManageBinding((LinearLayout) rootView, btnAdminAction,
          btnMuteAction, ivAvatar, tvName, tvRole);
    }
    // The local string and the block label share a name; Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
