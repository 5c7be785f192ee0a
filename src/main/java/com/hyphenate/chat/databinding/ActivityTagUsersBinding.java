/*
 * Binds the activity_tag_users layout, a title, an add button, a progress bar, an empty-state text
 * and a RecyclerView of users, to typed final fields. inflate creates the tree and delegates to
 * bind. bind resolves the six required IDs in a fixed order and builds the binding only when none
 * is missing. The root is returned unchanged by getRoot.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class ActivityTagUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerUsers;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after checking each argument for null, so every public field is
   * guaranteed non-null.
   */
  private ActivityTagUsersBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAdd,
      @NonNull AppCompatImageView iconBack, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerUsers, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.iconBack = iconBack;
    this.progress = progress;
    this.recyclerUsers = recyclerUsers;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root whose layout params ignore any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned View is the layout's own root and not the
    // parent; bind relies on that.
    View root = inflater.inflate(R.layout.activity_tag_users, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here ends in a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagUsersBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID so it can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_users;
      RecyclerView recyclerUsers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUsers == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after the six lookups have passed.
      return new ActivityTagUsersBinding((LinearLayout) rootView, btnAdd, iconBack, progress,
          recyclerUsers, tvEmpty, tvTitle);
    }
    // Example: with recycler_users absent, lookups stop after progress, and the exception text
    // carries the full resource name of recycler_users.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
