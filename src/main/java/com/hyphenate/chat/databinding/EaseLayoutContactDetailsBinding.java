/*
 * Binds the contact details screen: a LinearLayoutCompat root holding a title bar, avatar and
 * presence views, name, number and signature texts, remark and tag rows, a grid, switch and arrow
 * items from the easeui widget set, and a send-message container. Inflation through either
 * overload ends in bind. bind resolves all nineteen children in a fixed order and either returns a
 * binding with every field non-null or throws naming the first id it could not find. The binding
 * only holds references and never detaches the views.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitArrowItemView;
import com.hyphenate.easeui.widget.ChatUIKitCustomAvatarView;
import com.hyphenate.easeui.widget.ChatUIKitImageView;
import com.hyphenate.easeui.widget.ChatUIKitSwitchItemView;
import com.hyphenate.easeui.widget.ChatUIKitTitleBar;

/** View Binding 对象，对应 ease_layout_contact_details.xml。 */
public final class EaseLayoutContactDetailsBinding implements ViewBinding {
  /**
   * The root is held privately and reached only through getRoot, which is what callers attach to a
   * window or container.
   */
  @NonNull private final LinearLayoutCompat rootView;

  /**
   * Despite the btn prefix this is declared as a LinearLayout, so the field offers only container
   * and View APIs.
   */
  @NonNull public final LinearLayout btnSendMessage;

  @NonNull public final ChatUIKitCustomAvatarView epPresence;

  /**
   * functionLayout shares the root's LinearLayoutCompat type but is a child found by id, not the
   * root itself.
   */
  @NonNull public final LinearLayoutCompat functionLayout;

  @NonNull public final GridView gvGridview;

  @NonNull public final ChatUIKitImageView icNotice;

  @NonNull public final ChatUIKitArrowItemView itemClear;

  @NonNull public final ChatUIKitArrowItemView itemRemark;

  /**
   * itemSpacing is bound as a bare View, so only generic View operations such as visibility apply
   * without a cast.
   */
  @NonNull public final View itemSpacing;

  @NonNull public final ChatUIKitImageView ivAvatar;

  @NonNull public final LinearLayout rowRemark;

  @NonNull public final LinearLayout rowTag;

  @NonNull public final ChatUIKitSwitchItemView switchItemBlack;

  @NonNull public final ChatUIKitSwitchItemView switchItemDisturb;

  /**
   * The children of tagPillsContainer are not bound here; anything placed in it at runtime is
   * handled by the caller.
   */
  @NonNull public final LinearLayout tagPillsContainer;

  @NonNull public final ChatUIKitTitleBar titleBar;

  @NonNull public final TextView tvName;

  @NonNull public final TextView tvNumber;

  @NonNull public final TextView tvRemarkValue;

  @NonNull public final TextView tvSignature;

  /**
   * The constructor is private, so instances can only come from bind, which guarantees that no
   * argument is null.
   */
  private EaseLayoutContactDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout btnSendMessage, @NonNull ChatUIKitCustomAvatarView epPresence,
      @NonNull LinearLayoutCompat functionLayout, @NonNull GridView gvGridview,
      @NonNull ChatUIKitImageView icNotice, @NonNull ChatUIKitArrowItemView itemClear,
      @NonNull ChatUIKitArrowItemView itemRemark, @NonNull View itemSpacing,
      @NonNull ChatUIKitImageView ivAvatar, @NonNull LinearLayout rowRemark,
      @NonNull LinearLayout rowTag, @NonNull ChatUIKitSwitchItemView switchItemBlack,
      @NonNull ChatUIKitSwitchItemView switchItemDisturb,
      @NonNull LinearLayout tagPillsContainer, @NonNull ChatUIKitTitleBar titleBar,
      @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvRemarkValue,
      @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.btnSendMessage = btnSendMessage;
    this.epPresence = epPresence;
    this.functionLayout = functionLayout;
    this.gvGridview = gvGridview;
    this.icNotice = icNotice;
    this.itemClear = itemClear;
    this.itemRemark = itemRemark;
    this.itemSpacing = itemSpacing;
    this.ivAvatar = ivAvatar;
    this.rowRemark = rowRemark;
    this.rowTag = rowTag;
    this.switchItemBlack = switchItemBlack;
    this.switchItemDisturb = switchItemDisturb;
    this.tagPillsContainer = tagPillsContainer;
    this.titleBar = titleBar;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvRemarkValue = tvRemarkValue;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EaseLayoutContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EaseLayoutContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params; attachToRoot stays false and
    // the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.ease_layout_contact_details, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EaseLayoutContactDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named below.
    int id;
    // The labelled block gives one shared failure path: any break skips past the block with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.btn_send_message;
      LinearLayout btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.ep_presence;
      ChatUIKitCustomAvatarView epPresence = ViewBindings.findChildViewById(rootView, id);
      if (epPresence == null) {
        break missingId;
      }

      id = R.id.function_layout;
      LinearLayoutCompat functionLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout == null) {
        break missingId;
      }

      // Unlike its neighbours this id is camel case, so the layout entry must be named gvGridview
      // exactly for the lookup to succeed.
      id = R.id.gvGridview;
      GridView gvGridview = ViewBindings.findChildViewById(rootView, id);
      if (gvGridview == null) {
        break missingId;
      }

      id = R.id.ic_notice;
      ChatUIKitImageView icNotice = ViewBindings.findChildViewById(rootView, id);
      if (icNotice == null) {
        break missingId;
      }

      id = R.id.item_clear;
      ChatUIKitArrowItemView itemClear = ViewBindings.findChildViewById(rootView, id);
      if (itemClear == null) {
        break missingId;
      }

      id = R.id.item_remark;
      ChatUIKitArrowItemView itemRemark = ViewBindings.findChildViewById(rootView, id);
      if (itemRemark == null) {
        break missingId;
      }

      // itemSpacing is required like every other child; a layout that drops this view makes bind
      // throw.
      id = R.id.item_spacing;
      View itemSpacing = ViewBindings.findChildViewById(rootView, id);
      if (itemSpacing == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ChatUIKitImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.row_remark;
      LinearLayout rowRemark = ViewBindings.findChildViewById(rootView, id);
      if (rowRemark == null) {
        break missingId;
      }

      id = R.id.row_tag;
      LinearLayout rowTag = ViewBindings.findChildViewById(rootView, id);
      if (rowTag == null) {
        break missingId;
      }

      id = R.id.switch_item_black;
      ChatUIKitSwitchItemView switchItemBlack = ViewBindings.findChildViewById(rootView, id);
      if (switchItemBlack == null) {
        break missingId;
      }

      id = R.id.switch_item_disturb;
      ChatUIKitSwitchItemView switchItemDisturb = ViewBindings.findChildViewById(rootView, id);
      if (switchItemDisturb == null) {
        break missingId;
      }

      id = R.id.tag_pills_container;
      LinearLayout tagPillsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagPillsContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ChatUIKitTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_remark_value;
      TextView tvRemarkValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkValue == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root cast throws ClassCastException
      // if the supplied view is not a LinearLayoutCompat.
      return new EaseLayoutContactDetailsBinding((LinearLayoutCompat) rootView, btnSendMessage,
          epPresence, functionLayout, gvGridview, icNotice, itemClear, itemRemark, itemSpacing,
          ivAvatar, rowRemark, rowTag, switchItemBlack, switchItemDisturb, tagPillsContainer,
          titleBar, tvName, tvNumber, tvRemarkValue, tvSignature);
    }
    // Worked case: if the layout lacks row_tag, the lookups from btn_send_message through
    // row_remark succeed. The eleventh check then breaks with id equal to R.id.row_tag, the
    // message names that entry, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException for an unknown id instead of returning
    // null, so missingId here is a real name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
