/*
 * Holds typed references to the fourteen id'd views of one stage member's tile, together with two
 * bindable inputs: the member's VideoStatusData and a nullable fullscreen flag. Callers inflate or
 * bind the layout through the static factories, then push state through setVideoData and
 * setFullscreen. The Impl subclass implements those setters by marking dirty bits and requesting a
 * rebind; the getters only return the last value set. Twelve of the views are never written by the
 * binding, so any change to them goes through the public fields.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.common.entity.VideoStatusData;
import com.zalrerex.widget.ProcessView;
import com.zalrerex.widget.round.RoundFrameLayout;

/**
 * Data-binding base for rtc_item_one_to_multi_video: one member on stage (video, name, full-screen button;
 * the closed cover, audio and award marks that the speaker mode's row shows) with its variables videoData and fullscreen.
 */
public abstract class RtcItemOneToMultiVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flVideoLayout;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final LinearLayout awardLl;

  @NonNull
  public final ImageView ivRtcFullExitScreen;

  @NonNull
  public final RoundFrameLayout llBottom;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final FrameLayout allClose;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final ImageView ivAllCloseAvatar;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ProcessView ivAudioProcess;

  @NonNull
  public final TextView tvAwardCount;

  @NonNull
  public final ImageView ivDraw;

  /**
   * Holds the last video data set, which the Impl reads during executeBindings. Assigning this
   * field directly skips the dirty bit, so the name view is not refreshed until a rebind whose
   * bits include the video data or a full invalidation.
   */
  @Bindable
  protected VideoStatusData mVideoData;

  /**
   * Boxed so that it can be null; the Impl unboxes null to false, which leaves the full-screen
   * button unselected.
   */
  @Bindable
  protected Boolean mFullscreen;

  /**
   * The parameter order must match the Impl's casts of bindings slots 1 to 14, since each view is
   * passed by position.
   */
  protected RtcItemOneToMultiVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flVideoLayout, TextView tvNickname, ImageView ivFullScreen,
      LinearLayout awardLl, ImageView ivRtcFullExitScreen, RoundFrameLayout llBottom, FrameLayout videoLayout, FrameLayout allClose, ProgressBar progressLoading, ImageView ivAllCloseAvatar, ImageView ivAudio, ProcessView ivAudioProcess, TextView tvAwardCount, ImageView ivDraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flVideoLayout = flVideoLayout;
    this.tvNickname = tvNickname;
    this.ivFullScreen = ivFullScreen;
    this.awardLl = awardLl;
    this.ivRtcFullExitScreen = ivRtcFullExitScreen;
    this.llBottom = llBottom;
    this.videoLayout = videoLayout;
    this.allClose = allClose;
    this.progressLoading = progressLoading;
    this.ivAllCloseAvatar = ivAllCloseAvatar;
    this.ivAudio = ivAudio;
    this.ivAudioProcess = ivAudioProcess;
    this.tvAwardCount = tvAwardCount;
    this.ivDraw = ivDraw;
  }

  /**
   * The Impl stores the value, marks it dirty and schedules a rebind; a null value clears the
   * nickname text.
   */
  public abstract void setVideoData(@Nullable VideoStatusData videoData);

  @Nullable
  public VideoStatusData getVideoData() {
    return mVideoData;
  }

  /**
   * The Impl gives this input its own dirty bit, so changing it rebinds only the full-screen
   * button and leaves the nickname untouched.
   */
  public abstract void setFullscreen(@Nullable Boolean fullscreen);

  @Nullable
  public Boolean getFullscreen() {
    return mFullscreen;
  }

  @NonNull
  public static RtcItemOneToMultiVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcItemOneToMultiVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RtcItemOneToMultiVideoBinding>inflateInternal(inflater, R.layout.rtc_item_one_to_multi_video, root, attachToRoot, component);
  }

  @NonNull
  public static RtcItemOneToMultiVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcItemOneToMultiVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RtcItemOneToMultiVideoBinding>inflateInternal(inflater, R.layout.rtc_item_one_to_multi_video, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout; the cast assumes the layout id matches.
   */
  public static RtcItemOneToMultiVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtcItemOneToMultiVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (RtcItemOneToMultiVideoBinding)bind(component, view, R.layout.rtc_item_one_to_multi_video);
  }
}
