/*
 * Abstract binding for the report dialog layout. It exposes the confirm button, the free-text
 * reason field, its counter and the other-reasons label, and carries a handler variable of the
 * dialog's EventHandler type. The concrete subclass stores the handler and wires the views' events
 * to it, and getHandler returns whatever was last stored. Instances come from inflate with an
 * explicit parent or from bind on an existing tree of this layout.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.fragment.ReportDialogFragment;

/**
 * Data-binding base for life_dialog_fragment_report: the report reasons, the free-text reason with
 * its counter and the confirm button, with the variable handler.
 */
public abstract class LifeDialogFragmentReportBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText editOtherReasons;

  @NonNull
  public final TextView tvInputNum;

  @NonNull
  public final TextView tvOtherReasons;

  /**
   * Null until a handler is set; the concrete binding in this package checks for null before each
   * call into it.
   */
  @Bindable
  protected ReportDialogFragment.EventHandler mHandler;

  protected LifeDialogFragmentReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, EditText editOtherReasons, TextView tvInputNum, TextView tvOtherReasons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.editOtherReasons = editOtherReasons;
    this.tvInputNum = tvInputNum;
    this.tvOtherReasons = tvOtherReasons;
  }

  public abstract void setHandler(@Nullable ReportDialogFragment.EventHandler handler);

  @Nullable
  public ReportDialogFragment.EventHandler getHandler() {
    return mHandler;
  }

  /**
   * Pass a null root and false to build the tree without a parent.
   */
  @NonNull
  public static LifeDialogFragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LifeDialogFragmentReportBinding>inflateInternal(inflater, R.layout.life_dialog_fragment_report, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast, so the view must be the root of a life_dialog_fragment_report tree.
   */
  public static LifeDialogFragmentReportBinding bind(@NonNull View view) {
    return (LifeDialogFragmentReportBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_dialog_fragment_report);
  }
}
