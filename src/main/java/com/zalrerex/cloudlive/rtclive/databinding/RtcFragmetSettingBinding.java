/*
 * Declares the data-binding type for the settings layout rtc_fragmet_setting, which has eight
 * groups of views sharing a name (camera, camera swap, camera mirror, camera beauty, microphone,
 * speaker, danmaku and language), each a TextView, a FrameLayout and a MySwitchButton. The static
 * inflate and bind methods delegate to ViewDataBinding, which creates the concrete subclass
 * registered for the layout id, so callers get instances only through them. The constructor just
 * stores views the subclass has already extracted and cast. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), while the deprecated overloads accept one explicitly.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.view.MySwitchButton;

/**
 * Abstract because inflate and bind return a concrete subclass; the public fields declared here
 * are what callers use.
 */
public abstract class RtcFragmetSettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCamera;

  @NonNull
  public final FrameLayout flCameraBeauty;

  @NonNull
  public final FrameLayout flCameraMirror;

  @NonNull
  public final FrameLayout flCameraSwap;

  @NonNull
  public final FrameLayout flDanmaku;

  @NonNull
  public final FrameLayout flLanguage;

  @NonNull
  public final FrameLayout flMicrophone;

  @NonNull
  public final FrameLayout flSpeaker;

  @NonNull
  public final MySwitchButton swCamera;

  @NonNull
  public final MySwitchButton swCameraBeauty;

  @NonNull
  public final MySwitchButton swCameraMirror;

  @NonNull
  public final MySwitchButton swCameraSwap;

  @NonNull
  public final MySwitchButton swDanmaku;

  @NonNull
  public final MySwitchButton swLanguage;

  @NonNull
  public final MySwitchButton swMicrophone;

  @NonNull
  public final MySwitchButton swSpeaker;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvCameraBeauty;

  @NonNull
  public final TextView tvCameraMirror;

  @NonNull
  public final TextView tvCameraSwap;

  @NonNull
  public final TextView tvDanmaku;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvMicrophone;

  @NonNull
  public final TextView tvSpeaker;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks, and the
   * views are stored exactly as passed.
   */
  protected RtcFragmetSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCamera, FrameLayout flCameraBeauty, FrameLayout flCameraMirror,
      FrameLayout flCameraSwap, FrameLayout flDanmaku, FrameLayout flLanguage,
      FrameLayout flMicrophone, FrameLayout flSpeaker, MySwitchButton swCamera,
      MySwitchButton swCameraBeauty, MySwitchButton swCameraMirror, MySwitchButton swCameraSwap,
      MySwitchButton swDanmaku, MySwitchButton swLanguage, MySwitchButton swMicrophone,
      MySwitchButton swSpeaker, TextView tvCamera, TextView tvCameraBeauty, TextView tvCameraMirror,
      TextView tvCameraSwap, TextView tvDanmaku, TextView tvLanguage, TextView tvMicrophone,
      TextView tvSpeaker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCamera = flCamera;
    this.flCameraBeauty = flCameraBeauty;
    this.flCameraMirror = flCameraMirror;
    this.flCameraSwap = flCameraSwap;
    this.flDanmaku = flDanmaku;
    this.flLanguage = flLanguage;
    this.flMicrophone = flMicrophone;
    this.flSpeaker = flSpeaker;
    this.swCamera = swCamera;
    this.swCameraBeauty = swCameraBeauty;
    this.swCameraMirror = swCameraMirror;
    this.swCameraSwap = swCameraSwap;
    this.swDanmaku = swDanmaku;
    this.swLanguage = swLanguage;
    this.swMicrophone = swMicrophone;
    this.swSpeaker = swSpeaker;
    this.tvCamera = tvCamera;
    this.tvCameraBeauty = tvCameraBeauty;
    this.tvCameraMirror = tvCameraMirror;
    this.tvCameraSwap = tvCameraSwap;
    this.tvDanmaku = tvDanmaku;
    this.tvLanguage = tvLanguage;
    this.tvMicrophone = tvMicrophone;
    this.tvSpeaker = tvSpeaker;
  }

  public static RtcFragmetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtcFragmetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating and attaching are handled by ViewDataBinding, and the binding is matched to the
    // view through R.layout.rtc_fragmet_setting.
    return ViewDataBinding.<RtcFragmetSettingBinding>inflateInternal(inflater, R.layout.rtc_fragmet_setting, root, attachToRoot, component);
  }

  public static RtcFragmetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the layout's root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtcFragmetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RtcFragmetSettingBinding>inflateInternal(inflater, R.layout.rtc_fragmet_setting, null, false, component);
  }

  /**
   * For a view already inflated from rtc_fragmet_setting elsewhere; uses the default component.
   */
  public static RtcFragmetSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtcFragmetSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for R.layout.rtc_fragmet_setting, and the cast narrows
    // the result to this type.
    return (RtcFragmetSettingBinding)bind(component, view, R.layout.rtc_fragmet_setting);
  }
}
