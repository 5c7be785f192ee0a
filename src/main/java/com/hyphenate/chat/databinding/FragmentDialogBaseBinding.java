/*
 * Binds the fragment_dialog_base layout, rooted at a CardView, to typed fields for its title, top
 * view, middle container, middle group and the cancel and confirm buttons. inflate creates the
 * tree and calls bind, which resolves six ids in order. bind throws a NullPointerException naming
 * the first id not found, so a constructed binding has every field set.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

/**
 * 弹窗基础布局的 ViewBinding（标题、顶部、中间区域、取消/确定按钮）。
 */
public final class FragmentDialogBaseBinding implements ViewBinding {
    /**
     * The CardView root returned by getRoot; it is cast from the view passed to bind, not looked
     * up by id.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatButton btnDialogCancel;

    @NonNull
    public final AppCompatButton btnDialogConfirm;

    /**
     * A ConstraintLayout Group is itself a View in the hierarchy, so it is found by
     * R.id.group_middle like the other children.
     */
    @NonNull
    public final Group groupMiddle;

    @NonNull
    public final RelativeLayout rlDialogMiddle;

    @NonNull
    public final TextView tvDialogTitle;

    /**
     * Typed as plain View, so any view class under R.id.view_top satisfies the lookup.
     */
    @NonNull
    public final View viewTop;

    private FragmentDialogBaseBinding(@NonNull CardView rootView,
                                     @NonNull AppCompatButton btnDialogCancel,
                                     @NonNull AppCompatButton btnDialogConfirm,
                                     @NonNull Group groupMiddle,
                                     @NonNull RelativeLayout rlDialogMiddle,
                                     @NonNull TextView tvDialogTitle,
                                     @NonNull View viewTop) {
        this.rootView = rootView;
        this.btnDialogCancel = btnDialogCancel;
        this.btnDialogConfirm = btnDialogConfirm;
        this.groupMiddle = groupMiddle;
        this.rlDialogMiddle = rlDialogMiddle;
        this.tvDialogTitle = tvDialogTitle;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflates with parent only for layout params and attaches below when asked;
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_dialog_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogBaseBinding bind(@NonNull View rootView) {
        // Keeps the id of the last attempted lookup, so the message after the labeled block names
        // the missing view.
        int id;
        missingId:
        {
            id = R.id.btn_dialog_cancel;
            // Example: if btn_dialog_cancel is absent, the first break fires with id equal to
            // R.id.btn_dialog_cancel, and none of the other five ids are checked.
            AppCompatButton btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogCancel == null) {
                break missingId;
            }

            id = R.id.btn_dialog_confirm;
            AppCompatButton btnDialogConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogConfirm == null) {
                break missingId;
            }

            id = R.id.group_middle;
            Group groupMiddle = ViewBindings.findChildViewById(rootView, id);
            if (groupMiddle == null) {
                break missingId;
            }

            id = R.id.rl_dialog_middle;
            RelativeLayout rlDialogMiddle = ViewBindings.findChildViewById(rootView, id);
            if (rlDialogMiddle == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.view_top;
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed, so a non-CardView root that has
            // every child fails here with ClassCastException.
            return new FragmentDialogBaseBinding(
                    (CardView) rootView,
                    btnDialogCancel,
                    btnDialogConfirm,
                    groupMiddle,
                    rlDialogMiddle,
                    tvDialogTitle,
                    viewTop);
        }
        // Converts the failing id to its package:type/entry name for the exception message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
