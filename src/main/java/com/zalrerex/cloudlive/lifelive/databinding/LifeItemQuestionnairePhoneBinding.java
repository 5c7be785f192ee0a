/*
 * Binds the phone row of a questionnaire, a LinearLayout with phone and verification-code inputs,
 * a text view to request a code, a required marker, a title and a verification label. inflate
 * creates the row and passes its root to bind, which looks up all six children by id and throws
 * naming the first one it cannot find.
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
 * View binding of life_item_questionnaire_phone: the phone field of the questionnaire and its SMS code.
 */
public final class LifeItemQuestionnairePhoneBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, so callers reach the root only as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtVerification;

  @NonNull
  public final TextView tvGetVerification;

  @NonNull
  public final TextView tvRequiredFlag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerification;

  private LifeItemQuestionnairePhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText edtPhone, @NonNull EditText edtVerification, @NonNull TextView tvGetVerification, @NonNull TextView tvRequiredFlag, @NonNull TextView tvTitle, @NonNull TextView tvVerification) {
    this.rootView = rootView;
    this.edtPhone = edtPhone;
    this.edtVerification = edtVerification;
    this.tvGetVerification = tvGetVerification;
    this.tvRequiredFlag = tvRequiredFlag;
    this.tvTitle = tvTitle;
    this.tvVerification = tvVerification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeItemQuestionnairePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attachment; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeItemQuestionnairePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so bind works on the row's own root;
    // attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.life_item_questionnaire_phone, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    // The row is bound after it is attached, so a missing child throws with the view already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static LifeItemQuestionnairePhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order edt_phone, edt_verification, tv_get_verification, tv_required_flag,
    // tv_title, tv_verification, and id is set before each one, so a break always leaves the first
    // missing id.
    missingId: {
      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edt_verification;
      EditText edtVerification = ViewBindings.findChildViewById(rootView, id);
      if (edtVerification == null) {
        break missingId;
      }

      id = R.id.tv_get_verification;
      TextView tvGetVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerification == null) {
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

      id = R.id.tv_verification;
      TextView tvVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvVerification == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new LifeItemQuestionnairePhoneBinding((LinearLayout) rootView, edtPhone, edtVerification, tvGetVerification, tvRequiredFlag, tvTitle, tvVerification);
    }
    // Example: if both tv_title and tv_verification are absent, the search stops at tv_title and
    // only that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
