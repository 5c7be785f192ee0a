/*
 * Binds the badge_home layout, a ConstraintLayout holding one required TextView, to a typed field.
 * inflate builds the tree and passes it to bind, which looks up that single child and throws if it
 * is absent.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class BadgeHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMainHomeMsg;

  private BadgeHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMainHomeMsg) {
    this.rootView = rootView;
    this.tvMainHomeMsg = tvMainHomeMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that the ConstraintLayout root, not the parent, reaches bind;
    // any attachment happens afterwards by addView.
    View root = inflater.inflate(R.layout.badge_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so it can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_main_home_msg;
      TextView tvMainHomeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMainHomeMsg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the child is found.
      return new BadgeHomeBinding((ConstraintLayout) rootView, tvMainHomeMsg);
    }
    // With one lookup, the reported ID can only be tv_main_home_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
