/*
 * Maps no layout of its own: both getDataBinder overloads return null and getLayoutId returns 0
 * for any tag, so lookups fall through to the four mappers that collectDependencies returns.
 * convertBrIdToString turns a variable id into its name through a table that is built once, the
 * first time it is read.
 */
package cn.xingto.shenmangtalk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's data-binding mapper: it maps no layout of its own and gathers the mappers of the modules
 * that have data-binding layouts (each maps its own layouts to their binding classes), plus the
 * adapters library's.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * An id from 0 to 25 gives its name, e.g. 19 gives "postion"; any other id gives null, since
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 fits the four mappers added below: the adapters library's mapper first,
    // then the three under com.zalrerex.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalrerex.comon_ui.DataBinderMapperImpl());
    result.add(new com.zalrerex.cloudlive.lifelive.DataBinderMapperImpl());
    result.add(new com.zalrerex.cloudlive.rtclive.DataBinderMapperImpl());
    return result;
  }

  /**
   * Java runs this holder's static block only on first access, so the 26 entries are built on the
   * first convertBrIdToString call; the ids and names match the BR constants.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(26);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "awardEntity");
      sKeys.put(2, "broadcastEntity");
      sKeys.put(3, "chatEntity");
      sKeys.put(4, "chatInfo");
      sKeys.put(5, "clickHandler");
      sKeys.put(6, "count");
      sKeys.put(7, "data");
      sKeys.put(8, "emoticon");
      sKeys.put(9, "emptyData");
      sKeys.put(10, "feature");
      sKeys.put(11, "fullscreen");
      sKeys.put(12, "goods");
      sKeys.put(13, "handler");
      sKeys.put(14, "info");
      sKeys.put(15, "item");
      sKeys.put(16, "lastChatEntity");
      sKeys.put(17, "lottery");
      sKeys.put(18, "memberRole");
      sKeys.put(19, "postion");
      sKeys.put(20, "questionEntity");
      sKeys.put(21, "resultItem");
      sKeys.put(22, "tips");
      sKeys.put(23, "url");
      sKeys.put(24, "videoData");
      sKeys.put(25, "viewmodel");
    }
  }
}
