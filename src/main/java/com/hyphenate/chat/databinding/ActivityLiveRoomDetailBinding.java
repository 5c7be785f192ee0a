/*
 * Binds the views of the activity_live_room_detail layout to typed final fields: the action
 * button, the anchor avatar, the cover, the progress bar, the toolbar and three text views. The
 * inflate overloads build the tree and hand its root to bind. bind looks up the eight children in
 * a fixed order and builds the instance only when all of them exist. If any is absent it throws a
 * NullPointerException that names that resource, so a layout lacking one of these ids fails at
 * binding time instead of later, at first use.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class ActivityLiveRoomDetailBinding implements ViewBinding {
  /**
   * The root must be a FrameLayout, because bind casts the given view to that type before building
   * the instance.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivAnchorAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final TextView tvTitle;

  private ActivityLiveRoomDetailBinding(@NonNull FrameLayout rootView, @NonNull Button btnAction,
      @NonNull ImageView ivAnchorAvatar, @NonNull ImageView ivCover, @NonNull ProgressBar progress,
      @NonNull Toolbar toolbar, @NonNull TextView tvAnchorName, @NonNull TextView tvLiveTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivAnchorAvatar = ivAnchorAvatar;
    this.ivCover = ivCover;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvAnchorName = tvAnchorName;
    this.tvLiveTime = tvLiveTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveRoomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRoomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it can supply layout params; the inflater never attaches
    // here. Attaching is done separately and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_live_room_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRoomDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id most recently searched. For example, if btn_action is found but
    // iv_anchor_avatar is not, the break leaves id at R.id.iv_anchor_avatar, and that name appears
    // in the message.
    missingId: {
      id = R.id.btn_action;
      // The lookup's result takes the variable's type, so a view with this id but of another class
      // fails here with ClassCastException instead of returning null.
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iv_anchor_avatar;
      ImageView ivAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      TextView tvAnchorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_live_time;
      TextView tvLiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityLiveRoomDetailBinding((FrameLayout) rootView, btnAction, ivAnchorAvatar,
          ivCover, progress, toolbar, tvAnchorName, tvLiveTime, tvTitle);
    }
    // Only a break gets here; it turns the missed id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
