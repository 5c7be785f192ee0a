/*
 * Binds the bottom_sheet_contact_tags layout to typed final fields. The layout has close, reset
 * and save buttons, an add-group text and a LinearLayout container for groups. inflate creates the
 * tree and delegates to bind. bind resolves the five required IDs in order and builds the binding
 * only when all are present. getRoot returns the outer LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class BottomSheetContactTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddGroup;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final LinearLayout groupsContainer;

  /**
   * Callable only from bind, so a binding never holds a null view.
   */
  private BottomSheetContactTagsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAddGroup, @NonNull ImageButton btnClose,
      @NonNull AppCompatButton btnReset, @NonNull AppCompatButton btnSave,
      @NonNull LinearLayout groupsContainer) {
    this.rootView = rootView;
    this.btnAddGroup = btnAddGroup;
    this.btnClose = btnClose;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.groupsContainer = groupsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetContactTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetContactTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned View is the sheet's own root, even when a parent
    // is given for layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_contact_tags, parent, false);
    if (attachToParent) {
      // Manual attach; a null parent combined with attachToParent true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetContactTagsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID so it can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_add_group;
      TextView btnAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnAddGroup == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.groups_container;
      LinearLayout groupsContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupsContainer == null) {
        break missingId;
      }

      // Two LinearLayouts are involved: the cast root and groupsContainer, which was found beneath
      // it. A root of another type throws ClassCastException here.
      return new BottomSheetContactTagsBinding((LinearLayout) rootView, btnAddGroup, btnClose,
          btnReset, btnSave, groupsContainer);
    }
    // Example: if btn_reset is missing, btn_save and groups_container are never looked up, and the
    // message names btn_reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
