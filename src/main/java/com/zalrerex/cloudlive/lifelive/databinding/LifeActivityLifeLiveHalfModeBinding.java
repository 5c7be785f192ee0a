/*
 * Holds typed references to the views of the half-mode live screen layout, so callers can use them
 * without looking each one up again. inflate builds the view tree from
 * R.layout.life_activity_life_live_half_mode, can attach it to a parent, and then passes the root
 * to bind. bind can also be called on its own for a tree inflated elsewhere. It looks up each
 * required id in a fixed order and wraps each included layout in that layout's own binding class.
 * It then returns a fully populated instance, or throws an exception naming the first id it could
 * not find. Every field is final and is set once by the private constructor, so a binding never
 * changes after it is built.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.view.DraggableAutoEdgeImageView;
import com.zalrerex.cloudlive.lifelive.view.FavorLayout;
import com.zalrerex.comon_ui.view.LuckyBagCompleteView;
import com.zalrerex.comon_ui.view.LuckyBagView;
import com.zalrerex.comon_ui.view.MoveFrameLayout;
import com.zalrerex.widget.MultipleStatusLayout;
import com.youth.banner.Banner;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class LifeActivityLifeLiveHalfModeBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the view it receives to ConstraintLayout, so
   * the layout's top view must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout clContentArea;

  @NonNull
  public final ConstraintLayout clSmallContentOperation;

  @NonNull
  public final ConstraintLayout constraintLayoutMemberLuckyBag;

  /**
   * This field holds the binding object of an included layout, not a view. Its getRoot gives the
   * included view, and its fields reach the views inside that layout.
   */
  @NonNull
  public final LifeLayoutVideoBottomBarBinding contentAreaBottomBar;

  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final FavorLayout favorLayout;

  @NonNull
  public final FrameLayout flRecommendGoods;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Group is a ConstraintLayout helper. Changing its visibility changes the visibility of the
   * views it references in the same ConstraintLayout.
   */
  @NonNull
  public final Group groupSmallContentTopOperation;

  @NonNull
  public final ImageView ivIntro;

  @NonNull
  public final DraggableAutoEdgeImageView ivSmallContentDragger;

  @NonNull
  public final BLImageView ivSmallContentFullScreen;

  @NonNull
  public final ImageView ivSmallContentMinimize;

  @NonNull
  public final ImageView ivSmallContentSwitch;

  /**
   * Also an included layout's binding, like the other fields typed as another binding class
   * (layoutBottomBar, layoutSideBar, llEnterTips, popupClickNotice, toolBar).
   */
  @NonNull
  public final LifeLayoutAudioLiveBinding layoutAudio;

  @NonNull
  public final LifeLayoutBottomBarBinding layoutBottomBar;

  @NonNull
  public final LifeLayoutSideBarBinding layoutSideBar;

  @NonNull
  public final LifeHalfModeMemberEnterTipsBinding llEnterTips;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LuckyBagView luckyBagView;

  @NonNull
  public final FrameLayout mainContentContainer;

  @NonNull
  public final MultipleStatusLayout multipleStatusLayout;

  @NonNull
  public final LifePopupClickNoticeLayoutBinding popupClickNotice;

  @NonNull
  public final FrameLayout smallContentContainer;

  @NonNull
  public final FrameLayout smallContentFullContainer;

  @NonNull
  public final MoveFrameLayout smallContentLayout;

  @NonNull
  public final LifeLayoutToolBarBinding toolBar;

  @NonNull
  public final LuckyBagCompleteView tvLuckyBagComplete;

  @NonNull
  public final BLTextView tvMember;

  /**
   * Refers to the ViewStub itself. Once the stub is inflated it leaves the hierarchy, and this
   * field keeps pointing at the stub, not at the views it produced.
   */
  @NonNull
  public final ViewStub viewStubLiveStop;

  @NonNull
  public final ViewStub viewStubLiveWait;

  /**
   * Called only from bind, after every lookup has succeeded, so each argument is non-null. The
   * parameter order must match the argument order in bind's return statement.
   */
  private LifeActivityLifeLiveHalfModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull ConstraintLayout clContentArea,
      @NonNull ConstraintLayout clSmallContentOperation,
      @NonNull ConstraintLayout constraintLayoutMemberLuckyBag,
      @NonNull LifeLayoutVideoBottomBarBinding contentAreaBottomBar,
      @NonNull DanmakuView danmakuView, @NonNull FavorLayout favorLayout,
      @NonNull FrameLayout flRecommendGoods, @NonNull FragmentContainerView fragmentContainer,
      @NonNull Group groupSmallContentTopOperation, @NonNull ImageView ivIntro,
      @NonNull DraggableAutoEdgeImageView ivSmallContentDragger,
      @NonNull BLImageView ivSmallContentFullScreen, @NonNull ImageView ivSmallContentMinimize,
      @NonNull ImageView ivSmallContentSwitch, @NonNull LifeLayoutAudioLiveBinding layoutAudio,
      @NonNull LifeLayoutBottomBarBinding layoutBottomBar,
      @NonNull LifeLayoutSideBarBinding layoutSideBar,
      @NonNull LifeHalfModeMemberEnterTipsBinding llEnterTips, @NonNull LinearLayout llNotice,
      @NonNull LuckyBagView luckyBagView, @NonNull FrameLayout mainContentContainer,
      @NonNull MultipleStatusLayout multipleStatusLayout,
      @NonNull LifePopupClickNoticeLayoutBinding popupClickNotice,
      @NonNull FrameLayout smallContentContainer,
      @NonNull FrameLayout smallContentFullContainer,
      @NonNull MoveFrameLayout smallContentLayout, @NonNull LifeLayoutToolBarBinding toolBar,
      @NonNull LuckyBagCompleteView tvLuckyBagComplete, @NonNull BLTextView tvMember,
      @NonNull ViewStub viewStubLiveStop, @NonNull ViewStub viewStubLiveWait) {
    this.rootView = rootView;
    this.banner = banner;
    this.clContentArea = clContentArea;
    this.clSmallContentOperation = clSmallContentOperation;
    this.constraintLayoutMemberLuckyBag = constraintLayoutMemberLuckyBag;
    this.contentAreaBottomBar = contentAreaBottomBar;
    this.danmakuView = danmakuView;
    this.favorLayout = favorLayout;
    this.flRecommendGoods = flRecommendGoods;
    this.fragmentContainer = fragmentContainer;
    this.groupSmallContentTopOperation = groupSmallContentTopOperation;
    this.ivIntro = ivIntro;
    this.ivSmallContentDragger = ivSmallContentDragger;
    this.ivSmallContentFullScreen = ivSmallContentFullScreen;
    this.ivSmallContentMinimize = ivSmallContentMinimize;
    this.ivSmallContentSwitch = ivSmallContentSwitch;
    this.layoutAudio = layoutAudio;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutSideBar = layoutSideBar;
    this.llEnterTips = llEnterTips;
    this.llNotice = llNotice;
    this.luckyBagView = luckyBagView;
    this.mainContentContainer = mainContentContainer;
    this.multipleStatusLayout = multipleStatusLayout;
    this.popupClickNotice = popupClickNotice;
    this.smallContentContainer = smallContentContainer;
    this.smallContentFullContainer = smallContentFullContainer;
    this.smallContentLayout = smallContentLayout;
    this.toolBar = toolBar;
    this.tvLuckyBagComplete = tvLuckyBagComplete;
    this.tvMember = tvMember;
    this.viewStubLiveStop = viewStubLiveStop;
    this.viewStubLiveWait = viewStubLiveWait;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static LifeActivityLifeLiveHalfModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater, so parent only supplies layout params for the root; attaching is
   * done separately with addView. When attachToParent is true, parent must be non-null, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static LifeActivityLifeLiveHalfModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.life_activity_life_live_half_mode, parent, false);
    // The root is attached before bind runs. If a required view is missing, bind throws but the
    // root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each of the 32 required views under rootView, in field order. Seven of them are
   * included layouts, which are fetched as plain Views and wrapped by their own bind methods. The
   * return is reached only when every lookup succeeds; otherwise control leaves the labelled block
   * and reaches the throw at the end.
   */
  @NonNull
  public static LifeActivityLifeLiveHalfModeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // A break out of this block skips the return and falls through to the throw, with id still
    // holding the id of the failed lookup.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the views below rootView. Its result is cast to the declared
      // variable type, so a view with this id but a different class throws ClassCastException here
      // instead of giving null.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cl_content_area;
      ConstraintLayout clContentArea = ViewBindings.findChildViewById(rootView, id);
      if (clContentArea == null) {
        break missingId;
      }

      id = R.id.cl_small_content_operation;
      ConstraintLayout clSmallContentOperation = ViewBindings.findChildViewById(rootView, id);
      if (clSmallContentOperation == null) {
        break missingId;
      }

      id = R.id.constraintLayout_member_lucky_bag;
      ConstraintLayout constraintLayoutMemberLuckyBag = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMemberLuckyBag == null) {
        break missingId;
      }

      // Included layouts are looked up as plain View because only their own binding class knows
      // what is inside them.
      id = R.id.content_area_bottom_bar;
      View contentAreaBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (contentAreaBottomBar == null) {
        break missingId;
      }
      // Wrapped right after its lookup, so a view missing inside the include throws from that
      // inner bind before any later id in this method is checked.
      LifeLayoutVideoBottomBarBinding binding_contentAreaBottomBar = LifeLayoutVideoBottomBarBinding.bind(contentAreaBottomBar);

      id = R.id.danmaku_view;
      DanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.favorLayout;
      FavorLayout favorLayout = ViewBindings.findChildViewById(rootView, id);
      if (favorLayout == null) {
        break missingId;
      }

      id = R.id.flRecommendGoods;
      FrameLayout flRecommendGoods = ViewBindings.findChildViewById(rootView, id);
      if (flRecommendGoods == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.group_small_content_top_operation;
      Group groupSmallContentTopOperation = ViewBindings.findChildViewById(rootView, id);
      if (groupSmallContentTopOperation == null) {
        break missingId;
      }

      id = R.id.iv_intro;
      ImageView ivIntro = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro == null) {
        break missingId;
      }

      id = R.id.iv_small_content_dragger;
      DraggableAutoEdgeImageView ivSmallContentDragger = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallContentDragger == null) {
        break missingId;
      }

      id = R.id.iv_small_content_full_screen;
      BLImageView ivSmallContentFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallContentFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_small_content_minimize;
      ImageView ivSmallContentMinimize = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallContentMinimize == null) {
        break missingId;
      }

      id = R.id.iv_small_content_switch;
      ImageView ivSmallContentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallContentSwitch == null) {
        break missingId;
      }

      // Same pattern as contentAreaBottomBar: look up the include's root, then let
      // LifeLayoutAudioLiveBinding.bind check the views inside it.
      id = R.id.layout_audio;
      View layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }
      LifeLayoutAudioLiveBinding binding_layoutAudio = LifeLayoutAudioLiveBinding.bind(layoutAudio);

      id = R.id.layout_bottom_bar;
      View layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }
      LifeLayoutBottomBarBinding binding_layoutBottomBar = LifeLayoutBottomBarBinding.bind(layoutBottomBar);

      id = R.id.layoutSideBar;
      View layoutSideBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSideBar == null) {
        break missingId;
      }
      LifeLayoutSideBarBinding binding_layoutSideBar = LifeLayoutSideBarBinding.bind(layoutSideBar);

      id = R.id.ll_enter_tips;
      View llEnterTips = ViewBindings.findChildViewById(rootView, id);
      if (llEnterTips == null) {
        break missingId;
      }
      LifeHalfModeMemberEnterTipsBinding binding_llEnterTips = LifeHalfModeMemberEnterTipsBinding.bind(llEnterTips);

      id = R.id.ll_notice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.luckyBagView;
      LuckyBagView luckyBagView = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagView == null) {
        break missingId;
      }

      id = R.id.main_content_container;
      FrameLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.multiple_status_layout;
      MultipleStatusLayout multipleStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusLayout == null) {
        break missingId;
      }

      id = R.id.popupClickNotice;
      View popupClickNotice = ViewBindings.findChildViewById(rootView, id);
      if (popupClickNotice == null) {
        break missingId;
      }
      LifePopupClickNoticeLayoutBinding binding_popupClickNotice = LifePopupClickNoticeLayoutBinding.bind(popupClickNotice);

      id = R.id.small_content_container;
      FrameLayout smallContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallContentContainer == null) {
        break missingId;
      }

      id = R.id.small_content_full_container;
      FrameLayout smallContentFullContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallContentFullContainer == null) {
        break missingId;
      }

      id = R.id.small_content_layout;
      MoveFrameLayout smallContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallContentLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      LifeLayoutToolBarBinding binding_toolBar = LifeLayoutToolBarBinding.bind(toolBar);

      id = R.id.tv_lucky_bag_complete;
      LuckyBagCompleteView tvLuckyBagComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyBagComplete == null) {
        break missingId;
      }

      id = R.id.tv_member;
      BLTextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      // The two stubs are looked up like any other view, so they must still be in the tree when
      // bind runs.
      id = R.id.view_stub_live_stop;
      ViewStub viewStubLiveStop = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLiveStop == null) {
        break missingId;
      }

      id = R.id.view_stub_live_wait;
      ViewStub viewStubLiveWait = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLiveWait == null) {
        break missingId;
      }

      // This cast succeeds only when rootView is itself a ConstraintLayout. The lookups above
      // search only below rootView and never check its own type.
      return new LifeActivityLifeLiveHalfModeBinding((ConstraintLayout) rootView, banner,
          clContentArea, clSmallContentOperation, constraintLayoutMemberLuckyBag,
          binding_contentAreaBottomBar, danmakuView, favorLayout, flRecommendGoods,
          fragmentContainer, groupSmallContentTopOperation, ivIntro, ivSmallContentDragger,
          ivSmallContentFullScreen, ivSmallContentMinimize, ivSmallContentSwitch, binding_layoutAudio,
          binding_layoutBottomBar, binding_layoutSideBar, binding_llEnterTips, llNotice,
          luckyBagView, mainContentContainer, multipleStatusLayout, binding_popupClickNotice,
          smallContentContainer, smallContentFullContainer, smallContentLayout, binding_toolBar,
          tvLuckyBagComplete, tvMember, viewStubLiveStop, viewStubLiveWait);
    }
    // Turns the numeric id into its full resource name, for example one ending in id/tv_member, so
    // the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
