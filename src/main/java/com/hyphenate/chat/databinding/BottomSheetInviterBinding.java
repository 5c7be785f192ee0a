/*
 * Binds the bottom_sheet_inviter layout to typed final fields. The layout has a title, cancel,
 * close and save buttons and an AppCompatEditText for the inviter ID. inflate creates the tree and
 * delegates to bind. bind resolves the five required IDs in a fixed order and throws if one is
 * missing. getRoot returns the outer LinearLayout.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class BottomSheetInviterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatEditText etInviterId;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, so every field holds a view that was found non-null.
   */
  private BottomSheetInviterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull ImageButton btnClose,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatEditText etInviterId,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.etInviterId = etInviterId;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetInviterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetInviterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so the value is the sheet's root and the parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_inviter, parent, false);
    if (attachToParent) {
      // Attaching is done here; a null parent with attachToParent true throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetInviterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID so it can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_inviter_id;
      AppCompatEditText etInviterId = ViewBindings.findChildViewById(rootView, id);
      if (etInviterId == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the LinearLayout cast fails with
      // ClassCastException if the root has another type.
      return new BottomSheetInviterBinding((LinearLayout) rootView, btnCancel, btnClose, btnSave,
          etInviterId, tvTitle);
    }
    // Example: if et_inviter_id is missing, tv_title is never looked up, and the message names
    // et_inviter_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
