/*
 * Binds the item_personal_todo layout to typed fields. Both inflate methods inflate the layout and
 * hand its root to bind, and callers that already have an inflated root call bind directly. bind
 * finds four required children by id in a fixed order and passes them, with the root, to the
 * private constructor, so each instance holds non-null views from one tree.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

public final class ItemPersonalTodoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbTodo;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvTodoContent;

  @NonNull
  public final View vDivider;

  private ItemPersonalTodoBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbTodo,
      @NonNull ImageView ivDelete, @NonNull TextView tvTodoContent, @NonNull View vDivider) {
    this.rootView = rootView;
    this.cbTodo = cbTodo;
    this.ivDelete = ivDelete;
    this.tvTodoContent = tvTodoContent;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params, while false stops it from attaching.
    // With true it would return the parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_personal_todo, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalTodoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first missing view's id.
    // If cb_todo is found but iv_delete is not, the message names iv_delete.
    missingId: {
      id = R.id.cb_todo;
      CheckBox cbTodo = ViewBindings.findChildViewById(rootView, id);
      if (cbTodo == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_todo_content;
      TextView tvTodoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoContent == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ItemPersonalTodoBinding((ConstraintLayout) rootView, cbTodo, ivDelete,
          tvTodoContent, vDivider);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
