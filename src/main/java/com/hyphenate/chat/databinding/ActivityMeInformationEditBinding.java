/*
 * Binds the activity_me_information_edit layout. inflate() creates the view tree and hands it to
 * bind(). bind() finds the four required children by id and passes them, with the ConstraintLayout
 * root, to the private constructor. A missing child stops bind() with a NullPointerException
 * naming that id, so a returned binding has every field set.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitTitleBar;

public final class ActivityMeInformationEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout editNameLayout;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView inputNameCount;

  @NonNull
  public final ChatUIKitTitleBar titleBar;

  /**
   * Reached only from bind(), so all four child references have already been checked for null.
   */
  private ActivityMeInformationEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout editNameLayout, @NonNull EditText etName,
      @NonNull TextView inputNameCount, @NonNull ChatUIKitTitleBar titleBar) {
    this.rootView = rootView;
    this.editNameLayout = editNameLayout;
    this.etName = etName;
    this.inputNameCount = inputNameCount;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeInformationEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeInformationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params during inflation. Attaching happens in the
    // next step, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_me_information_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeInformationEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null. The break skips the return and leaves id on the failing
    // resource for the message below.
    missingId: {
      id = R.id.edit_name_layout;
      RelativeLayout editNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (editNameLayout == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.input_name_count;
      TextView inputNameCount = ViewBindings.findChildViewById(rootView, id);
      if (inputNameCount == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ChatUIKitTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; otherwise it
      // throws ClassCastException after all lookups succeed.
      return new ActivityMeInformationEditBinding((ConstraintLayout) rootView, editNameLayout,
          etName, inputNameCount, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
