/*
 * Gives typed access to the views of the activity_currency layout. The inflate overloads build the
 * view tree from that layout and then pass its root to bind. bind finds the title bar, the five
 * arrow items and the switch item below the root, and the private constructor stores them next to
 * the root in final fields. If a child is missing, bind throws an exception that names the absent
 * id, so the fields can be read as soon as a binding exists. The root view must be a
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
import com.hyphenate.easeui.widget.ChatUIKitArrowItemView;
import com.hyphenate.easeui.widget.ChatUIKitSwitchItemView;
import com.hyphenate.easeui.widget.ChatUIKitTitleBar;

public final class ActivityCurrencyBinding implements ViewBinding {
  /**
   * This is the same view object that was passed to bind, and getRoot returns it unchanged; the
   * binding holds no other state.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each view field holds the child that bind found under the matching R.id. None of them is null,
   * because bind throws rather than build a binding with a missing view.
   */
  @NonNull
  public final ChatUIKitArrowItemView arrowItemExtendStyle;

  @NonNull
  public final ChatUIKitArrowItemView arrowItemFeature;

  @NonNull
  public final ChatUIKitArrowItemView arrowItemLanguage;

  @NonNull
  public final ChatUIKitArrowItemView arrowItemMessageStyle;

  @NonNull
  public final ChatUIKitArrowItemView arrowItemTargetLanguage;

  @NonNull
  public final ChatUIKitSwitchItemView switchItemDark;

  @NonNull
  public final ChatUIKitTitleBar titleBar;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityCurrencyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ChatUIKitArrowItemView arrowItemExtendStyle,
      @NonNull ChatUIKitArrowItemView arrowItemFeature,
      @NonNull ChatUIKitArrowItemView arrowItemLanguage,
      @NonNull ChatUIKitArrowItemView arrowItemMessageStyle,
      @NonNull ChatUIKitArrowItemView arrowItemTargetLanguage,
      @NonNull ChatUIKitSwitchItemView switchItemDark, @NonNull ChatUIKitTitleBar titleBar) {
    this.rootView = rootView;
    this.arrowItemExtendStyle = arrowItemExtendStyle;
    this.arrowItemFeature = arrowItemFeature;
    this.arrowItemLanguage = arrowItemLanguage;
    this.arrowItemMessageStyle = arrowItemMessageStyle;
    this.arrowItemTargetLanguage = arrowItemTargetLanguage;
    this.switchItemDark = switchItemDark;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent, so it gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. Here the parent only supplies layout
    // params, and the addView call below does the attaching, so the root is added to the parent at
    // most once.
    View root = inflater.inflate(R.layout.activity_currency, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrencyBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its resource name.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return while id still
    // holds the id that failed. The code after the block runs only on that path.
    missingId: {
      id = R.id.arrow_item_extend_style;
      ChatUIKitArrowItemView arrowItemExtendStyle = ViewBindings.findChildViewById(rootView, id);
      if (arrowItemExtendStyle == null) {
        break missingId;
      }

      id = R.id.arrow_item_feature;
      ChatUIKitArrowItemView arrowItemFeature = ViewBindings.findChildViewById(rootView, id);
      if (arrowItemFeature == null) {
        break missingId;
      }

      id = R.id.arrow_item_language;
      ChatUIKitArrowItemView arrowItemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (arrowItemLanguage == null) {
        break missingId;
      }

      id = R.id.arrow_item_message_style;
      ChatUIKitArrowItemView arrowItemMessageStyle = ViewBindings.findChildViewById(rootView, id);
      if (arrowItemMessageStyle == null) {
        break missingId;
      }

      id = R.id.arrow_item_target_language;
      ChatUIKitArrowItemView arrowItemTargetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (arrowItemTargetLanguage == null) {
        break missingId;
      }

      // Example: if the layout had no switch_item_dark, the five arrow lookups would succeed and
      // this one would return null. id would keep R.id.switch_item_dark, and the exception would
      // name that resource.
      id = R.id.switch_item_dark;
      ChatUIKitSwitchItemView switchItemDark = ViewBindings.findChildViewById(rootView, id);
      if (switchItemDark == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ChatUIKitTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat. Any other root type fails here with
      // ClassCastException, even after every lookup has passed.
      return new ActivityCurrencyBinding((LinearLayoutCompat) rootView, arrowItemExtendStyle,
          arrowItemFeature, arrowItemLanguage, arrowItemMessageStyle, arrowItemTargetLanguage,
          switchItemDark, titleBar);
    }
    // getResourceName turns the numeric id into its full name, in package:id/entry form, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
