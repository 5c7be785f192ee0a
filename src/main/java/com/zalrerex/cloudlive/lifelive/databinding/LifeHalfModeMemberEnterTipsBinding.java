/*
 * View binding for the half-mode member-joined tip. inflate builds the layout, and bind looks up
 * its one TextView and keeps it with the root LinearLayout. bind throws rather than return a
 * binding without tvContent. It also casts the root, so it accepts only trees from
 * life_half_mode_member_enter_tips or ones shaped like it.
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
 * View binding of life_half_mode_member_enter_tips: the member-joined tip of the half mode.
 */
public final class LifeHalfModeMemberEnterTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  private LifeHalfModeMemberEnterTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeHalfModeMemberEnterTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeHalfModeMemberEnterTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so that bind receives the tip's root, not the parent; it is then added
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.life_half_mode_member_enter_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeHalfModeMemberEnterTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new LifeHalfModeMemberEnterTipsBinding((LinearLayout) rootView, tvContent);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the view,
    // for example ending in id/tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
