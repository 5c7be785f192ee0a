/*
 * Binds a group member row of avatar, name and role under a LinearLayout root. bind looks up the
 * three children by ID and hands them to the private constructor, and both inflate overloads end
 * in bind. A missing child makes bind throw a NullPointerException naming that child's resource
 * instead of returning a binding.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitImageView;

public final class ItemGroupMgmtMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatUIKitImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  /**
   * Called only from bind, after all three lookups have succeeded.
   */
  private ItemGroupMgmtMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ChatUIKitImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvRole) {
    this.rootView = rootView;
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
  public static ItemGroupMgmtMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off.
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
  public static ItemGroupMgmtMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always receives this row's root. When
    // attachToParent is true, the root is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group_mgmt_member, parent, false);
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
  public static ItemGroupMgmtMemberBinding bind(@NonNull View rootView) {
    // 声明一个临时变量，用于在出错时存储发生异常的控件ID。
    int id;
    // The ID is stored before each of the three searches. If tv_role is the only missing view, the
    // exception names tv_role after iv_avatar and tv_name were found.
    missingId: {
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

      // The cast requires a LinearLayout root, otherwise it throws ClassCastException.
      return new ItemGroupMgmtMemberBinding((LinearLayout) rootView, ivAvatar, tvName, tvRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
