/*
 * Inflates layout new_classic_activity_playback and keeps typed references to eleven of its views
 * plus the LinearLayout root. Callers get an instance from either inflate overload or from bind on
 * a view they already have. Both paths end in bind, which looks each view up by id once, so later
 * code reads the public fields instead of searching the tree again.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_activity_playback. */
public final class NewClassicActivityPlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final TextView tvSkipAd;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvCurrentDuration;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvNotice;

  /**
   * Private, so every instance comes from bind, which passes the views in the same order as these
   * parameters.
   */
  private NewClassicActivityPlaybackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull FrameLayout videoContainer, @NonNull FrameLayout flAd, @NonNull TextView tvSkipAd, @NonNull ImageView ivPlay, @NonNull TextView tvCurrentDuration, @NonNull SeekBar seekbar, @NonNull TextView tvTotalDuration, @NonNull TextView tvSpeed, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.videoContainer = videoContainer;
    this.flAd = flAd;
    this.tvSkipAd = tvSkipAd;
    this.ivPlay = ivPlay;
    this.tvCurrentDuration = tvCurrentDuration;
    this.seekbar = seekbar;
    this.tvTotalDuration = tvTotalDuration;
    this.tvSpeed = tvSpeed;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the layout_ attributes on the root element are not turned
    // into layout params until the root is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches afterwards with addView; a non-null
    // parent still lets the inflater build matching layout params for the root. With
    // attachToParent true the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.new_classic_activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicActivityPlaybackBinding bind(@NonNull View rootView) {
    // findViewById checks rootView itself and then its descendants and returns the first view
    // whose id matches, so an id repeated in the layout resolves to the first one found.
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    FrameLayout videoContainer = rootView.findViewById(R.id.video_container);
    FrameLayout flAd = rootView.findViewById(R.id.fl_ad);
    TextView tvSkipAd = rootView.findViewById(R.id.tv_skip_ad);
    ImageView ivPlay = rootView.findViewById(R.id.iv_play);
    TextView tvCurrentDuration = rootView.findViewById(R.id.tv_current_duration);
    SeekBar seekbar = rootView.findViewById(R.id.seekbar);
    TextView tvTotalDuration = rootView.findViewById(R.id.tv_total_duration);
    TextView tvSpeed = rootView.findViewById(R.id.tv_speed);
    TextView tvNotice = rootView.findViewById(R.id.tv_notice);
    // The cast requires rootView to be a LinearLayout; a root of any other type throws
    // ClassCastException here.
    return new NewClassicActivityPlaybackBinding((LinearLayout) rootView, ivBack, tvTitle, videoContainer, flAd, tvSkipAd, ivPlay, tvCurrentDuration, seekbar, tvTotalDuration, tvSpeed, tvNotice);
  }
}
