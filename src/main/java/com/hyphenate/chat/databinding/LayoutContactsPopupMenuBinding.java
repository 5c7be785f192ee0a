/*
 * Binds the layout_contacts_popup_menu layout, whose root and four required children are all
 * LinearLayouts, to typed fields. Inflation goes through the inflate overloads into bind. bind
 * searches under the root for each child id in a fixed order and constructs the binding only when
 * all four are found; otherwise it throws, naming the first missing id.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class LayoutContactsPopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddContact;

  @NonNull
  public final LinearLayout llBroadcast;

  @NonNull
  public final LinearLayout llGroupByTag;

  @NonNull
  public final LinearLayout llStartGroupChat;

  /**
   * Only bind calls this constructor, after checking that every argument is non-null.
   */
  private LayoutContactsPopupMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddContact, @NonNull LinearLayout llBroadcast,
      @NonNull LinearLayout llGroupByTag, @NonNull LinearLayout llStartGroupChat) {
    this.rootView = rootView;
    this.llAddContact = llAddContact;
    this.llBroadcast = llBroadcast;
    this.llGroupByTag = llGroupByTag;
    this.llStartGroupChat = llStartGroupChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactsPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactsPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The inflater never attaches here, so the returned
    // view is the layout's own root.
    View root = inflater.inflate(R.layout.layout_contacts_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactsPopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns every failed lookup into a jump to the shared error path below. The
    // checks run ll_add_contact, ll_broadcast, ll_group_by_tag, then ll_start_group_chat, so if
    // the last two are both missing, only ll_group_by_tag is named.
    missingId: {
      id = R.id.ll_add_contact;
      LinearLayout llAddContact = ViewBindings.findChildViewById(rootView, id);
      if (llAddContact == null) {
        break missingId;
      }

      id = R.id.ll_broadcast;
      LinearLayout llBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (llBroadcast == null) {
        break missingId;
      }

      id = R.id.ll_group_by_tag;
      LinearLayout llGroupByTag = ViewBindings.findChildViewById(rootView, id);
      if (llGroupByTag == null) {
        break missingId;
      }

      id = R.id.ll_start_group_chat;
      LinearLayout llStartGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (llStartGroupChat == null) {
        break missingId;
      }

      return new LayoutContactsPopupMenuBinding((LinearLayout) rootView, llAddContact, llBroadcast,
          llGroupByTag, llStartGroupChat);
    }
    // getResourceName yields the full resource name of id for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
