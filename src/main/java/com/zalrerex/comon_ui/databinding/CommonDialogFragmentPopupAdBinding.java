/*
 * Holds the four views of the popup-ad dialog layout and one bindable variable, a PopupItem. The
 * constructor fills the view fields once and they never change, while mData changes only through
 * setData. Callers get an instance from inflate or bind, then call setData to have the concrete
 * subclass rebind.
 */
package com.zalrerex.comon_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.comon_ui.R;
import com.zalrerex.sdk.module.PopupItem;

/**
 * Data-binding base for common_dialog_fragment_popup_ad: the popup's picture, its countdown, the
 * close and save buttons; data is the popup, whose copywriting the dialog shows.
 */
public abstract class CommonDialogFragmentPopupAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPopup;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTime;

  /**
   * Written only by the subclass's setData; getData returns it as stored, which is null until a
   * value is set.
   */
  @Bindable
  protected PopupItem mData;

  protected CommonDialogFragmentPopupAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivPopup, TextView tvSave, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivPopup = ivPopup;
    this.tvSave = tvSave;
    this.tvTime = tvTime;
  }

  public abstract void setData(@Nullable PopupItem data);

  @Nullable
  public PopupItem getData() {
    return mData;
  }

  @NonNull
  public static CommonDialogFragmentPopupAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout through the library's default component; when attachToRoot is true, the
    // view is also added to root.
    return ViewDataBinding.<CommonDialogFragmentPopupAdBinding>inflateInternal(inflater, R.layout.common_dialog_fragment_popup_ad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CommonDialogFragmentPopupAdBinding bind(@NonNull View view) {
    // Binds a view that was already inflated; the cast assumes view is the root of this layout.
    return (CommonDialogFragmentPopupAdBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_dialog_fragment_popup_ad);
  }
}
