/*
 * Binds the three ImageView controls of the video bottom bar under a LinearLayout root. inflate
 * builds the tree and calls bind, which finds each child by id or throws. The fields are set only
 * in the private constructor, so a returned binding always holds all three views.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * View binding of life_layout_video_bottom_bar: refresh, danmaku switch and full screen of the half-mode content.
 */
public final class LifeLayoutVideoBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBarrageSwitch;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Only bind calls this, and only with non-null views, which is what backs the NonNull field
   * annotations.
   */
  private LifeLayoutVideoBottomBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBarrageSwitch, @NonNull ImageView ivFullScreen, @NonNull ImageView ivRefresh) {
    this.rootView = rootView;
    this.ivBarrageSwitch = ivBarrageSwitch;
    this.ivFullScreen = ivFullScreen;
    this.ivRefresh = ivRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeLayoutVideoBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeLayoutVideoBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the addView below attaches the view, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.life_layout_video_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeLayoutVideoBottomBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is iv_barrage_switch, iv_full_screen, iv_refresh. The block exits at the
    // first null, with id still set to that view's id.
    missingId: {
      id = R.id.iv_barrage_switch;
      ImageView ivBarrageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivBarrageSwitch == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      // The layout's root must stay a LinearLayout, or this cast throws ClassCastException.
      return new LifeLayoutVideoBottomBarBinding((LinearLayout) rootView, ivBarrageSwitch, ivFullScreen, ivRefresh);
    }
    // Example: with iv_full_screen absent, the message names id/iv_full_screen and iv_refresh is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
