/*
 * Keeps typed references to the three child views of the audio-live layout, under a LinearLayout
 * root. The inflate methods build the view tree and pass it to bind, and bind can also be called
 * alone on a tree inflated elsewhere. Each public field is set once in the private constructor, so
 * a binding either holds all three views or is never created.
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
 * View binding of life_layout_audio_live: what an audio-only live shows (the host avatar and a tip).
 */
public final class LifeLayoutAudioLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivAvator;

  @NonNull
  public final TextView tvTips;

  private LifeLayoutAudioLiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAudio, @NonNull ImageView ivAvator, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.ivAvator = ivAvator;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeLayoutAudioLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeLayoutAudioLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without adding the view. The addView below does the attaching, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.life_layout_audio_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeLayoutAudioLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order. The first null leaves the block with id still holding that
    // lookup's id, so the message below names exactly that view.
    missingId: {
      id = R.id.ivAudio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivAvator;
      ImageView ivAvator = ViewBindings.findChildViewById(rootView, id);
      if (ivAvator == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LifeLayoutAudioLiveBinding((LinearLayout) rootView, ivAudio, ivAvator, tvTips);
    }
    // Example: if ivAudio and ivAvator are found but tvTips is not, id is R.id.tvTips and the
    // message ends with the package-qualified name id/tvTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
