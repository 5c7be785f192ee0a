/*
 * Wraps a layout whose root is itself a TextView, so there are no children to look up. bind only
 * checks the given view for null and casts it, and the inflate overloads load the layout and call
 * bind.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hyphenate.chat.R;

public final class ItemBroadcastTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemBroadcastTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBroadcastTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned TextView is detached.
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
  public static ItemBroadcastTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_broadcast_tag, parent, false);
    // Attaching is done here rather than by the inflater, so bind receives the TextView itself; a
    // true flag needs a non-null parent.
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
  public static ItemBroadcastTagBinding bind(@NonNull View rootView) {
    // This explicit check replaces per-child lookups, since the root is the only bound view. A
    // root that is not a TextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBroadcastTagBinding((TextView) rootView);
  }
}
