/*
 * Gives typed access to the views of the activity_me_information layout. inflate() builds the view
 * tree from that resource and passes it to bind(), which looks up each required child by id and
 * hands them to the private constructor. The constructor stores them in public final fields.
 * bind() can also be called on a tree inflated elsewhere, provided its root is a
 * LinearLayoutCompat. References are set once at construction, so a binding never changes which
 * views it points to. If any child is missing, construction stops with a NullPointerException that
 * names the missing id.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitImageView;
import com.hyphenate.easeui.widget.ChatUIKitTitleBar;

public final class ActivityMeInformationBinding implements ViewBinding {
  /**
   * Root of the bound tree; it stays private and is reached through getRoot(), which is the view a
   * host attaches or shows as its content.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public field below is filled by bind() and is never null, because bind() throws before
   * the constructor runs if any lookup fails.
   */
  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final ConstraintLayout idLayout;

  @NonNull
  public final ChatUIKitImageView ivAvatar;

  @NonNull
  public final ChatUIKitImageView ivAvatarEnd;

  @NonNull
  public final ChatUIKitImageView ivNameEnd;

  @NonNull
  public final ConstraintLayout nickNameLayout;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final ChatUIKitTitleBar titleBar;

  @NonNull
  public final TextView titleNickName;

  @NonNull
  public final TextView titlePhone;

  @NonNull
  public final TextView titleUserId;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final View viewAvatarDivider;

  @NonNull
  public final View viewNameDivider;

  @NonNull
  public final View viewPhoneDivider;

  @NonNull
  public final View viewUserIdDivider;

  /**
   * Only bind() calls this constructor, after all nineteen child lookups have succeeded, so every
   * argument is already checked for null.
   */
  private ActivityMeInformationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout avatarLayout, @NonNull ConstraintLayout idLayout,
      @NonNull ChatUIKitImageView ivAvatar, @NonNull ChatUIKitImageView ivAvatarEnd,
      @NonNull ChatUIKitImageView ivNameEnd, @NonNull ConstraintLayout nickNameLayout,
      @NonNull ConstraintLayout phoneLayout, @NonNull ChatUIKitTitleBar titleBar,
      @NonNull TextView titleNickName, @NonNull TextView titlePhone, @NonNull TextView titleUserId,
      @NonNull TextView tvAvatar, @NonNull TextView tvNickName, @NonNull TextView tvPhone,
      @NonNull TextView tvUserId, @NonNull View viewAvatarDivider, @NonNull View viewNameDivider,
      @NonNull View viewPhoneDivider, @NonNull View viewUserIdDivider) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.idLayout = idLayout;
    this.ivAvatar = ivAvatar;
    this.ivAvatarEnd = ivAvatarEnd;
    this.ivNameEnd = ivNameEnd;
    this.nickNameLayout = nickNameLayout;
    this.phoneLayout = phoneLayout;
    this.titleBar = titleBar;
    this.titleNickName = titleNickName;
    this.titlePhone = titlePhone;
    this.titleUserId = titleUserId;
    this.tvAvatar = tvAvatar;
    this.tvNickName = tvNickName;
    this.tvPhone = tvPhone;
    this.tvUserId = tvUserId;
    this.viewAvatarDivider = viewAvatarDivider;
    this.viewNameDivider = viewNameDivider;
    this.viewPhoneDivider = viewPhoneDivider;
    this.viewUserIdDivider = viewUserIdDivider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent still supplies the root's LayoutParams
    // during inflation. Attaching is done by hand below, so the root is added once. Passing
    // attachToParent true with a null parent reaches parent.addView and throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_me_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityMeInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block acts as an early exit. A failed lookup breaks out past the return and
    // falls through to the exception after the block, while success returns from inside it.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both iv_avatar
      // and tv_phone were absent, id would still hold iv_avatar when the message is built.
      id = R.id.avatar_layout;
      // findChildViewById searches only among rootView's children and their descendants, so the
      // root's own id never matches. Its generic result is cast on assignment, so a view of
      // another class fails with ClassCastException rather than returning null.
      ConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.id_layout;
      ConstraintLayout idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ChatUIKitImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_end;
      ChatUIKitImageView ivAvatarEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarEnd == null) {
        break missingId;
      }

      id = R.id.iv_name_end;
      ChatUIKitImageView ivNameEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivNameEnd == null) {
        break missingId;
      }

      id = R.id.nick_name_layout;
      ConstraintLayout nickNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nickNameLayout == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      ConstraintLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ChatUIKitTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_nick_name;
      TextView titleNickName = ViewBindings.findChildViewById(rootView, id);
      if (titleNickName == null) {
        break missingId;
      }

      id = R.id.title_phone;
      TextView titlePhone = ViewBindings.findChildViewById(rootView, id);
      if (titlePhone == null) {
        break missingId;
      }

      id = R.id.title_user_id;
      TextView titleUserId = ViewBindings.findChildViewById(rootView, id);
      if (titleUserId == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.view_avatar_divider;
      View viewAvatarDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarDivider == null) {
        break missingId;
      }

      id = R.id.view_name_divider;
      View viewNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewNameDivider == null) {
        break missingId;
      }

      id = R.id.view_phone_divider;
      View viewPhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneDivider == null) {
        break missingId;
      }

      id = R.id.view_user_id_divider;
      View viewUserIdDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewUserIdDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayoutCompat. A tree with any
      // other root type throws ClassCastException here, after every lookup has passed.
      return new ActivityMeInformationBinding((LinearLayoutCompat) rootView, avatarLayout, idLayout,
          ivAvatar, ivAvatarEnd, ivNameEnd, nickNameLayout, phoneLayout, titleBar, titleNickName,
          titlePhone, titleUserId, tvAvatar, tvNickName, tvPhone, tvUserId, viewAvatarDivider,
          viewNameDivider, viewPhoneDivider, viewUserIdDivider);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
