/*
 * Looks up the binding class for a view inflated from one of this module's data-binding layouts.
 * getLayoutId turns a root tag into its layout resource id through InnerLayoutIdLookup;
 * getDataBinder maps that resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local constant,
 * checks the root's tag against the one string its layout expects and builds the matching
 * BindingImpl. The two tables and the switch must list the same layouts: a layout in one but not
 * the others gives a 0 id, a null binding or a tag exception. collectDependencies names one
 * further mapper, the library's base adapters mapper.
 */
package com.zalrerex.cloudlive.lifelive;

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
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it lacks, and
   * getDataBinder reads 0 as a layout that is not this module's.
   */
  private static final int LAYOUT_LIFEACTIVITYLIFELIVE = 1;

  private static final int LAYOUT_LIFEDIALOGFRAGMENTGOODS = 2;

  private static final int LAYOUT_LIFEDIALOGFRAGMENTMOREFEATURES = 3;

  private static final int LAYOUT_LIFEDIALOGFRAGMENTQRCODE = 4;

  private static final int LAYOUT_LIFEDIALOGFRAGMENTREPORT = 5;

  private static final int LAYOUT_LIFEFRAGMENTPPT = 6;

  private static final int LAYOUT_LIFEFRAGMENTRECOMMENDGOODS = 7;

  private static final int LAYOUT_LIFEITEMCHAT = 8;

  private static final int LAYOUT_LIFEITEMCUSTOMSERVICE = 9;

  private static final int LAYOUT_LIFEITEMEMOTICON = 10;

  private static final int LAYOUT_LIFEITEMFEATURE = 11;

  private static final int LAYOUT_LIFEITEMGOODS = 12;

  private static final int LAYOUT_LIFEITEMLIFEBROADCAST = 13;

  private static final int LAYOUT_LIFEITEMRECOMMENDGOODS = 14;

  /**
   * The 14 is an initial capacity for the fourteen puts below; the array grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Keys are the layout resource ids, values the local constants used by the switch in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_activity_life_live, LAYOUT_LIFEACTIVITYLIFELIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_dialog_fragment_goods, LAYOUT_LIFEDIALOGFRAGMENTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_dialog_fragment_more_features, LAYOUT_LIFEDIALOGFRAGMENTMOREFEATURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_dialog_fragment_qrcode, LAYOUT_LIFEDIALOGFRAGMENTQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_dialog_fragment_report, LAYOUT_LIFEDIALOGFRAGMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_fragment_ppt, LAYOUT_LIFEFRAGMENTPPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_fragment_recommend_goods, LAYOUT_LIFEFRAGMENTRECOMMENDGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_item_chat, LAYOUT_LIFEITEMCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_item_custom_service, LAYOUT_LIFEITEMCUSTOMSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_item_emoticon, LAYOUT_LIFEITEMEMOTICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_item_feature, LAYOUT_LIFEITEMFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_item_goods, LAYOUT_LIFEITEMGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_item_life_broadcast, LAYOUT_LIFEITEMLIFEBROADCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.lifelive.R.layout.life_item_recommend_goods, LAYOUT_LIFEITEMRECOMMENDGOODS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id from another module is not in the table, so get returns 0 and the method falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only known layouts reach the tag read, so views from other modules are never checked here.
      final Object tag = view.getTag();
      // A view with no tag was not inflated from a data-binding layout, which this mapper treats
      // as an error rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch works on the local constant, not on the resource id itself.
      switch(localizedLayoutId) {
        case  LAYOUT_LIFEACTIVITYLIFELIVE: {
          // The tag must match exactly: a root of life_activity_life_live tagged anything other
          // than "layout/life_activity_life_live_0" reaches the throw below.
          if ("layout/life_activity_life_live_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeActivityLifeLiveBindingImpl(component, view);
          }
          // Throwing here, instead of returning null, reports a view whose layout id and root tag
          // disagree.
          throw new IllegalArgumentException("The tag for life_activity_life_live is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEDIALOGFRAGMENTGOODS: {
          if ("layout/life_dialog_fragment_goods_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeDialogFragmentGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_dialog_fragment_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEDIALOGFRAGMENTMOREFEATURES: {
          if ("layout/life_dialog_fragment_more_features_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeDialogFragmentMoreFeaturesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_dialog_fragment_more_features is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEDIALOGFRAGMENTQRCODE: {
          if ("layout/life_dialog_fragment_qrcode_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeDialogFragmentQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_dialog_fragment_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEDIALOGFRAGMENTREPORT: {
          if ("layout/life_dialog_fragment_report_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeDialogFragmentReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_dialog_fragment_report is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEFRAGMENTPPT: {
          if ("layout/life_fragment_ppt_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeFragmentPptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_fragment_ppt is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEFRAGMENTRECOMMENDGOODS: {
          if ("layout/life_fragment_recommend_goods_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeFragmentRecommendGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_fragment_recommend_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEITEMCHAT: {
          if ("layout/life_item_chat_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeItemChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_item_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEITEMCUSTOMSERVICE: {
          if ("layout/life_item_custom_service_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeItemCustomServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_item_custom_service is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEITEMEMOTICON: {
          if ("layout/life_item_emoticon_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeItemEmoticonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_item_emoticon is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEITEMFEATURE: {
          if ("layout/life_item_feature_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeItemFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_item_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEITEMGOODS: {
          if ("layout/life_item_goods_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeItemGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_item_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEITEMLIFEBROADCAST: {
          if ("layout/life_item_life_broadcast_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeItemLifeBroadcastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_item_life_broadcast is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEITEMRECOMMENDGOODS: {
          if ("layout/life_item_recommend_goods_0".equals(tag)) {
            return new com.zalrerex.cloudlive.lifelive.databinding.LifeItemRecommendGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_item_recommend_goods is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in INTERNAL_LAYOUT_ID_LOOKUP, since every local id from the table
    // has a case that returns or throws.
    return null;
  }

  /**
   * The form for several root views: for a known layout it requires a tag on the first view and
   * throws without one; past that check it returns null in every case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag, so callers see a single not-found value.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer values, so a missing key yields null, which is turned into 0 here
    // instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Every id gives null; this mapper supplies no names for variable ids.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single mapper added; the list is new on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the tag table in its own class, so the map is filled when getLayoutId first reads sKeys,
   * not when the mapper class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each key is the exact tag string getDataBinder compares against; the value is the resource
      // id that goes back into INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/life_activity_life_live_0", com.zalrerex.cloudlive.lifelive.R.layout.life_activity_life_live);
      sKeys.put("layout/life_dialog_fragment_goods_0", com.zalrerex.cloudlive.lifelive.R.layout.life_dialog_fragment_goods);
      sKeys.put("layout/life_dialog_fragment_more_features_0", com.zalrerex.cloudlive.lifelive.R.layout.life_dialog_fragment_more_features);
      sKeys.put("layout/life_dialog_fragment_qrcode_0", com.zalrerex.cloudlive.lifelive.R.layout.life_dialog_fragment_qrcode);
      sKeys.put("layout/life_dialog_fragment_report_0", com.zalrerex.cloudlive.lifelive.R.layout.life_dialog_fragment_report);
      sKeys.put("layout/life_fragment_ppt_0", com.zalrerex.cloudlive.lifelive.R.layout.life_fragment_ppt);
      sKeys.put("layout/life_fragment_recommend_goods_0", com.zalrerex.cloudlive.lifelive.R.layout.life_fragment_recommend_goods);
      sKeys.put("layout/life_item_chat_0", com.zalrerex.cloudlive.lifelive.R.layout.life_item_chat);
      sKeys.put("layout/life_item_custom_service_0", com.zalrerex.cloudlive.lifelive.R.layout.life_item_custom_service);
      sKeys.put("layout/life_item_emoticon_0", com.zalrerex.cloudlive.lifelive.R.layout.life_item_emoticon);
      sKeys.put("layout/life_item_feature_0", com.zalrerex.cloudlive.lifelive.R.layout.life_item_feature);
      sKeys.put("layout/life_item_goods_0", com.zalrerex.cloudlive.lifelive.R.layout.life_item_goods);
      sKeys.put("layout/life_item_life_broadcast_0", com.zalrerex.cloudlive.lifelive.R.layout.life_item_life_broadcast);
      sKeys.put("layout/life_item_recommend_goods_0", com.zalrerex.cloudlive.lifelive.R.layout.life_item_recommend_goods);
    }
  }
}
