/*
 * Gives typed access to the views of the activity_group_remove_members layout: the back icon, the
 * title, the member list and the done button. inflate builds the tree and passes its root to bind.
 * bind finds each child in order and gives them with the root to the private constructor. A
 * missing child ends bind with an exception naming its id, and the root must be a LinearLayout.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class ActivityGroupRemoveMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind sets each view field exactly once from the matching id, and none is null after
   * construction.
   */
  @NonNull
  public final TextView btnDone;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView tvTitle;

  private ActivityGroupRemoveMembersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDone, @NonNull AppCompatImageView iconBack,
      @NonNull RecyclerView rvMembers, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.iconBack = iconBack;
    this.rvMembers = rvMembers;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupRemoveMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupRemoveMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the addView below attaches it only when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_remove_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupRemoveMembersBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its resource name.
    int id;
    // Example: if rv_members were missing, btn_done and icon_back would be found, the third lookup
    // would break out, and the message would name rv_members without tv_title being checked.
    missingId: {
      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.rv_members;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException for any other root type.
      return new ActivityGroupRemoveMembersBinding((LinearLayout) rootView, btnDone, iconBack,
          rvMembers, tvTitle);
    }
    // getResourceName turns the failing id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
