/*
 * Binds one row of the lucky-bag receive-info layout: a title and an EditText input under a
 * LinearLayout root. inflate builds the row and passes it to bind, which resolves both children by
 * id and keeps them in final fields.
 */
package com.zalrerex.comon_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.comon_ui.R;

/** View binding of layout common_item_lucky_bag_receive_info. */
public final class CommonItemLuckyBagReceiveInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText edtInput;

  private CommonItemLuckyBagReceiveInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull EditText edtInput) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.edtInput = edtInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemLuckyBagReceiveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemLuckyBagReceiveInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the row itself, which bind needs. When
    // attachToParent is true, the row is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.common_item_lucky_bag_receive_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemLuckyBagReceiveInfoBinding bind(@NonNull View rootView) {
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    // Both lookups run within this row only, so rows inflated separately each bind their own title
    // and input.
    EditText edtInput = rootView.findViewById(R.id.edt_input);
    return new CommonItemLuckyBagReceiveInfoBinding((LinearLayout) rootView, tvTitle, edtInput);
  }
}
