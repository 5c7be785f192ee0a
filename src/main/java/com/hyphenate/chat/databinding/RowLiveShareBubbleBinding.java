/*
 * Binds the row_live_share_bubble layout, a CardView root with one ImageView and five TextViews,
 * to typed fields. It is used on its own through inflate and also as a nested binding, since
 * RowReceivedLiveShareBinding hands its included bubble view to bind here. bind checks six
 * required ids in order and throws for the first one absent, so callers get either a complete
 * binding or an exception.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class RowLiveShareBubbleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivLiveCover;

  @NonNull
  public final TextView tvLiveAnchor;

  @NonNull
  public final TextView tvLiveBadge;

  @NonNull
  public final TextView tvLiveTag;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final TextView tvLiveTitle;

  /**
   * Private, so instances come only from bind, where each view has already been checked for null.
   */
  private RowLiveShareBubbleBinding(@NonNull CardView rootView, @NonNull ImageView ivLiveCover,
      @NonNull TextView tvLiveAnchor, @NonNull TextView tvLiveBadge, @NonNull TextView tvLiveTag,
      @NonNull TextView tvLiveTime, @NonNull TextView tvLiveTitle) {
    this.rootView = rootView;
    this.ivLiveCover = ivLiveCover;
    this.tvLiveAnchor = tvLiveAnchor;
    this.tvLiveBadge = tvLiveBadge;
    this.tvLiveTag = tvLiveTag;
    this.tvLiveTime = tvLiveTime;
    this.tvLiveTitle = tvLiveTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLiveShareBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLiveShareBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind must
    // receive. The manual addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.row_live_share_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLiveShareBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_live_cover;
      ImageView ivLiveCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCover == null) {
        break missingId;
      }

      id = R.id.tv_live_anchor;
      TextView tvLiveAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveAnchor == null) {
        break missingId;
      }

      id = R.id.tv_live_badge;
      TextView tvLiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBadge == null) {
        break missingId;
      }

      id = R.id.tv_live_tag;
      TextView tvLiveTag = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTag == null) {
        break missingId;
      }

      id = R.id.tv_live_time;
      TextView tvLiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException rather than the
      // missing-view error.
      return new RowLiveShareBubbleBinding((CardView) rootView, ivLiveCover, tvLiveAnchor,
          tvLiveBadge, tvLiveTag, tvLiveTime, tvLiveTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
