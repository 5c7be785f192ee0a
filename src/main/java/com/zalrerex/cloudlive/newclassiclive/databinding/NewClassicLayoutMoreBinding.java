/*
 * Binds layout new_classic_layout_more, holding its root as a plain View together with a
 * RecyclerView recyclerview found by id. The inflate overloads inflate the layout and hand the
 * root to bind.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_layout_more. */
public final class NewClassicLayoutMoreBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot offers only View methods and callers must cast to reach container
   * methods.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerview;

  private NewClassicLayoutMoreBinding(@NonNull View rootView, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicLayoutMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicLayoutMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by addView only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.new_classic_layout_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicLayoutMoreBinding bind(@NonNull View rootView) {
    RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
    // The cast to View always succeeds, so here the root may be of any view type.
    return new NewClassicLayoutMoreBinding((View) rootView, recyclerview);
  }
}
