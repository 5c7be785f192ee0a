/*
 * Gives typed access to the lucky-bag winner-list layout: its title and content texts and its
 * RecyclerView, held with the LinearLayout root. bind looks each one up by id once. Both inflate
 * overloads route through bind, so a caller can also bind a view inflated elsewhere from this
 * layout.
 */
package com.zalrerex.comon_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.comon_ui.R;

/** View binding of layout common_fragment_lucky_bag_winner_list. */
public final class CommonFragmentLuckyBagWinnerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final RecyclerView recyclerView;

  private CommonFragmentLuckyBagWinnerListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentLuckyBagWinnerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentLuckyBagWinnerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind casts. The view is added to parent afterwards only on request.
    View root = inflater.inflate(R.layout.common_fragment_lucky_bag_winner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentLuckyBagWinnerListBinding bind(@NonNull View rootView) {
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    // The cast requires the layout's top view to be a LinearLayout.
    return new CommonFragmentLuckyBagWinnerListBinding((LinearLayout) rootView, tvTitle, tvContent, recyclerView);
  }
}
