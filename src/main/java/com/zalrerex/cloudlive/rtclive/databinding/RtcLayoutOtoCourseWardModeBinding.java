/*
 * Gives typed access to the courseware mode's video list and to two included sub-layouts, each
 * exposed as its own binding object rather than as a plain view. The inflate and bind overloads
 * resolve rtc_layout_oto_course_ward_mode through ViewDataBinding. The Impl subclass builds the
 * nested bindings while it maps the view tree, so callers reach views inside the includes through
 * rightOperatorRl and whiteboardOperator.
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
 * Data-binding base for rtc_layout_oto_course_ward_mode: the courseware mode (whiteboard, the two
 * videos beside it, the draw panel).
 */
public abstract class RtcLayoutOtoCourseWardModeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvVideo;

  /**
   * Built from the include's root view at construction and never replaced, so it stays tied to
   * that view for the binding's lifetime.
   */
  @NonNull
  public final RtcLayoutLiveOtmRightOpratorBinding rightOperatorRl;

  @NonNull
  public final RtcLayoutWhiteboardOpratorParentBinding whiteboardOperator;

  /**
   * Receives the list view and the two nested bindings in the order the Impl takes them from
   * bindings slots 1 to 3.
   */
  protected RtcLayoutOtoCourseWardModeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvVideo, RtcLayoutLiveOtmRightOpratorBinding rightOperatorRl, RtcLayoutWhiteboardOpratorParentBinding whiteboardOperator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvVideo = rvVideo;
    this.rightOperatorRl = rightOperatorRl;
    this.whiteboardOperator = whiteboardOperator;
  }

  @NonNull
  public static RtcLayoutOtoCourseWardModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcLayoutOtoCourseWardModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RtcLayoutOtoCourseWardModeBinding>inflateInternal(inflater, R.layout.rtc_layout_oto_course_ward_mode, root, attachToRoot, component);
  }

  /**
   * Inflates unattached and with no parent, so the root's own layout parameters from the layout
   * file are not applied until the caller adds it to a container.
   */
  @NonNull
  public static RtcLayoutOtoCourseWardModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcLayoutOtoCourseWardModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RtcLayoutOtoCourseWardModeBinding>inflateInternal(inflater, R.layout.rtc_layout_oto_course_ward_mode, null, false, component);
  }

  public static RtcLayoutOtoCourseWardModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtcLayoutOtoCourseWardModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (RtcLayoutOtoCourseWardModeBinding)bind(component, view, R.layout.rtc_layout_oto_course_ward_mode);
  }
}
