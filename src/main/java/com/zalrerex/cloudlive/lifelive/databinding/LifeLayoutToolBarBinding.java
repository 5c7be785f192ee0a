/*
 * Binds the back ImageView and the title TextView of the tool bar layout under a LinearLayout
 * root. inflate builds the tree and calls bind; bind alone works on a tree inflated elsewhere.
 * Both fields are set once and never null after bind returns.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * View binding of life_layout_tool_bar: the back button and the room title.
 */
public final class LifeLayoutToolBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView title;

  private LifeLayoutToolBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv, @NonNull TextView title) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeLayoutToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeLayoutToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned root equal to the layout's
    // own root, which is what bind requires.
    View root = inflater.inflate(R.layout.life_layout_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeLayoutToolBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // back_iv is checked first. If it is missing, title is never looked up and the error names
    // back_iv.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the tool bar's root type is
      // changed.
      return new LifeLayoutToolBarBinding((LinearLayout) rootView, backIv, title);
    }
    // getResourceName turns the numeric id into a readable package-qualified name such as one
    // ending in id/title, so the error says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
