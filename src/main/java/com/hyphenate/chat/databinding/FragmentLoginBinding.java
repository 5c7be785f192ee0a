/*
 * Binds the login screen layout fragment_login, whose root is a ConstraintLayout, to seventeen
 * typed child views. The inflate overloads create the tree and delegate to bind. bind looks each
 * id up under the root in a fixed order, and the first id not found ends the search with a
 * NullPointerException carrying its resource name. Only when all seventeen are found does the
 * private constructor run, so every public field of a returned binding is non-null.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

/**
 * 登录页 Fragment 的 ViewBinding。
 */
public final class FragmentLoginBinding implements ViewBinding {
    /**
     * The ConstraintLayout root returned by getRoot, cast from the view given to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnLogin;

    @NonNull
    public final CheckBox cbSelect;

    /**
     * Bound from R.id.et_inviter; it is required like every other field, so a layout without it
     * cannot be bound at all.
     */
    @NonNull
    public final EditText etInviter;

    @NonNull
    public final EditText etLoginCode;

    @NonNull
    public final EditText etLoginPhone;

    @NonNull
    public final ImageView ivLoginLogo;

    @NonNull
    public final ImageView ivWechat;

    @NonNull
    public final LinearLayout layoutOtherWay;

    @NonNull
    public final LinearLayout llLoginCode;

    @NonNull
    public final LinearLayout loginContent;

    /**
     * Unlike the root, this NestedScrollView is a descendant found by R.id.login_scroll_container.
     */
    @NonNull
    public final NestedScrollView loginScrollContainer;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvGetCode;

    @NonNull
    public final TextView tvOtherWay;

    /**
     * Plain View fields, so any view class under v_glow_blue, v_glow_peach or v_top_bg passes the
     * lookup.
     */
    @NonNull
    public final View vGlowBlue;

    @NonNull
    public final View vGlowPeach;

    @NonNull
    public final View vTopBg;

    /**
     * Private so that only bind, after its null checks, can create an instance; the arguments
     * follow the field order.
     */
    private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnLogin,
            @NonNull CheckBox cbSelect,
            @NonNull EditText etInviter,
            @NonNull EditText etLoginCode,
            @NonNull EditText etLoginPhone,
            @NonNull ImageView ivLoginLogo,
            @NonNull ImageView ivWechat,
            @NonNull LinearLayout layoutOtherWay,
            @NonNull LinearLayout llLoginCode,
            @NonNull LinearLayout loginContent,
            @NonNull NestedScrollView loginScrollContainer,
            @NonNull TextView tvAgreement,
            @NonNull TextView tvGetCode,
            @NonNull TextView tvOtherWay,
            @NonNull View vGlowBlue,
            @NonNull View vGlowPeach,
            @NonNull View vTopBg) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.cbSelect = cbSelect;
        this.etInviter = etInviter;
        this.etLoginCode = etLoginCode;
        this.etLoginPhone = etLoginPhone;
        this.ivLoginLogo = ivLoginLogo;
        this.ivWechat = ivWechat;
        this.layoutOtherWay = layoutOtherWay;
        this.llLoginCode = llLoginCode;
        this.loginContent = loginContent;
        this.loginScrollContainer = loginScrollContainer;
        this.tvAgreement = tvAgreement;
        this.tvGetCode = tvGetCode;
        this.tvOtherWay = tvOtherWay;
        this.vGlowBlue = vGlowBlue;
        this.vGlowPeach = vGlowPeach;
        this.vTopBg = vTopBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root gets no container layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only so the inflater can build layout params; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // Always set to the id being tried before each lookup, so after a break it identifies the
        // missing view.
        int id;
        // A null lookup breaks out of this labeled block, skipping the constructor and reaching
        // the throw after the block.
        missingId:
        {
            id = R.id.btn_login;
            // The typed assignment throws ClassCastException if the view under R.id.btn_login is
            // not an AppCompatButton, which is a separate failure from a missing id.
            AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.cb_select;
            CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.et_inviter;
            EditText etInviter = ViewBindings.findChildViewById(rootView, id);
            if (etInviter == null) {
                break missingId;
            }

            id = R.id.et_login_code;
            EditText etLoginCode = ViewBindings.findChildViewById(rootView, id);
            if (etLoginCode == null) {
                break missingId;
            }

            id = R.id.et_login_phone;
            EditText etLoginPhone = ViewBindings.findChildViewById(rootView, id);
            if (etLoginPhone == null) {
                break missingId;
            }

            id = R.id.iv_login_logo;
            ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginLogo == null) {
                break missingId;
            }

            id = R.id.iv_wechat;
            ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
            if (ivWechat == null) {
                break missingId;
            }

            id = R.id.layout_other_way;
            LinearLayout layoutOtherWay = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtherWay == null) {
                break missingId;
            }

            id = R.id.ll_login_code;
            LinearLayout llLoginCode = ViewBindings.findChildViewById(rootView, id);
            if (llLoginCode == null) {
                break missingId;
            }

            id = R.id.login_content;
            // Example: login_content is the tenth lookup; if only it is missing, the first nine
            // succeed, id equals R.id.login_content at the break, and the last seven are never
            // searched.
            LinearLayout loginContent = ViewBindings.findChildViewById(rootView, id);
            if (loginContent == null) {
                break missingId;
            }

            id = R.id.login_scroll_container;
            NestedScrollView loginScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (loginScrollContainer == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_get_code;
            TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
            if (tvGetCode == null) {
                break missingId;
            }

            id = R.id.tv_other_way;
            TextView tvOtherWay = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherWay == null) {
                break missingId;
            }

            id = R.id.v_glow_blue;
            View vGlowBlue = ViewBindings.findChildViewById(rootView, id);
            if (vGlowBlue == null) {
                break missingId;
            }

            id = R.id.v_glow_peach;
            View vGlowPeach = ViewBindings.findChildViewById(rootView, id);
            if (vGlowPeach == null) {
                break missingId;
            }

            id = R.id.v_top_bg;
            View vTopBg = ViewBindings.findChildViewById(rootView, id);
            if (vTopBg == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all lookups succeed, so a
            // wrong root type surfaces as ClassCastException at this point.
            return new FragmentLoginBinding((ConstraintLayout) rootView, btnLogin, cbSelect, etInviter,
                    etLoginCode, etLoginPhone, ivLoginLogo, ivWechat, layoutOtherWay, llLoginCode,
                    loginContent, loginScrollContainer, tvAgreement, tvGetCode, tvOtherWay, vGlowBlue,
                    vGlowPeach, vTopBg);
        }
        // getResourceName maps the failing id to its package:type/entry name, for example ending
        // in id/v_top_bg when the final lookup fails.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
