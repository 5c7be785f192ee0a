/*
 * Binds the uikit_contact_list layout to typed fields: a floating header text, a RefreshLayout, a
 * RecyclerView list and a ChatUIKitSidebar. Both inflate methods end in bind, which can also wrap
 * a root inflated elsewhere. bind resolves the four ids in a fixed order and builds the object
 * only if all of them are found. Otherwise it throws an exception naming the first missing id. The
 * fields never change after construction.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitSidebar;
import com.hyphenate.easeui.widget.RefreshLayout;

public final class UikitContactListBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView floatingHeader;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ChatUIKitSidebar sideBarContact;

  /**
   * Private; only bind calls it, after all four lookups have succeeded.
   */
  private UikitContactListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView floatingHeader, @NonNull RefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull ChatUIKitSidebar sideBarContact) {
    this.rootView = rootView;
    this.floatingHeader = floatingHeader;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.sideBarContact = sideBarContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The caller's attachToParent flag is honoured below rather than by the inflater.
    View root = inflater.inflate(R.layout.uikit_contact_list, parent, false);
    // With a true flag, parent must be non-null; if bind fails afterwards, the root stays
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitContactListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order of these four checks decides which id is reported when more than one is missing:
      // floating_header first, side_bar_contact last.
      id = R.id.floating_header;
      TextView floatingHeader = ViewBindings.findChildViewById(rootView, id);
      if (floatingHeader == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.side_bar_contact;
      ChatUIKitSidebar sideBarContact = ViewBindings.findChildViewById(rootView, id);
      if (sideBarContact == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast needs a ConstraintLayout root.
      return new UikitContactListBinding((ConstraintLayout) rootView, floatingHeader, refreshLayout,
          rvList, sideBarContact);
    }
    // For a missing side_bar_contact, the message ends in package:id/side_bar_contact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
