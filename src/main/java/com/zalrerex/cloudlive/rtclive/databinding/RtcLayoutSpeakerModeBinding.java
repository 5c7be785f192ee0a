/*
 * Gives typed access to the speaker mode's fifteen id'd views, from the main video frames and
 * their overlays to the RecyclerView holding the row below. Nothing in the layout is data-bound,
 * so the binding is purely a lookup of views. The inflate and bind overloads create it through
 * ViewDataBinding with R.layout.rtc_layout_speaker_mode, and any change to these views goes
 * through the public fields.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zalrerex.widget.ProcessView;
import com.zalrerex.widget.round.RoundFrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalrerex.cloudlive.rtclive.R;

/**
 * Data-binding base for rtc_layout_speaker_mode: the speaker mode (the teacher's video large, the
 * others on stage in a row below).
 */
public abstract class RtcLayoutSpeakerModeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSpeakerAllClose;

  @NonNull
  public final FrameLayout flVideoLayout;

  @NonNull
  public final FrameLayout flVideoParent;

  @NonNull
  public final ImageView fullExitScreen;

  @NonNull
  public final ImageView ivSpeakerAllCloseAvatar;

  @NonNull
  public final ImageView ivSpeakerAudio;

  /**
   * ProcessView and, below, RoundFrameLayout are widget classes from com.zalrerex.widget, so the
   * declared field types tie this binding to that package.
   */
  @NonNull
  public final ProcessView ivSpeakerAudioProcess;

  @NonNull
  public final ImageView ivSpeakerLogo;

  @NonNull
  public final FrameLayout liveStatus;

  @NonNull
  public final RoundFrameLayout llBottom;

  @NonNull
  public final ProgressBar progressSpeakerLoading;

  @NonNull
  public final TextView rtcSpeakerModeTvName;

  @NonNull
  public final FrameLayout rtcSpeakerRvVideoParent;

  /**
   * The binding fixes only which view this is; the adapter and layout manager must be set by
   * whoever uses the binding.
   */
  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * The fifteen view parameters follow alphabetical id order and must match, position for
   * position, the Impl's casts of bindings slots 1 to 15.
   */
  protected RtcLayoutSpeakerModeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flSpeakerAllClose, FrameLayout flVideoLayout, FrameLayout flVideoParent, ImageView fullExitScreen, ImageView ivSpeakerAllCloseAvatar, ImageView ivSpeakerAudio, ProcessView ivSpeakerAudioProcess, ImageView ivSpeakerLogo, FrameLayout liveStatus, RoundFrameLayout llBottom, ProgressBar progressSpeakerLoading, TextView rtcSpeakerModeTvName, FrameLayout rtcSpeakerRvVideoParent, RecyclerView rvVideo, FrameLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSpeakerAllClose = flSpeakerAllClose;
    this.flVideoLayout = flVideoLayout;
    this.flVideoParent = flVideoParent;
    this.fullExitScreen = fullExitScreen;
    this.ivSpeakerAllCloseAvatar = ivSpeakerAllCloseAvatar;
    this.ivSpeakerAudio = ivSpeakerAudio;
    this.ivSpeakerAudioProcess = ivSpeakerAudioProcess;
    this.ivSpeakerLogo = ivSpeakerLogo;
    this.liveStatus = liveStatus;
    this.llBottom = llBottom;
    this.progressSpeakerLoading = progressSpeakerLoading;
    this.rtcSpeakerModeTvName = rtcSpeakerModeTvName;
    this.rtcSpeakerRvVideoParent = rtcSpeakerRvVideoParent;
    this.rvVideo = rvVideo;
    this.videoLayout = videoLayout;
  }

  /**
   * With attachToRoot true, the inflated root is added to the given parent at once, and the
   * returned binding still refers to that inflated root.
   */
  @NonNull
  public static RtcLayoutSpeakerModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcLayoutSpeakerModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RtcLayoutSpeakerModeBinding>inflateInternal(inflater, R.layout.rtc_layout_speaker_mode, root, attachToRoot, component);
  }

  @NonNull
  public static RtcLayoutSpeakerModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcLayoutSpeakerModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RtcLayoutSpeakerModeBinding>inflateInternal(inflater, R.layout.rtc_layout_speaker_mode, null, false, component);
  }

  /**
   * Use this when the layout was inflated elsewhere; the view passed must be the root of a
   * rtc_layout_speaker_mode inflation.
   */
  public static RtcLayoutSpeakerModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtcLayoutSpeakerModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (RtcLayoutSpeakerModeBinding)bind(component, view, R.layout.rtc_layout_speaker_mode);
  }
}
