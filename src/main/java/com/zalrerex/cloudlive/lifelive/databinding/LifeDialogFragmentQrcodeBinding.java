/*
 * Abstract binding for the QR code dialog layout, with a close image, the QR code image and a
 * label. It also has a url variable that a concrete subclass stores through setUrl and that getUrl
 * returns. Instances come from inflate, which builds the tree with the default binding component,
 * or from bind on an existing tree of this layout.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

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
import com.zalrerex.cloudlive.lifelive.R;

/**
 * Data-binding base for life_dialog_fragment_qrcode: a QR code picture (from url) with its label.
 */
public abstract class LifeDialogFragmentQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivQRcode;

  @NonNull
  public final TextView tvLabel;

  /**
   * Backing value for the url variable. It is a String, so it reads null until a value is stored.
   */
  @Bindable
  protected String mUrl;

  protected LifeDialogFragmentQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, ImageView ivQRcode, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivQRcode = ivQRcode;
    this.tvLabel = tvLabel;
  }

  /**
   * Implemented by the concrete binding class for this layout; getUrl returns what that class
   * stores in mUrl.
   */
  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view.
   */
  @NonNull
  public static LifeDialogFragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LifeDialogFragmentQrcodeBinding>inflateInternal(inflater, R.layout.life_dialog_fragment_qrcode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LifeDialogFragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LifeDialogFragmentQrcodeBinding>inflateInternal(inflater, R.layout.life_dialog_fragment_qrcode, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view must come from the QR code layout.
   */
  public static LifeDialogFragmentQrcodeBinding bind(@NonNull View view) {
    return (LifeDialogFragmentQrcodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.life_dialog_fragment_qrcode);
  }
}
