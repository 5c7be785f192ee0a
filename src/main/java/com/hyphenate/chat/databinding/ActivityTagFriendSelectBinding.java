/*
 * Binds the activity_tag_friend_select layout, whose root is a LinearLayout. inflate() builds the
 * tree from that resource and hands it to bind(). bind() resolves six required children by id,
 * then passes them with the root to the private constructor. The fields are public and final, so
 * callers read the views directly and cannot replace them. A missing child makes bind() throw a
 * NullPointerException naming the first id it could not find.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

/**
 * 标签“添加联系人”页的 ViewBinding。
 */
public final class ActivityTagFriendSelectBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot() and required by bind() to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is filled once by the constructor and is non-null, because bind() throws
   * before constructing on any failed lookup.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerContacts;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind() calls this, after every lookup has returned a view.
   */
  private ActivityTagFriendSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirm, @NonNull AppCompatImageView iconBack,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerContacts,
      @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.iconBack = iconBack;
    this.progress = progress;
    this.recyclerContacts = recyclerContacts;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagFriendSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagFriendSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. A parent only supplies layout params for the root, and
    // attaching happens by hand below, which throws a NullPointerException if attachToParent is
    // true while parent is null.
    View root = inflater.inflate(R.layout.activity_tag_friend_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attaching, so if a child is missing, the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityTagFriendSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block past the return. id then still holds the failing
    // resource, so the code after the block can name it.
    missingId: {
      // Order matters for the message: if btn_confirm and tv_empty were both missing, id would
      // stop at btn_confirm.
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_contacts;
      RecyclerView recyclerContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContacts == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other top-level type fails here with
      // ClassCastException after all six lookups passed.
      return new ActivityTagFriendSelectBinding((LinearLayout) rootView, btnConfirm, iconBack,
          progress, recyclerContacts, tvEmpty, tvTitle);
    }
    // getResourceName turns the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
