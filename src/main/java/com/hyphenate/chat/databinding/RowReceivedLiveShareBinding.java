/*
 * Binds the row_received_live_share layout to typed fields, holding the included bubble as a
 * nested RowLiveShareBubbleBinding rather than a plain view. inflate passes the root to bind. bind
 * finds the bubble view, binds its contents through RowLiveShareBubbleBinding.bind, then looks up
 * four more required children before building the instance.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitImageView;

public final class RowReceivedLiveShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding whose root is the view with id bubble; its own fields reach the card's
   * children.
   */
  @NonNull
  public final RowLiveShareBubbleBinding bubble;

  @NonNull
  public final ConstraintLayout clBubbleOut;

  @NonNull
  public final ChatUIKitImageView ivUserhead;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvUserid;

  private RowReceivedLiveShareBinding(@NonNull LinearLayout rootView,
      @NonNull RowLiveShareBubbleBinding bubble, @NonNull ConstraintLayout clBubbleOut,
      @NonNull ChatUIKitImageView ivUserhead, @NonNull TextView timestamp,
      @NonNull TextView tvUserid) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.clBubbleOut = clBubbleOut;
    this.ivUserhead = ivUserhead;
    this.timestamp = timestamp;
    this.tvUserid = tvUserid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReceivedLiveShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceivedLiveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view for bind. A true attachToParent then
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_received_live_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceivedLiveShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bubble;
      // Typed as View because only its presence is checked here; the nested bind casts it to
      // CardView.
      View bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }
      // This call throws its own missing-view error if a child of the bubble is absent. That
      // happens before cl_bubble_out and the later ids are checked, so a missing card child is
      // reported first.
      RowLiveShareBubbleBinding bindingBubble = RowLiveShareBubbleBinding.bind(bubble);

      id = R.id.cl_bubble_out;
      ConstraintLayout clBubbleOut = ViewBindings.findChildViewById(rootView, id);
      if (clBubbleOut == null) {
        break missingId;
      }

      id = R.id.iv_userhead;
      ChatUIKitImageView ivUserhead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserhead == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.tv_userid;
      TextView tvUserid = ViewBindings.findChildViewById(rootView, id);
      if (tvUserid == null) {
        break missingId;
      }

      return new RowReceivedLiveShareBinding((LinearLayout) rootView, bindingBubble, clBubbleOut,
          ivUserhead, timestamp, tvUserid);
    }
    // Only the outer ids reach this path; a missing id inside the bubble surfaces from the nested
    // bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
