/*
 * Binds the broadcast compose tile layout, whose root is a FrameLayout, by finding five required
 * children in bind and passing them to the private constructor. Both inflate overloads end in
 * bind, and a missing child yields a NullPointerException that names its resource instead of a
 * partly filled binding.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class ItemBroadcastComposeTileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final ImageView icPlay;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final TextView tvVoiceDuration;

  @NonNull
  public final LinearLayout voiceOverlay;

  /**
   * Only bind calls this, after each child has passed its null check.
   */
  private ItemBroadcastComposeTileBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnRemove, @NonNull ImageView icPlay, @NonNull ImageView thumb,
      @NonNull TextView tvVoiceDuration, @NonNull LinearLayout voiceOverlay) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.icPlay = icPlay;
    this.thumb = thumb;
    this.tvVoiceDuration = tvVoiceDuration;
    this.voiceOverlay = voiceOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBroadcastComposeTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root has no parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * 通过布局加载器（LayoutInflater）创建绑定实例。
   *
   * @param inflater   布局加载器，用于加载 XML 布局。
   * @param attachToParent 是否将加载的布局附加到传入的父容器中。
   * @return 返回新创建的绑定实例。
   */
  @NonNull
  public static ItemBroadcastComposeTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off even when attachToParent is true, then adds the root by hand
    // below, so the value given to bind is the tile root and never the parent. A true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_broadcast_compose_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将根布局视图直接绑定为绑定类实例。
   *
   * @param rootView 已加载的根布局视图。
   * @return 返回绑定后的实例。
   * @throws NullPointerException 如果传入的视图为空或缺少预期的子控件，将抛出空指针异常。
   */
  @NonNull
  public static ItemBroadcastComposeTileBinding bind(@NonNull View rootView) {
    // 声明一个临时变量，用于在出错时存储发生异常的控件ID。
    int id;
    // The lookups run in field order btn_remove, ic_play, thumb, tv_voice_duration, voice_overlay,
    // and id is set before each. A break therefore reports the first one missing: if thumb is
    // missing, thumb is named and the last two are never searched.
    missingId: {
      id = R.id.btn_remove;
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ic_play;
      ImageView icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tv_voice_duration;
      TextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      id = R.id.voice_overlay;
      LinearLayout voiceOverlay = ViewBindings.findChildViewById(rootView, id);
      if (voiceOverlay == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout, otherwise it throws
      // ClassCastException.
      return new ItemBroadcastComposeTileBinding((FrameLayout) rootView, btnRemove, icPlay, thumb,
          tvVoiceDuration, voiceOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
