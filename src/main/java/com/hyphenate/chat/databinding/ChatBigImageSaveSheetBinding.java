/*
 * Wraps the save sheet layout, whose root is a LinearLayout holding one required MaterialButton
 * for saving to the gallery. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root to bind. Both routes end in bind, which finds the
 * button by id and throws at once if it is absent, so every constructed instance holds non-null
 * references.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hyphenate.chat.R;

/** View Binding 对象，对应 chat_big_image_save_sheet.xml。 */
public final class ChatBigImageSaveSheetBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final MaterialButton btnSaveToGallery;

  private ChatBigImageSaveSheetBinding(
      @NonNull LinearLayout rootView, @NonNull MaterialButton btnSaveToGallery) {
    this.rootView = rootView;
    this.btnSaveToGallery = btnSaveToGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBigImageSaveSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBigImageSaveSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets the inflater build layout params from
    // the parent without adding the view; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.chat_big_image_save_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBigImageSaveSheetBinding bind(@NonNull View rootView) {
    MaterialButton btnSaveToGallery = ViewBindings.findChildViewById(rootView,
        R.id.btn_save_to_gallery);
    if (btnSaveToGallery == null) {
      // The resource name goes into the message instead of the raw integer id, so the failing
      // layout entry can be read directly.
      String missingId = rootView.getResources().getResourceName(R.id.btn_save_to_gallery);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    return new ChatBigImageSaveSheetBinding((LinearLayout) rootView,
        btnSaveToGallery);
  }
}
