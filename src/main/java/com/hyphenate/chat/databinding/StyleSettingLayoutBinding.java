/*
 * Binds the style_setting_layout layout, a LinearLayoutCompat root with a RecyclerView and a
 * ChatUIKitTitleBar, to typed fields. Either inflate method ends in bind. bind checks rlSheetList
 * and then title_bar, and throws naming whichever is missing first.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitTitleBar;

public final class StyleSettingLayoutBinding implements ViewBinding {
  /**
   * This is the androidx LinearLayoutCompat, not the platform LinearLayout; bind's cast requires
   * the root element to be that class or a subclass.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rlSheetList;

  @NonNull
  public final ChatUIKitTitleBar titleBar;

  private StyleSettingLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rlSheetList, @NonNull ChatUIKitTitleBar titleBar) {
    this.rootView = rootView;
    this.rlSheetList = rlSheetList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is applied by hand below; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.style_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleSettingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // If both views are absent, only rlSheetList is reported, because it is checked first.
      id = R.id.rlSheetList;
      RecyclerView rlSheetList = ViewBindings.findChildViewById(rootView, id);
      if (rlSheetList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ChatUIKitTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Built only after both lookups have succeeded.
      return new StyleSettingLayoutBinding((LinearLayoutCompat) rootView, rlSheetList, titleBar);
    }
    // Names the missing view; for example, a missing title bar gives package:id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
