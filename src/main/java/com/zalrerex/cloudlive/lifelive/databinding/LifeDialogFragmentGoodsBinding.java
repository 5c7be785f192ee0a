/*
 * Abstract binding for the goods dialog layout that holds the four views the layout names as final
 * fields and keeps the count variable, which a concrete subclass writes through setCount. Callers
 * get an instance from inflate, which builds a fresh view tree, or from bind, which wraps a view
 * tree already inflated from life_dialog_fragment_goods. Both paths go through the library's
 * default binding component.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.widget.MultipleStatusLayout;

/**
 * Data-binding base for life_dialog_fragment_goods: the goods list with its count in the title.
 */
public abstract class LifeDialogFragmentGoodsBinding extends ViewDataBinding {
  @NonNull
  public final MultipleStatusLayout multiStatusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvTitle;

  /**
   * Backing value for the count variable, read by getCount. It is an int, so it reads 0 before any
   * value is stored.
   */
  @Bindable
  protected int mCount;

  protected LifeDialogFragmentGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, MultipleStatusLayout multiStatusLayout, RecyclerView recyclerView, View splitLine, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiStatusLayout = multiStatusLayout;
    this.recyclerView = recyclerView;
    this.splitLine = splitLine;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the concrete binding class for this layout; an int can never be null, whatever
   * the annotation says.
   */
  public abstract void setCount(@Nullable int count);

  @Nullable
  public int getCount() {
    return mCount;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters and the caller adds the view.
   */
  @NonNull
  public static LifeDialogFragmentGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LifeDialogFragmentGoodsBinding>inflateInternal(inflater, R.layout.life_dialog_fragment_goods, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeDialogFragmentGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LifeDialogFragmentGoodsBinding>inflateInternal(inflater, R.layout.life_dialog_fragment_goods, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view must be the root of a life_dialog_fragment_goods
   * tree.
   */
  public static LifeDialogFragmentGoodsBinding bind(@NonNull View view) {
    return (LifeDialogFragmentGoodsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_dialog_fragment_goods);
  }
}
