/*
 * Binds the activity_notify layout: a LinearLayoutCompat root holding a title bar and one switch
 * item. inflate() builds the tree and delegates to bind(). bind() requires both children and
 * otherwise throws a NullPointerException carrying the missing id's resource name.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitSwitchItemView;
import com.hyphenate.easeui.widget.ChatUIKitTitleBar;

public final class ActivityNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ChatUIKitSwitchItemView switchItemNotify;

  @NonNull
  public final ChatUIKitTitleBar titleBar;

  /**
   * Only bind() constructs instances, and it does so after both lookups return non-null views.
   */
  private ActivityNotifyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ChatUIKitSwitchItemView switchItemNotify, @NonNull ChatUIKitTitleBar titleBar) {
    this.rootView = rootView;
    this.switchItemNotify = switchItemNotify;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. With attachToParent true, the root is added by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // switch_item_notify is checked before title_bar, so if both are missing the message names
    // switch_item_notify.
    missingId: {
      id = R.id.switch_item_notify;
      ChatUIKitSwitchItemView switchItemNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchItemNotify == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ChatUIKitTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top-level view is a LinearLayoutCompat; any other
      // type throws ClassCastException here.
      return new ActivityNotifyBinding((LinearLayoutCompat) rootView, switchItemNotify, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
