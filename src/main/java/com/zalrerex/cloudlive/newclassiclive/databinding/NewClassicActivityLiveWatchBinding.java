/*
 * Holds typed references to the views of the new_classic_activity_live_watch layout: the back
 * button, title, video and PPT containers, countdown text, chat list and input panel. inflate
 * builds the layout and hands it to bind. bind looks up each view by id once, so callers read
 * fields instead of calling findViewById.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zalrerex.cloudlive.newclassiclive.widget.input.InputPanel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_activity_live_watch. */
public final class NewClassicActivityLiveWatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout videoContainerParent;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout pptContainer;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final InputPanel inputBar;

  /**
   * Private, so instances come only from bind, which supplies every view.
   */
  private NewClassicActivityLiveWatchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull FrameLayout videoContainerParent, @NonNull FrameLayout videoContainer, @NonNull FrameLayout pptContainer, @NonNull TextView tvCountDown, @NonNull RecyclerView rvChat, @NonNull InputPanel inputBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.videoContainerParent = videoContainerParent;
    this.videoContainer = videoContainer;
    this.pptContainer = pptContainer;
    this.tvCountDown = tvCountDown;
    this.rvChat = rvChat;
    this.inputBar = inputBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicActivityLiveWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicActivityLiveWatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand when attachToParent is true.
    // A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.new_classic_activity_live_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicActivityLiveWatchBinding bind(@NonNull View rootView) {
    // Each id must exist in the given layout with a matching type, because the lookups are stored
    // without checks.
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    FrameLayout videoContainerParent = rootView.findViewById(R.id.video_container_parent);
    FrameLayout videoContainer = rootView.findViewById(R.id.video_container);
    FrameLayout pptContainer = rootView.findViewById(R.id.ppt_container);
    TextView tvCountDown = rootView.findViewById(R.id.tv_count_down);
    RecyclerView rvChat = rootView.findViewById(R.id.rv_chat);
    InputPanel inputBar = rootView.findViewById(R.id.input_bar);
    // The root view must be a LinearLayout, or this cast throws.
    return new NewClassicActivityLiveWatchBinding((LinearLayout) rootView, ivBack, tvTitle, videoContainerParent, videoContainer, pptContainer, tvCountDown, rvChat, inputBar);
  }
}
