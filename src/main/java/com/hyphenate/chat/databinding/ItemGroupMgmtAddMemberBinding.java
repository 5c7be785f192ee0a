/*
 * Wraps a layout whose only bound view is its LinearLayout root, so bind just checks the view for
 * null and casts it. Both inflate overloads load the layout and pass its root to bind.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hyphenate.chat.R;

public final class ItemGroupMgmtAddMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemGroupMgmtAddMemberBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMgmtAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false, so the root is returned detached.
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
  public static ItemGroupMgmtAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_mgmt_add_member, parent, false);
    // Adding here instead of in the inflater keeps the value passed to bind as the layout root; a
    // true flag with a null parent fails at addView.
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
   * @throws NullPointerException 如果传入的视图为空，将抛出空指针异常。
   */
  @NonNull
  public static ItemGroupMgmtAddMemberBinding bind(@NonNull View rootView) {
    // With no children to find, this is the only null check; a root that is not a LinearLayout
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemGroupMgmtAddMemberBinding((LinearLayout) rootView);
  }
}
