/*
 * Binds the fraud notice layout: a ConstraintLayout root with an exit icon, a notice icon and a
 * text view, all required. Both inflate overloads pass the root to bind. bind looks up the three
 * children in a fixed order and builds the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

/** View Binding 对象，对应 chat_fraud.xml。 */
public final class ChatFraudBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView ivFraudExit;

  @NonNull public final ImageView ivFraudIcon;

  @NonNull public final TextView tvFraud;

  private ChatFraudBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFraudExit,
      @NonNull ImageView ivFraudIcon, @NonNull TextView tvFraud) {
    this.rootView = rootView;
    this.ivFraudExit = ivFraudExit;
    this.ivFraudIcon = ivFraudIcon;
    this.tvFraud = tvFraud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFraudBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container; callers that need them
    // must use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFraudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_fraud, parent, false);
    // attachToParent true requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFraudBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named below.
    int id;
    missingId: {
      id = R.id.iv_fraud_exit;
      ImageView ivFraudExit = ViewBindings.findChildViewById(rootView, id);
      if (ivFraudExit == null) {
        // Breaking leaves id set to the view that failed. For example, a layout lacking
        // iv_fraud_icon exits at the second check with id equal to R.id.iv_fraud_icon, and
        // tv_fraud is never looked up.
        break missingId;
      }

      id = R.id.iv_fraud_icon;
      ImageView ivFraudIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFraudIcon == null) {
        break missingId;
      }

      id = R.id.tv_fraud;
      TextView tvFraud = ViewBindings.findChildViewById(rootView, id);
      if (tvFraud == null) {
        break missingId;
      }

      // This is the only normal exit; the cast assumes the root is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ChatFraudBinding((ConstraintLayout) rootView, ivFraudExit, ivFraudIcon, tvFraud);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
