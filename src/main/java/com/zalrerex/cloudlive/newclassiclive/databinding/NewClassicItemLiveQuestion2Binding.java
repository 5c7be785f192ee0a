/*
 * Binds layout new_classic_item_live_question2, whose LinearLayout root holds one RecyclerView rv
 * found by id. The inflate overloads inflate the layout and pass the root to bind.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_item_live_question2. */
public final class NewClassicItemLiveQuestion2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  private NewClassicItemLiveQuestion2Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemLiveQuestion2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemLiveQuestion2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when asked; that branch needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.new_classic_item_live_question2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicItemLiveQuestion2Binding bind(@NonNull View rootView) {
    RecyclerView rv = rootView.findViewById(R.id.rv);
    // Requires the root to be a LinearLayout, otherwise ClassCastException.
    return new NewClassicItemLiveQuestion2Binding((LinearLayout) rootView, rv);
  }
}
