/*
 * Binds layout new_classic_item_lucky_bag_winner_notice, exposing a single TextView tvContent
 * under a LinearLayout root. bind does the id lookup; both inflate overloads inflate the layout
 * first and then delegate to it.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_item_lucky_bag_winner_notice. */
public final class NewClassicItemLuckyBagWinnerNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  private NewClassicItemLuckyBagWinnerNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemLuckyBagWinnerNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemLuckyBagWinnerNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params here; attaching happens through addView and so requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.new_classic_item_lucky_bag_winner_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicItemLuckyBagWinnerNoticeBinding bind(@NonNull View rootView) {
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new NewClassicItemLuckyBagWinnerNoticeBinding((LinearLayout) rootView, tvContent);
  }
}
