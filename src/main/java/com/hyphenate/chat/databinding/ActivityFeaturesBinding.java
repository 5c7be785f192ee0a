/*
 * Gives typed access to the views of the activity_features layout. inflate builds the tree, and
 * bind finds the title bar and the three switch items for reaction, translation and typing below
 * the root. The private constructor then keeps them in final fields together with the root. If a
 * child is missing, bind fails with that resource's name, and bind casts the root to
 * LinearLayoutCompat.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitSwitchItemView;
import com.hyphenate.easeui.widget.ChatUIKitTitleBar;

public final class ActivityFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * bind sets this once to the child with the matching id, and it is never null once the binding
   * exists; the other view fields follow the same rule.
   */
  @NonNull
  public final ChatUIKitSwitchItemView switchItemReaction;

  @NonNull
  public final ChatUIKitSwitchItemView switchItemTranslation;

  @NonNull
  public final ChatUIKitSwitchItemView switchItemTyping;

  @NonNull
  public final ChatUIKitTitleBar titleBar;

  private ActivityFeaturesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ChatUIKitSwitchItemView switchItemReaction,
      @NonNull ChatUIKitSwitchItemView switchItemTranslation,
      @NonNull ChatUIKitSwitchItemView switchItemTyping, @NonNull ChatUIKitTitleBar titleBar) {
    this.rootView = rootView;
    this.switchItemReaction = switchItemReaction;
    this.switchItemTranslation = switchItemTranslation;
    this.switchItemTyping = switchItemTyping;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut uses no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the root. The addView below attaches it only when asked,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeaturesBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its resource name.
    int id;
    // The lookups run in the listed order, so when several views are missing, only the first one
    // reaches the message. If every view were absent, the message would name switch_item_reaction.
    missingId: {
      id = R.id.switch_item_reaction;
      ChatUIKitSwitchItemView switchItemReaction = ViewBindings.findChildViewById(rootView, id);
      if (switchItemReaction == null) {
        break missingId;
      }

      id = R.id.switch_item_translation;
      ChatUIKitSwitchItemView switchItemTranslation = ViewBindings.findChildViewById(rootView, id);
      if (switchItemTranslation == null) {
        break missingId;
      }

      id = R.id.switch_item_typing;
      ChatUIKitSwitchItemView switchItemTyping = ViewBindings.findChildViewById(rootView, id);
      if (switchItemTyping == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ChatUIKitTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new ActivityFeaturesBinding((LinearLayoutCompat) rootView, switchItemReaction,
          switchItemTranslation, switchItemTyping, titleBar);
    }
    // This line is reached only by a break from the block above, so id names the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
