/*
 * Binds the views of the activity_tag_settings layout to typed final fields, so callers do not
 * have to look them up by ID. Both inflate overloads build the view tree and pass its root to
 * bind. A caller may also pass an already inflated root to bind directly. bind finds the seven
 * required children, checks each for null and only then calls the private constructor. getRoot
 * returns that same root as a LinearLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class ActivityTagSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddGroup;

  @NonNull
  public final LinearLayout groupsContainer;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so an instance exists only through bind, after every view has been found non-null;
   * each field is assigned once here and never changes.
   */
  private ActivityTagSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddGroup,
      @NonNull LinearLayout groupsContainer, @NonNull AppCompatImageView iconBack,
      @NonNull ProgressBar progress, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView tvEmpty, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnAddGroup = btnAddGroup;
    this.groupsContainer = groupsContainer;
    this.iconBack = iconBack;
    this.progress = progress;
    this.scrollContainer = scrollContainer;
    this.tvEmpty = tvEmpty;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, and its layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false: with true, LayoutInflater would return the parent
    // rather than the layout root, and bind would then search the wrong tree. The parent is still
    // used to build layout params.
    View root = inflater.inflate(R.layout.activity_tag_settings, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. When attachToParent is true the parent must be
      // non-null, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID so it can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_add_group;
      TextView btnAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnAddGroup == null) {
        break missingId;
      }

      id = R.id.groups_container;
      LinearLayout groupsContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupsContainer == null) {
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

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout fails here
      // with a ClassCastException instead of the missing-view message.
      return new ActivityTagSettingsBinding((LinearLayout) rootView, btnAddGroup, groupsContainer,
          iconBack, progress, scrollContainer, tvEmpty, tvTip);
    }
    // id still holds the lookup that returned null: if tv_empty is absent, the message names
    // tv_empty, and tv_tip is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
