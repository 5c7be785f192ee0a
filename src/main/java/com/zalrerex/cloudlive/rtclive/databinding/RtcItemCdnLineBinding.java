/*
 * Exposes the single text view of a CDN line item, either by inflating rtc_item_cdn_line or by
 * attaching to a view already inflated from it. The overloads without a component argument fill in
 * DataBindingUtil's default component and then call the deprecated variants. Those variants hand
 * the layout id to ViewDataBinding.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalrerex.cloudlive.rtclive.R;

/**
 * Data-binding base for rtc_item_cdn_line: one line of the CDN line popup.
 */
public abstract class RtcItemCdnLineBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  /**
   * The local field count is passed straight through; the Impl passes 0 because the layout
   * observes no fields.
   */
  protected RtcItemCdnLineBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters; the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static RtcItemCdnLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcItemCdnLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RtcItemCdnLineBinding>inflateInternal(inflater, R.layout.rtc_item_cdn_line, root, attachToRoot, component);
  }

  @NonNull
  public static RtcItemCdnLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtcItemCdnLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RtcItemCdnLineBinding>inflateInternal(inflater, R.layout.rtc_item_cdn_line, null, false, component);
  }

  public static RtcItemCdnLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtcItemCdnLineBinding bind(@NonNull View view, @Nullable Object component) {
    return (RtcItemCdnLineBinding)bind(component, view, R.layout.rtc_item_cdn_line);
  }
}
