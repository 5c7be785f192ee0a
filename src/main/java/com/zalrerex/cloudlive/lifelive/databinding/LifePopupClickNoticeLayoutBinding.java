/*
 * Binds the two TextViews of the click-notice layout, the button and the content, under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which checks both ids in order
 * or throws. The float layer binding calls bind on its included notice.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * View binding of life_popup_click_notice_layout: the popup click notice bar with its open button.
 */
public final class LifePopupClickNoticeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvContent;

  private LifePopupClickNoticeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvButton, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvButton = tvButton;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifePopupClickNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifePopupClickNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the value passed to bind equal to the
    // layout's root, so the LinearLayout cast in bind holds.
    View root = inflater.inflate(R.layout.life_popup_click_notice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifePopupClickNoticeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // tv_button is checked before tv_content. If both are missing, only tv_button is reported.
    missingId: {
      id = R.id.tv_button;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // A non-LinearLayout root makes this cast throw ClassCastException before any binding is
      // returned.
      return new LifePopupClickNoticeLayoutBinding((LinearLayout) rootView, tvButton, tvContent);
    }
    // Example: with tv_button present and tv_content absent, id is R.id.tv_content and the message
    // names id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
