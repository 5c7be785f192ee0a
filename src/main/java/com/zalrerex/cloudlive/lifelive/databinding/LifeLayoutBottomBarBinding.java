/*
 * Binds the seven children of the bottom bar layout under a FrameLayout root: a ChatInputBox, four
 * ImageViews and two TextViews. Callers either call inflate, which then calls bind, or pass an
 * already inflated tree to bind, as LifeLayoutFloatLayerBinding does for its included bottom bar.
 * Every field is final and assigned only in the private constructor, so a binding always holds all
 * seven views.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.view.ChatInputBox;

/**
 * View binding of life_layout_bottom_bar: the chat entry, like, goods, more and menu buttons, and the chat input box.
 */
public final class LifeLayoutBottomBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChatInputBox chatInputBox;

  @NonNull
  public final ImageView ivFavor;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvFavorNum;

  @NonNull
  public final TextView tvInput;

  /**
   * Private, so an instance comes only from bind, and only after every lookup has returned a view.
   */
  private LifeLayoutBottomBarBinding(@NonNull FrameLayout rootView, @NonNull ChatInputBox chatInputBox, @NonNull ImageView ivFavor, @NonNull ImageView ivGoods, @NonNull ImageView ivMenu, @NonNull ImageView ivMore, @NonNull TextView tvFavorNum, @NonNull TextView tvInput) {
    this.rootView = rootView;
    this.chatInputBox = chatInputBox;
    this.ivFavor = ivFavor;
    this.ivGoods = ivGoods;
    this.ivMenu = ivMenu;
    this.ivMore = ivMore;
    this.tvFavorNum = tvFavorNum;
    this.tvInput = tvInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeLayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied, so the caller must
    // supply params when it adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeLayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the explicit addView so
    // that bind always receives the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.life_layout_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeLayoutBottomBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order chatInputBox, ivFavor, ivGoods, ivMenu, ivMore, tvFavorNum,
    // tvInput. Only the first missing view is reported, because the block is left at the first
    // null.
    missingId: {
      id = R.id.chatInputBox;
      // The lookup searches the descendants of rootView and returns null rather than throwing when
      // the id is absent. This is why each result is checked before it is used.
      ChatInputBox chatInputBox = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBox == null) {
        break missingId;
      }

      id = R.id.ivFavor;
      ImageView ivFavor = ViewBindings.findChildViewById(rootView, id);
      if (ivFavor == null) {
        break missingId;
      }

      id = R.id.ivGoods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvFavorNum;
      TextView tvFavorNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorNum == null) {
        break missingId;
      }

      id = R.id.tvInput;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new LifeLayoutBottomBarBinding((FrameLayout) rootView, chatInputBox, ivFavor, ivGoods, ivMenu, ivMore, tvFavorNum, tvInput);
    }
    // Example: if the first four views are found and ivMore is not, the message names id/ivMore.
    // In that case tvFavorNum and tvInput are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
