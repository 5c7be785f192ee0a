/*
 * Binds the activity_webview layout, a ChatUIKitTitleBar above a WebView, to typed final fields
 * under a LinearLayoutCompat root. inflate creates the tree and hands the root to bind. bind
 * requires both children and builds the binding only when both are found.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitTitleBar;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ChatUIKitTitleBar titleBar;

  @NonNull
  public final WebView wbView;

  private ActivityWebviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ChatUIKitTitleBar titleBar, @NonNull WebView wbView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.wbView = wbView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the value is the LinearLayoutCompat root itself, the view
    // bind expects.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID so it can be reported by name.
    int id;
    missingId: {
      id = R.id.title_bar;
      ChatUIKitTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wb_view;
      WebView wbView = ViewBindings.findChildViewById(rootView, id);
      if (wbView == null) {
        break missingId;
      }

      // title_bar is checked before wb_view; the cast to LinearLayoutCompat fails with
      // ClassCastException if the root has another type.
      return new ActivityWebviewBinding((LinearLayoutCompat) rootView, titleBar, wbView);
    }
    // Names the first of the two IDs that was not found; if both are absent, only title_bar is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
