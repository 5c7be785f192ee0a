/*
 * Binds one style choice row, laid out like the language row: a ConstraintLayout root, a CheckBox,
 * a label TextView and a divider View. Every path to an instance goes through bind. bind resolves
 * the three children in order and either returns a fully populated binding or throws naming the
 * first id not found.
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

/** View Binding 对象，对应 ease_layout_style_item.xml。 */
public final class EaseLayoutStyleItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final CheckBox styleCb;

  @NonNull public final TextView styleTag;

  @NonNull public final View viewDivider;

  private EaseLayoutStyleItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox styleCb,
      @NonNull TextView styleTag, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.styleCb = styleCb;
    this.styleTag = styleTag;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EaseLayoutStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without any parent, so the root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EaseLayoutStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ease_layout_style_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EaseLayoutStyleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named below.
    int id;
    missingId: {
      id = R.id.style_cb;
      CheckBox styleCb = ViewBindings.findChildViewById(rootView, id);
      if (styleCb == null) {
        break missingId;
      }

      id = R.id.style_tag;
      TextView styleTag = ViewBindings.findChildViewById(rootView, id);
      if (styleTag == null) {
        break missingId;
      }

      // view_divider is the same id name the language row uses; each binding looks it up only
      // under its own root, so the two rows do not interfere.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes the root type; a different root type fails with
      // ClassCastException here after all lookups succeed.
      return new EaseLayoutStyleItemBinding((ConstraintLayout) rootView, styleCb, styleTag,
          viewDivider);
    }
    // If style_tag is absent, the first check passes and the second breaks with id equal to
    // R.id.style_tag, so the exception reports that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
