/*
 * Binds the fragment_middle_agreement layout, a LinearLayout root with one required TextView under
 * R.id.tv_privacy. inflate builds the tree and calls bind, which throws a NullPointerException
 * naming tv_privacy if it is absent.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

/**
 * 中间页用户协议区域 Fragment 的 ViewBinding。
 */
public final class FragmentMiddleAgreementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPrivacy;

    /**
     * Private so that only bind, after its null check, creates instances.
     */
    private FragmentMiddleAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrivacy) {
        this.rootView = rootView;
        this.tvPrivacy = tvPrivacy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMiddleAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMiddleAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is used only for layout params; attaching is done below, and attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_middle_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMiddleAgreementBinding bind(@NonNull View rootView) {
        // With a single lookup no labeled block is needed, so the null check and the throw sit
        // inline.
        int id = R.id.tv_privacy;
        TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
        if (tvPrivacy == null) {
            String missingIdName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
        }

        // The root is cast only after tv_privacy is found, so a non-LinearLayout root fails here
        // with ClassCastException.
        return new FragmentMiddleAgreementBinding((LinearLayout) rootView, tvPrivacy);
    }
}
