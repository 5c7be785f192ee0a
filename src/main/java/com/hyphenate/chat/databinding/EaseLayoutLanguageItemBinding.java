/*
 * Binds one language list row: a ConstraintLayout root with a CheckBox, a label TextView and a
 * divider View. The inflate overloads create the row, optionally inside a parent, and pass it to
 * bind. bind checks the three children in order and throws a NullPointerException naming the first
 * missing id.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

/** View Binding 对象，对应 ease_layout_language_item.xml。 */
public final class EaseLayoutLanguageItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final CheckBox languageCb;

  @NonNull public final TextView languageTag;

  /**
   * The divider is a plain View, so showing or hiding it for a given row goes through generic View
   * calls.
   */
  @NonNull public final View viewDivider;

  private EaseLayoutLanguageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox languageCb, @NonNull TextView languageTag, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.languageCb = languageCb;
    this.languageTag = languageTag;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EaseLayoutLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EaseLayoutLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout params from the parent without
    // adding it. When attachToParent is false, the caller or its container must add the view
    // later.
    View root = inflater.inflate(R.layout.ease_layout_language_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EaseLayoutLanguageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named below.
    int id;
    missingId: {
      id = R.id.language_cb;
      CheckBox languageCb = ViewBindings.findChildViewById(rootView, id);
      if (languageCb == null) {
        break missingId;
      }

      id = R.id.language_tag;
      TextView languageTag = ViewBindings.findChildViewById(rootView, id);
      if (languageTag == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        // Example: a layout whose divider is missing passes the checkbox and label checks and
        // breaks here with id set to R.id.view_divider.
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type fails here only after all
      // three lookups have succeeded.
      return new EaseLayoutLanguageItemBinding((ConstraintLayout) rootView, languageCb, languageTag,
          viewDivider);
    }
    // This is the shared failure path for all three lookups; id names whichever check broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
