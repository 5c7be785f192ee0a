/*
 * Turns this module's layout ids and root tags into binding objects for its eight data-binding
 * layouts. getDataBinder maps the layout id to a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's root tag against the expected string and
 * constructs the matching BindingImpl. getLayoutId goes the other way, from a root tag back to a
 * layout resource id, through the lazily built InnerLayoutIdLookup. collectDependencies names the
 * base-adapters mapper as the only other mapper.
 */
package com.zalrerex.cloudlive.rtclive;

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
   * The indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not
   * one of this module's layouts".
   */
  private static final int LAYOUT_RTCACTIVITYLIVEOTM = 1;

  private static final int LAYOUT_RTCITEMCDNLINE = 2;

  private static final int LAYOUT_RTCITEMONETOMULTIVIDEO = 3;

  private static final int LAYOUT_RTCACTIVITYLIVEOTO = 4;

  private static final int LAYOUT_RTCLAYOUTOTOCOURSEWARDMODE = 5;

  private static final int LAYOUT_RTCLAYOUTSPEAKERMODE = 6;

  private static final int LAYOUT_RTCGALLERYMODELAYOUT = 7;

  private static final int LAYOUT_RTCFRAGMETSETTING = 8;

  /**
   * The capacity of 8 matches the eight puts below. Keys are R.layout ids and values are the
   * LAYOUT_ indexes the switch in getDataBinder uses.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // This runs once, when the class loads. Each layout id must map to a distinct index, or two
    // layouts would share a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.rtclive.R.layout.rtc_activity_live_otm, LAYOUT_RTCACTIVITYLIVEOTM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.rtclive.R.layout.rtc_item_cdn_line, LAYOUT_RTCITEMCDNLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.rtclive.R.layout.rtc_item_one_to_multi_video, LAYOUT_RTCITEMONETOMULTIVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.rtclive.R.layout.rtc_activity_live_oto, LAYOUT_RTCACTIVITYLIVEOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.rtclive.R.layout.rtc_layout_oto_course_ward_mode, LAYOUT_RTCLAYOUTOTOCOURSEWARDMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.rtclive.R.layout.rtc_layout_speaker_mode, LAYOUT_RTCLAYOUTSPEAKERMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.rtclive.R.layout.rtc_gallery_mode_layout, LAYOUT_RTCGALLERYMODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalrerex.cloudlive.rtclive.R.layout.rtc_fragmet_setting, LAYOUT_RTCFRAGMETSETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module yields 0 here, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root of a data-binding layout carries its "layout/NAME_0" tag. This method cannot tell
      // layouts apart without it, so a missing tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_RTCACTIVITYLIVEOTM: {
          // Calling equals on the literal means a tag of any other type or text fails the match
          // instead of throwing a ClassCastException. For example, a root tagged
          // "layout/rtc_item_cdn_line_0" with the rtc_item_cdn_line id yields an
          // RtcItemCdnLineBindingImpl.
          if ("layout/rtc_activity_live_otm_0".equals(tag)) {
            return new com.zalrerex.cloudlive.rtclive.databinding.RtcActivityLiveOtmBindingImpl(component, view);
          }
          // A tag that belongs to another layout or has a different suffix ends here, and the
          // message carries the received tag.
          throw new IllegalArgumentException("The tag for rtc_activity_live_otm is invalid. Received: " + tag);
        }
        case  LAYOUT_RTCITEMCDNLINE: {
          if ("layout/rtc_item_cdn_line_0".equals(tag)) {
            return new com.zalrerex.cloudlive.rtclive.databinding.RtcItemCdnLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rtc_item_cdn_line is invalid. Received: " + tag);
        }
        case  LAYOUT_RTCITEMONETOMULTIVIDEO: {
          if ("layout/rtc_item_one_to_multi_video_0".equals(tag)) {
            return new com.zalrerex.cloudlive.rtclive.databinding.RtcItemOneToMultiVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rtc_item_one_to_multi_video is invalid. Received: " + tag);
        }
        case  LAYOUT_RTCACTIVITYLIVEOTO: {
          if ("layout/rtc_activity_live_oto_0".equals(tag)) {
            return new com.zalrerex.cloudlive.rtclive.databinding.RtcActivityLiveOtoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rtc_activity_live_oto is invalid. Received: " + tag);
        }
        case  LAYOUT_RTCLAYOUTOTOCOURSEWARDMODE: {
          if ("layout/rtc_layout_oto_course_ward_mode_0".equals(tag)) {
            return new com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutOtoCourseWardModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rtc_layout_oto_course_ward_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_RTCLAYOUTSPEAKERMODE: {
          if ("layout/rtc_layout_speaker_mode_0".equals(tag)) {
            return new com.zalrerex.cloudlive.rtclive.databinding.RtcLayoutSpeakerModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rtc_layout_speaker_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_RTCGALLERYMODELAYOUT: {
          if ("layout/rtc_gallery_mode_layout_0".equals(tag)) {
            return new com.zalrerex.cloudlive.rtclive.databinding.RtcGalleryModeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rtc_gallery_mode_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RTCFRAGMETSETTING: {
          if ("layout/rtc_fragmet_setting_0".equals(tag)) {
            return new com.zalrerex.cloudlive.rtclive.databinding.RtcFragmetSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rtc_fragmet_setting is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for ids outside INTERNAL_LAYOUT_ID_LOOKUP, since the switch covers all
    // eight indexes and each case returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // For this module's layouts, the multi-root form only requires that the first view has a tag.
    // It then returns null in every case, so none of these layouts is bound from several roots.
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // A tag absent from sKeys yields null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper supplies no names for BR ids, so every id gives null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * sKeys is built only when this holder class is first used, which is the first getLayoutId call
   * with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The key is the root tag and the value is the layout resource id, covering the same eight
     * layouts as INTERNAL_LAYOUT_ID_LOOKUP in reverse.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/rtc_fragmet_setting_0", com.zalrerex.cloudlive.rtclive.R.layout.rtc_fragmet_setting);
      sKeys.put("layout/rtc_gallery_mode_layout_0", com.zalrerex.cloudlive.rtclive.R.layout.rtc_gallery_mode_layout);
      sKeys.put("layout/rtc_layout_speaker_mode_0", com.zalrerex.cloudlive.rtclive.R.layout.rtc_layout_speaker_mode);
      sKeys.put("layout/rtc_layout_oto_course_ward_mode_0", com.zalrerex.cloudlive.rtclive.R.layout.rtc_layout_oto_course_ward_mode);
      sKeys.put("layout/rtc_activity_live_oto_0", com.zalrerex.cloudlive.rtclive.R.layout.rtc_activity_live_oto);
      sKeys.put("layout/rtc_item_one_to_multi_video_0", com.zalrerex.cloudlive.rtclive.R.layout.rtc_item_one_to_multi_video);
      sKeys.put("layout/rtc_item_cdn_line_0", com.zalrerex.cloudlive.rtclive.R.layout.rtc_item_cdn_line);
      sKeys.put("layout/rtc_activity_live_otm_0", com.zalrerex.cloudlive.rtclive.R.layout.rtc_activity_live_otm);
    }
  }
}
