/*
 * Binds the overlay layout of the life-live room under a FrameLayout root. It holds six plain
 * views and five child bindings, one for each included layout: bottom bar, side bar, host info,
 * member-enter tip and click notice. bind finds each included root by its id and hands it to that
 * layout binding's own bind, so one call resolves the whole overlay tree. A missing view at any
 * depth throws. Callers reach nested views through the child fields, for example
 * layoutBottomBar.chatInputBox.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.view.FavorLayout;
import com.zalrerex.comon_ui.view.LuckyBagCompleteView;
import com.zalrerex.comon_ui.view.LuckyBagView;

/**
 * View binding of life_layout_float_layer: what floats over the life-live video (host info, chat list, likes, notices, lucky bag, side and bottom bars).
 */
public final class LifeLayoutFloatLayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FavorLayout favorLayout;

  @NonNull
  public final FrameLayout flRecommendGoods;

  /**
   * The five binding-typed fields hold the included layouts. Their views are reached only through
   * these child bindings, never through fields of this class.
   */
  @NonNull
  public final LifeLayoutBottomBarBinding layoutBottomBar;

  @NonNull
  public final LifeLayoutSideBarBinding layoutSideBar;

  @NonNull
  public final LifeLayoutZhuboInfoBinding layoutZhuboInfo;

  @NonNull
  public final LifeMemberEnterTipsBinding llEnterTips;

  @NonNull
  public final LuckyBagView luckyBagView;

  @NonNull
  public final LifePopupClickNoticeLayoutBinding popupClickNotice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvInvitationList;

  @NonNull
  public final LuckyBagCompleteView tvLuckyBagComplete;

  /**
   * Takes the child bindings already bound, not raw views, so each included layout has been fully
   * checked by the time this runs.
   */
  private LifeLayoutFloatLayerBinding(@NonNull FrameLayout rootView, @NonNull FavorLayout favorLayout, @NonNull FrameLayout flRecommendGoods, @NonNull LifeLayoutBottomBarBinding layoutBottomBar, @NonNull LifeLayoutSideBarBinding layoutSideBar, @NonNull LifeLayoutZhuboInfoBinding layoutZhuboInfo, @NonNull LifeMemberEnterTipsBinding llEnterTips, @NonNull LuckyBagView luckyBagView, @NonNull LifePopupClickNoticeLayoutBinding popupClickNotice, @NonNull RecyclerView recyclerView, @NonNull TextView tvInvitationList, @NonNull LuckyBagCompleteView tvLuckyBagComplete) {
    this.rootView = rootView;
    this.favorLayout = favorLayout;
    this.flRecommendGoods = flRecommendGoods;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutSideBar = layoutSideBar;
    this.layoutZhuboInfo = layoutZhuboInfo;
    this.llEnterTips = llEnterTips;
    this.luckyBagView = luckyBagView;
    this.popupClickNotice = popupClickNotice;
    this.recyclerView = recyclerView;
    this.tvInvitationList = tvInvitationList;
    this.tvLuckyBagComplete = tvLuckyBagComplete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeLayoutFloatLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeLayoutFloatLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating this layout also inflates its includes, so the single bind call below can resolve
    // every nested view.
    View root = inflater.inflate(R.layout.life_layout_float_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeLayoutFloatLayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order, from favorLayout to tvLuckyBagComplete, and stop at the
    // first missing id.
    missingId: {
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

      id = R.id.layoutBottomBar;
      // The include's root is fetched as a plain View because its concrete type is checked by the
      // cast inside the child binding's bind.
      View layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }
      // The child bind runs before the next outer lookup. If a view inside the bottom bar is
      // missing, it throws its own NullPointerException naming the inner id, and the lookups after
      // this line are not reached.
      LifeLayoutBottomBarBinding binding_layoutBottomBar = LifeLayoutBottomBarBinding.bind(layoutBottomBar);

      id = R.id.layoutSideBar;
      View layoutSideBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSideBar == null) {
        break missingId;
      }
      LifeLayoutSideBarBinding binding_layoutSideBar = LifeLayoutSideBarBinding.bind(layoutSideBar);

      id = R.id.layoutZhuboInfo;
      View layoutZhuboInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutZhuboInfo == null) {
        break missingId;
      }
      LifeLayoutZhuboInfoBinding binding_layoutZhuboInfo = LifeLayoutZhuboInfoBinding.bind(layoutZhuboInfo);

      // The layout ids here are snake case and the fields are their camel-case forms.
      // recycler_view and tv_lucky_bag_complete below follow the same pattern.
      id = R.id.ll_enter_tips;
      View llEnterTips = ViewBindings.findChildViewById(rootView, id);
      if (llEnterTips == null) {
        break missingId;
      }
      // LifeMemberEnterTipsBinding.bind casts this root to LinearLayout, so the included tip
      // layout must keep a LinearLayout root.
      LifeMemberEnterTipsBinding binding_llEnterTips = LifeMemberEnterTipsBinding.bind(llEnterTips);

      id = R.id.luckyBagView;
      LuckyBagView luckyBagView = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagView == null) {
        break missingId;
      }

      id = R.id.popupClickNotice;
      View popupClickNotice = ViewBindings.findChildViewById(rootView, id);
      if (popupClickNotice == null) {
        break missingId;
      }
      // The click-notice binding needs both tv_button and tv_content inside this include. Either
      // one missing throws from that bind, not from this method.
      LifePopupClickNoticeLayoutBinding binding_popupClickNotice = LifePopupClickNoticeLayoutBinding.bind(popupClickNotice);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvInvitationList;
      TextView tvInvitationList = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationList == null) {
        break missingId;
      }

      id = R.id.tv_lucky_bag_complete;
      LuckyBagCompleteView tvLuckyBagComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyBagComplete == null) {
        break missingId;
      }

      // The overlay root must be a FrameLayout; any other type throws ClassCastException here.
      return new LifeLayoutFloatLayerBinding((FrameLayout) rootView, favorLayout, flRecommendGoods, binding_layoutBottomBar, binding_layoutSideBar, binding_layoutZhuboInfo, binding_llEnterTips, luckyBagView, binding_popupClickNotice, recyclerView, tvInvitationList, tvLuckyBagComplete);
    }
    // Example: if luckyBagView is absent, id is R.id.luckyBagView when the block is left, and the
    // message names id/luckyBagView. popupClickNotice and every lookup after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
