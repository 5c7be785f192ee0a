/*
 * Holds a typed field for each view with an id in the life-live room layout, plus the view model
 * variable that the subclass's setViewmodel fills. The static inflate and bind methods create the
 * binding from life_activity_life_live through the default binding component, so every field is
 * set once in the constructor and then only read. Included layouts appear as bindings of their
 * own, and the wait and stop views as stub proxies whose content exists only after inflation.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.view.AdLayout;
import com.zalrerex.cloudlive.lifelive.view.ClearScreenLayout;
import com.zalrerex.widget.MultipleStatusLayout;

/**
 * Data-binding base for life_activity_life_live: the life-live room (video, whiteboard and desktop containers, background, state stubs, ads, notices, float layer).
 */
public abstract class LifeActivityLifeLiveBinding extends ViewDataBinding {
  @NonNull
  public final AdLayout adLayout;

  @NonNull
  public final ClearScreenLayout clearScreenLayout;

  @NonNull
  public final FrameLayout desktopVideoContainer;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * The audio include, exposed as its own binding, so its views are reached through this field.
   */
  @NonNull
  public final LifeLayoutAudioLiveBinding layoutAudio;

  @NonNull
  public final LifeLayoutFloatLayerBinding layoutFloatLayer;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final MultipleStatusLayout multipleStatusLayout;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * The live-ended stub: its proxy holds the inflated view and binding only after the stub is
   * inflated, and before that getBinding returns null.
   */
  @NonNull
  public final ViewStubProxy viewStubLiveStop;

  @NonNull
  public final ViewStubProxy viewStubLiveWait;

  @NonNull
  public final FrameLayout whiteboardContainer;

  @Bindable
  protected com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel mViewmodel;

  /**
   * _localFieldCount is how many observable fields the binding watches; the subclass passes 0.
   */
  protected LifeActivityLifeLiveBinding(Object _bindingComponent, View _root, int _localFieldCount, AdLayout adLayout, ClearScreenLayout clearScreenLayout, FrameLayout desktopVideoContainer, FrameLayout flContent, ImageView ivBackground, ImageView ivClose, ImageView ivRefresh, LifeLayoutAudioLiveBinding layoutAudio, LifeLayoutFloatLayerBinding layoutFloatLayer, LinearLayout llNotice, MultipleStatusLayout multipleStatusLayout, FrameLayout videoContainer, ViewStubProxy viewStubLiveStop, ViewStubProxy viewStubLiveWait, FrameLayout whiteboardContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.clearScreenLayout = clearScreenLayout;
    this.desktopVideoContainer = desktopVideoContainer;
    this.flContent = flContent;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivRefresh = ivRefresh;
    this.layoutAudio = layoutAudio;
    this.layoutFloatLayer = layoutFloatLayer;
    this.llNotice = llNotice;
    this.multipleStatusLayout = multipleStatusLayout;
    this.videoContainer = videoContainer;
    this.viewStubLiveStop = viewStubLiveStop;
    this.viewStubLiveWait = viewStubLiveWait;
    this.whiteboardContainer = whiteboardContainer;
  }

  public abstract void setViewmodel(@Nullable com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel viewmodel);

  @Nullable
  public com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LifeActivityLifeLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the root only supplies layout parameters, and the caller adds the
    // view itself.
    return ViewDataBinding.<LifeActivityLifeLiveBinding>inflateInternal(inflater, R.layout.life_activity_life_live, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeActivityLifeLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LifeActivityLifeLiveBinding>inflateInternal(inflater, R.layout.life_activity_life_live, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated life_activity_life_live, since the binding is looked
   * up by that layout.
   */
  public static LifeActivityLifeLiveBinding bind(@NonNull View view) {
    return (LifeActivityLifeLiveBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_activity_life_live);
  }
}
