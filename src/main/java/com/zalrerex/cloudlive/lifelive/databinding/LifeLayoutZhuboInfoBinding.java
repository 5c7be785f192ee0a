/*
 * Binds the host-info layout's four children under a LinearLayout root: the follow TextView, an
 * avatar ImageView, and member and name TextViews. The float layer binding reaches it through bind
 * on its included root, and inflate builds it standalone. Every field is final and set once, so
 * callers can use them without null checks.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * View binding of life_layout_zhubo_info: the host, the member count and the follow button.
 */
public final class LifeLayoutZhuboInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnFollow is typed TextView, so callers handle it with the TextView API even though its name
   * says button.
   */
  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ImageView ivAvator;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView tvName;

  private LifeLayoutZhuboInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFollow, @NonNull ImageView ivAvator, @NonNull TextView tvMembers, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ivAvator = ivAvator;
    this.tvMembers = tvMembers;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeLayoutZhuboInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeLayoutZhuboInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView when asked, makes bind always receive this
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.life_layout_zhubo_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeLayoutZhuboInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checks run in the order btnFollow, ivAvator, tvMembers, tvName. The first null leaves
    // the block, so later views are not looked up.
    missingId: {
      id = R.id.btnFollow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.ivAvator;
      ImageView ivAvator = ViewBindings.findChildViewById(rootView, id);
      if (ivAvator == null) {
        break missingId;
      }

      id = R.id.tvMembers;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type in the layout throws here.
      return new LifeLayoutZhuboInfoBinding((LinearLayout) rootView, btnFollow, ivAvator, tvMembers, tvName);
    }
    // Example: if tvMembers is missing, id equals R.id.tvMembers when the block exits, the message
    // names id/tvMembers, and tvName is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
