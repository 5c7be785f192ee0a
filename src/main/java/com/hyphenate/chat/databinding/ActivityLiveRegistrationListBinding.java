/*
 * Binds the views of the activity_live_registration_list layout to typed final fields, so an
 * activity can use its back icon, progress bar, record list, refresh layout and two text views
 * without finding them itself. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds all six children by id and creates the instance only when every one is present;
 * otherwise it throws a NullPointerException that names the first id it did not find.
 */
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
import com.hyphenate.easeui.widget.RefreshLayout;

public final class ActivityLiveRegistrationListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerRecords;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLiveName;

  private ActivityLiveRegistrationListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconBack, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerRecords, @NonNull RefreshLayout refreshLayout,
      @NonNull TextView tvEmpty, @NonNull TextView tvLiveName) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.progress = progress;
    this.recyclerRecords = recyclerRecords;
    this.refreshLayout = refreshLayout;
    this.tvEmpty = tvEmpty;
    this.tvLiveName = tvLiveName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveRegistrationListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRegistrationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here, and false keeps the inflater from
    // attaching. Attaching happens just below, and only when asked for, so a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_live_registration_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRegistrationListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into id and leaves the block on a null result. If icon_back
    // and progress are found but recycler_records is not, id still holds R.id.recycler_records at
    // the throw.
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

      id = R.id.recycler_records;
      RecyclerView recyclerRecords = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecords == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_live_name;
      TextView tvLiveName = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveName == null) {
        break missingId;
      }

      return new ActivityLiveRegistrationListBinding((LinearLayout) rootView, iconBack, progress,
          recyclerRecords, refreshLayout, tvEmpty, tvLiveName);
    }
    // This is reached only through a break; the resource name gives readable text for the missed
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
