/*
 * Binds one questionnaire row, a LinearLayout holding an input field, a required marker and a
 * title, by id lookup rather than data binding. inflate creates the row and hands its root to
 * bind, which finds the three child views and throws if any is missing.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * View binding of life_item_questionnaire: one text field of the questionnaire.
 */
public final class LifeItemQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtInput;

  @NonNull
  public final TextView tvRequiredFlag;

  @NonNull
  public final TextView tvTitle;

  private LifeItemQuestionnaireBinding(@NonNull LinearLayout rootView, @NonNull EditText edtInput, @NonNull TextView tvRequiredFlag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edtInput = edtInput;
    this.tvRequiredFlag = tvRequiredFlag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attachment; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so bind always receives the row's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.life_item_questionnaire, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent makes addView throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeItemQuestionnaireBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before looking the view up, so a break leaves the id of the first
    // missing view for the message below.
    missingId: {
      id = R.id.edt_input;
      EditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.tv_required_flag;
      TextView tvRequiredFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredFlag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LifeItemQuestionnaireBinding((LinearLayout) rootView, edtInput, tvRequiredFlag, tvTitle);
    }
    // Example: if tv_required_flag is absent, id still holds R.id.tv_required_flag and the
    // exception names that resource. Lookups stop at the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
