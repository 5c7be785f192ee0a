/*
 * Holds typed references to the views of rtc_activity_live_oto and offers static factories to
 * inflate or bind it. Each factory ends in inflateInternal or the mapper-driven bind with this
 * layout's id, which yields the RtcActivityLiveOtoBindingImpl that DataBinderMapperImpl creates
 * for the matching root tag. The fields are final and are set once, by the constructor.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.zalrerex.widget.MultipleStatusLayout;
import master.flame.danmaku.ui.widget.DanmakuView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalrerex.cloudlive.rtclive.R;

/**
 * Data-binding base for rtc_activity_live_oto: the one-to-one RTC room (the mode container, chat,
 * danmaku, status layout, tool and bottom bars, roll notice).
 */
public abstract class RtcActivityLiveOtoBinding extends ViewDataBinding {
  /**
   * DanmakuView comes from the danmaku library and MultipleStatusLayout from the app's widget
   * package. Both are cast directly from the mapped views.
   */
  @NonNull
  public final DanmakuView dkvDanmu;

  @NonNull
  public final FrameLayout flInterAction;

  @NonNull
  public final FrameLayout flLottery;

  @NonNull
  public final FrameLayout liveModeLayoutContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final MultipleStatusLayout mlMultiStatus;

  /**
   * These four fields are bindings of included layouts. They can be null if an include is missing
   * from the inflated tree.
   */
  @NonNull
  public final RtcLayoutLiveOneToOneBottomBarBinding bottomBar;

  @NonNull
  public final RtcLayoutNetWorkErrorTipsBinding llBadNetStatus;

  @NonNull
  public final RtcLayoutOtmRollBinding otmRoll;

  @NonNull
  public final RtcLayoutLiveOneToOneToolBarBinding toolBar;

  /**
   * The views are taken positionally, in the order the Impl passes them, so the two parameter
   * lists must stay in step.
   */
  protected RtcActivityLiveOtoBinding(Object _bindingComponent, View _root, int _localFieldCount, DanmakuView dkvDanmu, FrameLayout flInterAction, FrameLayout flLottery, FrameLayout liveModeLayoutContainer, LinearLayout llContainer, MultipleStatusLayout mlMultiStatus, RtcLayoutLiveOneToOneBottomBarBinding bottomBar, RtcLayoutNetWorkErrorTipsBinding llBadNetStatus, RtcLayoutOtmRollBinding otmRoll, RtcLayoutLiveOneToOneToolBarBinding toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dkvDanmu = dkvDanmu;
    this.flInterAction = flInterAction;
    this.flLottery = flLottery;
    this.liveModeLayoutContainer = liveModeLayoutContainer;
    this.llContainer = llContainer;
    this.mlMultiStatus = mlMultiStatus;
    this.bottomBar = bottomBar;
    this.llBadNetStatus = llBadNetStatus;
    this.otmRoll = otmRoll;
    this.toolBar = toolBar;
  }

  @NonNull
  public static RtcActivityLiveOtoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the component registered as default with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcActivityLiveOtoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater.inflate.
    return ViewDataBinding.<RtcActivityLiveOtoBinding>inflateInternal(inflater, R.layout.rtc_activity_live_oto, root, attachToRoot, component);
  }

  @NonNull
  public static RtcActivityLiveOtoBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcActivityLiveOtoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's XML layout params are ignored.
    return ViewDataBinding.<RtcActivityLiveOtoBinding>inflateInternal(inflater, R.layout.rtc_activity_live_oto, null, false, component);
  }

  public static RtcActivityLiveOtoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtcActivityLiveOtoBinding bind(@NonNull View view, @Nullable Object component) {
    // A root not tagged "layout/rtc_activity_live_oto_0" makes the mapper throw
    // IllegalArgumentException. The cast narrows the mapper's ViewDataBinding result.
    return (RtcActivityLiveOtoBinding)bind(component, view, R.layout.rtc_activity_live_oto);
  }
}
