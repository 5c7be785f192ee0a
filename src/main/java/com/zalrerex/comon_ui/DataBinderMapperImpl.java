/*
 * Maps layout resource ids and root-view tags of this module's data-binding layouts to their
 * binding classes. getDataBinder turns a layout id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before building the matching
 * XxxBindingImpl. getLayoutId works the other way, from a tag to a layout id, through
 * InnerLayoutIdLookup. Layouts that this module does not own are left to the mapper that
 * collectDependencies returns.
 */
package com.zalrerex.comon_ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This module's data-binding mapper: each data-binding layout of the module (its root tagged
 * "layout/NAME_0") maps to its XxxBindingImpl. A layout is added with a LAYOUT_ constant, its line
 * in INTERNAL_LAYOUT_ID_LOOKUP, its case in getDataBinder and its tag in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get answers 0 for an unknown key, so 0 has
   * to stay free to mean "not this module".
   */
  private static final int LAYOUT_COMMONITEMLUCKYBAGWINNERNOTICE = 1;

  private static final int LAYOUT_COMMONITEMVOTE = 2;

  private static final int LAYOUT_COMMONDIALOGFRAGMENTPOPUPAD = 3;

  private static final int LAYOUT_COMMONITEMVOTEPUBOPTION = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.comon_ui.R.layout.common_item_lucky_bag_winner_notice, LAYOUT_COMMONITEMLUCKYBAGWINNERNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.comon_ui.R.layout.common_item_vote, LAYOUT_COMMONITEMVOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.comon_ui.R.layout.common_dialog_fragment_popup_ad, LAYOUT_COMMONDIALOGFRAGMENTPOPUPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.comon_ui.R.layout.common_item_vote_pub_option, LAYOUT_COMMONITEMVOTEPUBOPTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.common_item_vote gives 2 and reaches the common_item_vote case, while
    // a layout id from another module gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag names the layout that the view was inflated from; a missing tag throws
      // instead of binding an unknown view.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONITEMLUCKYBAGWINNERNOTICE: {
          // Only the "_0" tag is accepted for each layout; any other tag, such as
          // "layout/common_item_vote_1", throws IllegalArgumentException naming the tag received.
          if ("layout/common_item_lucky_bag_winner_notice_0".equals(tag)) {
            return new com.zalrerex.comon_ui.databinding.CommonItemLuckyBagWinnerNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_item_lucky_bag_winner_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONITEMVOTE: {
          if ("layout/common_item_vote_0".equals(tag)) {
            return new com.zalrerex.comon_ui.databinding.CommonItemVoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_item_vote is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGFRAGMENTPOPUPAD: {
          if ("layout/common_dialog_fragment_popup_ad_0".equals(tag)) {
            return new com.zalrerex.comon_ui.databinding.CommonDialogFragmentPopupAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_fragment_popup_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONITEMVOTEPUBOPTION: {
          if ("layout/common_item_vote_pub_option_0".equals(tag)) {
            return new com.zalrerex.comon_ui.databinding.CommonItemVotePubOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_item_vote_pub_option is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id not in INTERNAL_LAYOUT_ID_LOOKUP, since every case above
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for this module's layouts the method then still
      // returns null, because none of them has a case here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or one not put in sKeys, maps to 0, meaning no layout of this module.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is listed as a dependency so that its bindings are reached through
    // this mapper as well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Because sKeys sits in a nested class, the map is filled only when getLayoutId first reads it,
   * not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // Each key must equal the tag that getDataBinder checks for the same layout, so that
      // getLayoutId and getDataBinder agree.
      sKeys.put("layout/common_item_lucky_bag_winner_notice_0", com.zalrerex.comon_ui.R.layout.common_item_lucky_bag_winner_notice);
      sKeys.put("layout/common_item_vote_0", com.zalrerex.comon_ui.R.layout.common_item_vote);
      sKeys.put("layout/common_dialog_fragment_popup_ad_0", com.zalrerex.comon_ui.R.layout.common_dialog_fragment_popup_ad);
      sKeys.put("layout/common_item_vote_pub_option_0", com.zalrerex.comon_ui.R.layout.common_item_vote_pub_option);
    }
  }
}
