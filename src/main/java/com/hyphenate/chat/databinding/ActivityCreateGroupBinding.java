package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitImageView;

/**
 * Typed access to the five views of R.layout.activity_create_group, under a LinearLayout root: the
 * group name field, the avatar, the create button with the member count, the back icon and the
 * container of the contact list.
 */
public final class ActivityCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final TextView groupMemberCount;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final ChatUIKitImageView ivGroupAvatar;

  private ActivityCreateGroupBinding(@NonNull LinearLayout rootView, @NonNull EditText etGroupName,
      @NonNull FrameLayout fragment, @NonNull TextView groupMemberCount,
      @NonNull AppCompatImageView iconBack, @NonNull ChatUIKitImageView ivGroupAvatar) {
    this.rootView = rootView;
    this.etGroupName = etGroupName;
    this.fragment = fragment;
    this.groupMemberCount = groupMemberCount;
    this.iconBack = iconBack;
    this.ivGroupAvatar = ivGroupAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, its resource name is reported.
    int id;
    missingId: {
      id = R.id.et_group_name;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.group_member_count;
      TextView groupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberCount == null) {
        break missingId;
      }

      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      ChatUIKitImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      return new ActivityCreateGroupBinding((LinearLayout) rootView, etGroupName, fragment,
          groupMemberCount, iconBack, ivGroupAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
