/*
 * Binds the empty-view layout rtc_dialog_frament_empty_view, whose root must be a
 * ConstraintLayout, and exposes its one required child, textView2. inflate creates the view and
 * passes it to bind, which either wraps the root together with textView2 or throws an exception
 * naming the missing id.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrerex.cloudlive.rtclive.R;

/**
 * The constructor is private and only bind calls it, so textView2 is non-null in every instance.
 */
public final class RtcDialogFramentEmptyViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textView2;

    private RtcDialogFramentEmptyViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textView2) {
        this.rootView = rootView;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RtcDialogFramentEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RtcDialogFramentEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not the parent, comes back for bind; a
        // parent, when given, still supplies layout parameters.
        View root = inflater.inflate(R.layout.rtc_dialog_frament_empty_view, parent, false);
        // A non-null parent is required whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RtcDialogFramentEmptyViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The cast fails if the layout's root is not a ConstraintLayout.
            return new RtcDialogFramentEmptyViewBinding((ConstraintLayout) rootView, textView2);
        }
        // There is only one lookup, so the message always names textView2's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
