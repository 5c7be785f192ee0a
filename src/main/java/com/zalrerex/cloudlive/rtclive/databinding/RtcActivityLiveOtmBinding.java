/*
 * Holds typed references to the views of rtc_activity_live_otm and offers static factories to
 * inflate or bind it. Every factory ends in ViewDataBinding.inflateInternal or the mapper-driven
 * bind with this layout's id. The object returned is therefore whatever DataBinderMapperImpl
 * builds for the "layout/rtc_activity_live_otm_0" tag. All fields are final and are set once, in
 * the constructor.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.cloudlive.rtclive.R;

/**
 * Data-binding base for rtc_activity_live_otm: the one-to-many RTC room (toolbar, video list,
 * whiteboard with the floating camera, draw tip, chat, bottom bar).
 */
public abstract class RtcActivityLiveOtmBinding extends ViewDataBinding {
  /**
   * The fields up to tvTips are plain views from the layout. The five typed as ...Binding further
   * down wrap included layouts.
   */
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final TextView chatMessageTv;

  @NonNull
  public final FrameLayout flRmtpVideo;

  @NonNull
  public final FrameLayout flRmtpVideoParent;

  @NonNull
  public final ImageView ivVote;

  @NonNull
  public final TextView liveStatus;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout rlBottomBar;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvTips;

  /**
   * The included-layout bindings can be null if the include is absent from the inflated tree,
   * whatever the annotation says.
   */
  @NonNull
  public final RtcLayoutWhiteboardOpratorParentBinding whiboardOprator;

  @NonNull
  public final RtcLayoutBottomBarBinding bottomBar;

  @NonNull
  public final RtcLayoutLiveOtmRightOpratorBinding rightOpratorRl;

  @NonNull
  public final RtcLayoutSwithModeTipsBinding includeFlSwitchMode;

  @NonNull
  public final RtcLayoutOtmRollBinding otmRoll;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The view arguments
   * must arrive in exactly this order, because the subclass passes them positionally.
   */
  protected RtcActivityLiveOtmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, LinearLayout chatLayout, TextView chatMessageTv, FrameLayout flRmtpVideo,
      FrameLayout flRmtpVideoParent, ImageView ivVote, TextView liveStatus, LinearLayout llParent,
      LinearLayout rlBottomBar, RelativeLayout rlToolbar, RecyclerView rvVideo, TextView titleTv,
      TextView tvTips, RtcLayoutWhiteboardOpratorParentBinding whiboardOprator,
      RtcLayoutBottomBarBinding bottomBar, RtcLayoutLiveOtmRightOpratorBinding rightOpratorRl,
      RtcLayoutSwithModeTipsBinding includeFlSwitchMode, RtcLayoutOtmRollBinding otmRoll) {
    // The superclass keeps the component and root and sizes its listener slots from
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.chatLayout = chatLayout;
    this.chatMessageTv = chatMessageTv;
    this.flRmtpVideo = flRmtpVideo;
    this.flRmtpVideoParent = flRmtpVideoParent;
    this.ivVote = ivVote;
    this.liveStatus = liveStatus;
    this.llParent = llParent;
    this.rlBottomBar = rlBottomBar;
    this.rlToolbar = rlToolbar;
    this.rvVideo = rvVideo;
    this.titleTv = titleTv;
    this.tvTips = tvTips;
    this.whiboardOprator = whiboardOprator;
    this.bottomBar = bottomBar;
    this.rightOpratorRl = rightOpratorRl;
    this.includeFlSwitchMode = includeFlSwitchMode;
    this.otmRoll = otmRoll;
  }

  @NonNull
  public static RtcActivityLiveOtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, the default one registered with DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcActivityLiveOtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: root supplies layout params, and
    // attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<RtcActivityLiveOtmBinding>inflateInternal(inflater, R.layout.rtc_activity_live_otm, root, attachToRoot, component);
  }

  @NonNull
  public static RtcActivityLiveOtmBinding inflate(@NonNull LayoutInflater inflater) {
    // This variant has no parent, so the layout is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcActivityLiveOtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout params declared on the layout's root are not applied.
    return ViewDataBinding.<RtcActivityLiveOtmBinding>inflateInternal(inflater, R.layout.rtc_activity_live_otm, null, false, component);
  }

  public static RtcActivityLiveOtmBinding bind(@NonNull View view) {
    // This binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtcActivityLiveOtmBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup goes through the data-binding mapper. A root whose tag does not match this layout
    // makes DataBinderMapperImpl throw IllegalArgumentException. The cast is needed because the
    // mapper returns a plain ViewDataBinding.
    return (RtcActivityLiveOtmBinding)bind(component, view, R.layout.rtc_activity_live_otm);
  }
}
