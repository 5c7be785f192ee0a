/*
 * Binds the views of the activity_live_room_list layout to typed final fields: a search field, the
 * back icon, a progress bar, the live list, a refresh layout, a status spinner and an empty-state
 * text. The inflate overloads create the view tree and pass its root to bind. bind searches for
 * the seven children by id and constructs the instance only when none is missing; the first absent
 * id stops the search and ends in a NullPointerException naming it.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.RefreshLayout;

public final class ActivityLiveRoomListBinding implements ViewBinding {
  /**
   * getRoot returns this root. bind casts the passed view to LinearLayout, so any other root class
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerLive;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final Spinner spinnerStatus;

  @NonNull
  public final TextView tvEmpty;

  private ActivityLiveRoomListBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView iconBack, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerLive, @NonNull RefreshLayout refreshLayout,
      @NonNull Spinner spinnerStatus, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.iconBack = iconBack;
    this.progress = progress;
    this.recyclerLive = recyclerLive;
    this.refreshLayout = refreshLayout;
    this.spinnerStatus = spinnerStatus;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false): there is no parent for layout params and
    // no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching, while a non-null parent still shapes the
    // root's layout params. addView below attaches only on request and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_live_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRoomListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order and each one sets id before searching. If et_search,
    // icon_back and progress are found but recycler_live is missing, the break leaves id at
    // R.id.recycler_live.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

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

      id = R.id.recycler_live;
      RecyclerView recyclerLive = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLive == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.spinner_status;
      Spinner spinnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatus == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivityLiveRoomListBinding((LinearLayout) rootView, etSearch, iconBack, progress,
          recyclerLive, refreshLayout, spinnerStatus, tvEmpty);
    }
    // This is reached only by a break, which turns the last id tried into its resource name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
