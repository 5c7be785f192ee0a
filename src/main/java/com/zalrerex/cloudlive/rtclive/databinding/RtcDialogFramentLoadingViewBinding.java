/*
 * Binds the loading-view layout rtc_dialog_frament_loading_view, whose root must be a
 * RelativeLayout, and exposes its one required child, the ProgressBar pbLoading. inflate creates
 * the view and passes it to bind, which either wraps the root together with pbLoading or throws an
 * exception naming the missing id.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrerex.cloudlive.rtclive.R;

/**
 * The constructor is private and only bind calls it, so pbLoading is non-null in every instance.
 */
public final class RtcDialogFramentLoadingViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    private RtcDialogFramentLoadingViewBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RtcDialogFramentLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RtcDialogFramentLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the inflated RelativeLayout rather than the
        // parent; a parent, when given, still supplies layout parameters.
        View root = inflater.inflate(R.layout.rtc_dialog_frament_loading_view, parent, false);
        // A non-null parent is required whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RtcDialogFramentLoadingViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            // The cast fails if the layout's root is not a RelativeLayout.
            return new RtcDialogFramentLoadingViewBinding((RelativeLayout) rootView, pbLoading);
        }
        // There is only one lookup, so the message always names pb_loading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
