/*
 * Binds layout new_classic_item_broadcast: the LinearLayout root plus three views looked up by id,
 * the inner LinearLayout broadcastRoot, the ImageView broadcastIcon and the TextView
 * broadcastContent. Both inflate overloads end in bind, which performs the lookups once.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_item_broadcast. */
public final class NewClassicItemBroadcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id rather than taken from the root, so it is the same object as rootView only if the
   * root element itself carries the broadcast_root id.
   */
  @NonNull
  public final LinearLayout broadcastRoot;

  @NonNull
  public final ImageView broadcastIcon;

  @NonNull
  public final TextView broadcastContent;

  private NewClassicItemBroadcastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout broadcastRoot, @NonNull ImageView broadcastIcon, @NonNull TextView broadcastContent) {
    this.rootView = rootView;
    this.broadcastRoot = broadcastRoot;
    this.broadcastIcon = broadcastIcon;
    this.broadcastContent = broadcastContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemBroadcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done by addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_classic_item_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicItemBroadcastBinding bind(@NonNull View rootView) {
    LinearLayout broadcastRoot = rootView.findViewById(R.id.broadcast_root);
    ImageView broadcastIcon = rootView.findViewById(R.id.broadcast_icon);
    TextView broadcastContent = rootView.findViewById(R.id.broadcast_content);
    // Throws ClassCastException if the passed view is not a LinearLayout.
    return new NewClassicItemBroadcastBinding((LinearLayout) rootView, broadcastRoot, broadcastIcon, broadcastContent);
  }
}
