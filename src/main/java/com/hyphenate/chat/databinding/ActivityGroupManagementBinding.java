/*
 * Gives typed access to the eleven views of the activity_group_management layout: the toolbar, the
 * group avatar and name, the announcement row and its preview text, the permissions card, two
 * switches, the member list, a view-all text and a send-message button. inflate builds the view
 * tree from the layout and passes its root to bind. bind finds every child under that root, in a
 * fixed order, before the private constructor stores them with the root in final fields. A missing
 * child stops bind with an exception naming the absent id, and the root must be a LinearLayout.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitImageView;

public final class ActivityGroupManagementBinding implements ViewBinding {
  /**
   * This is the view passed to bind, and getRoot returns it; every field below is a descendant
   * found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnSendMessage;

  /**
   * This field is typed as LinearLayout, so the view with id card_permissions must be a
   * LinearLayout or a subclass. Otherwise the assignment in bind throws ClassCastException,
   * because findChildViewById casts to whatever type the caller expects.
   */
  @NonNull
  public final LinearLayout cardPermissions;

  @NonNull
  public final ChatUIKitImageView ivGroupAvatar;

  @NonNull
  public final LinearLayout rowAnnouncement;

  @NonNull
  public final RecyclerView rvMembers;

  /**
   * Both switches are SwitchMaterial views, looked up separately under switch_disturb and
   * switch_mute_all.
   */
  @NonNull
  public final SwitchMaterial switchDisturb;

  @NonNull
  public final SwitchMaterial switchMuteAll;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAnnouncementPreview;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvViewAllMembers;

  /**
   * The constructor is private, so the only way to get an instance is through bind, after all
   * eleven lookups have returned non-null views.
   */
  private ActivityGroupManagementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnSendMessage, @NonNull LinearLayout cardPermissions,
      @NonNull ChatUIKitImageView ivGroupAvatar, @NonNull LinearLayout rowAnnouncement,
      @NonNull RecyclerView rvMembers, @NonNull SwitchMaterial switchDisturb,
      @NonNull SwitchMaterial switchMuteAll, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAnnouncementPreview, @NonNull TextView tvGroupName,
      @NonNull TextView tvViewAllMembers) {
    this.rootView = rootView;
    this.btnSendMessage = btnSendMessage;
    this.cardPermissions = cardPermissions;
    this.ivGroupAvatar = ivGroupAvatar;
    this.rowAnnouncement = rowAnnouncement;
    this.rvMembers = rvMembers;
    this.switchDisturb = switchDisturb;
    this.switchMuteAll = switchMuteAll;
    this.toolbar = toolbar;
    this.tvAnnouncementPreview = tvAnnouncementPreview;
    this.tvGroupName = tvGroupName;
    this.tvViewAllMembers = tvViewAllMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the root, whether or not a parent is given. The parent
    // only informs layout params, and attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.activity_group_management, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManagementBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its resource name.
    int id;
    // This labelled block holds eleven lookups. The first null result breaks out with id still set
    // to that view's id, and the method then throws instead of returning.
    missingId: {
      id = R.id.btn_send_message;
      AppCompatTextView btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.card_permissions;
      LinearLayout cardPermissions = ViewBindings.findChildViewById(rootView, id);
      if (cardPermissions == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      ChatUIKitImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.row_announcement;
      LinearLayout rowAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (rowAnnouncement == null) {
        break missingId;
      }

      id = R.id.rv_members;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      // Example: if switch_disturb were absent, the first five lookups would succeed and this one
      // would break out. The exception would name switch_disturb, and switch_mute_all and the
      // later views would not be checked.
      id = R.id.switch_disturb;
      SwitchMaterial switchDisturb = ViewBindings.findChildViewById(rootView, id);
      if (switchDisturb == null) {
        break missingId;
      }

      id = R.id.switch_mute_all;
      SwitchMaterial switchMuteAll = ViewBindings.findChildViewById(rootView, id);
      if (switchMuteAll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_announcement_preview;
      TextView tvAnnouncementPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementPreview == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_view_all_members;
      TextView tvViewAllMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllMembers == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root is
      // a different type.
      return new ActivityGroupManagementBinding((LinearLayout) rootView, btnSendMessage,
          cardPermissions, ivGroupAvatar, rowAnnouncement, rvMembers, switchDisturb, switchMuteAll,
          toolbar, tvAnnouncementPreview, tvGroupName, tvViewAllMembers);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
