/*
 * Gives typed access to the two views of the activity_language layout, a RecyclerView with id
 * rlSheetList and the title bar. inflate builds the tree from the layout and hands its root to
 * bind, which finds both children and passes them with the root to the private constructor. If
 * either child is missing, bind throws with that resource's name, and the root must be a
 * LinearLayoutCompat.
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

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The id keeps the layout's camelCase form, rlSheetList, so this field name matches it exactly.
   * bind sets it once, and it is never null.
   */
  @NonNull
  public final RecyclerView rlSheetList;

  @NonNull
  public final ChatUIKitTitleBar titleBar;

  private ActivityLanguageBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the root; the addView below does that on request, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its resource name.
    int id;
    // rlSheetList is looked up before title_bar, so if both are missing, the message names
    // rlSheetList.
    missingId: {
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

      // This cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new ActivityLanguageBinding((LinearLayoutCompat) rootView, rlSheetList, titleBar);
    }
    // This is reached only by a break from the block above, and getResourceName turns the id that
    // failed into its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
