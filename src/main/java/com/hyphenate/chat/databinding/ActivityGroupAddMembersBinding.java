/*
 * Gives typed access to the views of the activity_group_add_members layout: the back icon, the
 * title text, the member list and the done button. inflate builds the tree and hands it to bind,
 * which looks up each child under the root and passes them with the root to the private
 * constructor. If any child is missing, bind stops with an exception that names its resource. The
 * root must be a LinearLayout.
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

public final class ActivityGroupAddMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns this and the other view fields once from the matching ids, and none of them is
   * null.
   */
  @NonNull
  public final TextView btnDone;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView tvTitle;

  private ActivityGroupAddMembersBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDone,
      @NonNull AppCompatImageView iconBack, @NonNull RecyclerView rvMembers,
      @NonNull TextView tvTitle) {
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
  public static ActivityGroupAddMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAddMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; the addView below does that when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_group_add_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAddMembersBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its resource name.
    int id;
    // Example: if icon_back is missing, btn_done is found, the second lookup returns null, and the
    // exception names icon_back. rv_members and tv_title are never checked.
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

      // The cast needs a LinearLayout root; any other root type fails here with
      // ClassCastException.
      return new ActivityGroupAddMembersBinding((LinearLayout) rootView, btnDone, iconBack,
          rvMembers, tvTitle);
    }
    // This runs only after a break, and getResourceName turns the failing id into its readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
