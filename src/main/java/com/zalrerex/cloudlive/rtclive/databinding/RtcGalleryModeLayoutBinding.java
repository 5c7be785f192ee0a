/*
 * Gives typed access to the gallery layout's status frame and video grid, either by inflating
 * rtc_gallery_mode_layout or by binding a view already inflated from it. Each inflate and bind
 * overload ends in a ViewDataBinding library call keyed by R.layout.rtc_gallery_mode_layout, so
 * callers receive the concrete Impl subclass. The overloads without a component argument only fill
 * in DataBindingUtil's default component and pass the call on.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalrerex.cloudlive.rtclive.R;

/**
 * Data-binding base for rtc_gallery_mode_layout: the gallery mode (every video in one grid).
 */
public abstract class RtcGalleryModeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout liveStatus;

  @NonNull
  public final RecyclerView rvGalleryVideo;

  /**
   * Receives the views the subclass has already located and stores each one once; the fields are
   * final, so a binding never changes which view it points at.
   */
  protected RtcGalleryModeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout liveStatus, RecyclerView rvGalleryVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveStatus = liveStatus;
    this.rvGalleryVideo = rvGalleryVideo;
  }

  @NonNull
  public static RtcGalleryModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcGalleryModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RtcGalleryModeLayoutBinding>inflateInternal(inflater, R.layout.rtc_gallery_mode_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static RtcGalleryModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcGalleryModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RtcGalleryModeLayoutBinding>inflateInternal(inflater, R.layout.rtc_gallery_mode_layout, null, false, component);
  }

  /**
   * The view must be the root of a rtc_gallery_mode_layout inflation, because the cast relies on
   * the library returning this layout's binding.
   */
  public static RtcGalleryModeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtcGalleryModeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (RtcGalleryModeLayoutBinding)bind(component, view, R.layout.rtc_gallery_mode_layout);
  }
}
