package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class ActivityBroadcastTagSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerTags;

  @NonNull
  public final TextView tvTagSelectTitle;

  private ActivityBroadcastTagSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconBack, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerTags, @NonNull TextView tvTagSelectTitle) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.progress = progress;
    this.recyclerTags = recyclerTags;
    this.tvTagSelectTitle = tvTagSelectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBroadcastTagSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBroadcastTagSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_broadcast_tag_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBroadcastTagSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_tags;
      RecyclerView recyclerTags = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTags == null) {
        break missingId;
      }

      id = R.id.tv_tag_select_title;
      TextView tvTagSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagSelectTitle == null) {
        break missingId;
      }

      return new ActivityBroadcastTagSelectBinding((LinearLayout) rootView, iconBack, progress,
          recyclerTags, tvTagSelectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
