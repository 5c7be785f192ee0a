/*
 * Holds typed references to the views of the fragment_about_me layout, whose root is a
 * NestedScrollView. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up eighteen child views by id in a fixed order and hands them, with the root, to the private
 * constructor. A binding therefore exists only when every looked-up view was found, and the first
 * missing id aborts bind with a NullPointerException naming that id. The fields are final and set
 * once, so the binding keeps pointing at the views it was bound to.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitCustomAvatarView;

/**
 * fragment_about_me 布局的 ViewBinding。
 */
public final class FragmentAboutMeBinding implements ViewBinding {
    /**
     * The inflated layout root returned by getRoot; it is cast from the view given to bind rather
     * than found by id.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Same object as rootView, because bind casts the root itself into this field instead of
     * looking it up under the root.
     */
    @NonNull
    public final NestedScrollView aboutMeRoot;

    /**
     * Bound from R.id.btn_timer_action and typed as TextView, so button-specific API needs a cast
     * by the caller.
     */
    @NonNull
    public final TextView btnTimerAction;

    @NonNull
    public final ConstraintLayout clLiveList;

    @NonNull
    public final ConstraintLayout clTagSettings;

    @NonNull
    public final ConstraintLayout clUserInfo;

    /**
     * Bound from R.id.ep_presence; if the view under that id is not a ChatUIKitCustomAvatarView,
     * the typed assignment in bind throws ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final ChatUIKitCustomAvatarView epPresence;

    @NonNull
    public final EditText etMemo;

    @NonNull
    public final ImageView ivChevron;

    @NonNull
    public final ImageView ivLiveListChevron;

    @NonNull
    public final ImageView ivSettings;

    @NonNull
    public final ImageView ivTagSettingsChevron;

    /**
     * Bound from R.id.rv_todo; the binding only holds the reference, so the caller must set the
     * adapter and layout manager.
     */
    @NonNull
    public final RecyclerView rvTodo;

    @NonNull
    public final TextView tvAddTodo;

    @NonNull
    public final TextView tvEmptyTodo;

    @NonNull
    public final TextView tvLiveList;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvTagSettings;

    @NonNull
    public final TextView tvTimer;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the parameters follow the field order.
     */
    private FragmentAboutMeBinding(@NonNull NestedScrollView rootView,
            @NonNull NestedScrollView aboutMeRoot,
            @NonNull TextView btnTimerAction,
            @NonNull ConstraintLayout clLiveList,
            @NonNull ConstraintLayout clTagSettings,
            @NonNull ConstraintLayout clUserInfo,
            @NonNull ChatUIKitCustomAvatarView epPresence,
            @NonNull EditText etMemo,
            @NonNull ImageView ivChevron,
            @NonNull ImageView ivLiveListChevron,
            @NonNull ImageView ivSettings,
            @NonNull ImageView ivTagSettingsChevron,
            @NonNull RecyclerView rvTodo,
            @NonNull TextView tvAddTodo,
            @NonNull TextView tvEmptyTodo,
            @NonNull TextView tvLiveList,
            @NonNull TextView tvName,
            @NonNull TextView tvNumber,
            @NonNull TextView tvTagSettings,
            @NonNull TextView tvTimer) {
        this.rootView = rootView;
        this.aboutMeRoot = aboutMeRoot;
        this.btnTimerAction = btnTimerAction;
        this.clLiveList = clLiveList;
        this.clTagSettings = clTagSettings;
        this.clUserInfo = clUserInfo;
        this.epPresence = epPresence;
        this.etMemo = etMemo;
        this.ivChevron = ivChevron;
        this.ivLiveListChevron = ivLiveListChevron;
        this.ivSettings = ivSettings;
        this.ivTagSettingsChevron = ivTagSettingsChevron;
        this.rvTodo = rvTodo;
        this.tvAddTodo = tvAddTodo;
        this.tvEmptyTodo = tvEmptyTodo;
        this.tvLiveList = tvLiveList;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
        this.tvTagSettings = tvTagSettings;
        this.tvTimer = tvTimer;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutMeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params for that container, while false
        // stops it attaching here; attaching is done below so bind always sees the same
        // detached-or-added root.
        View root = inflater.inflate(R.layout.fragment_about_me, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutMeBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a NestedScrollView fails with
        // ClassCastException instead of the missing-view message.
        NestedScrollView aboutMeRoot = (NestedScrollView) rootView;

        // Always holds the id of the lookup being tried, so after a break it names exactly the
        // view that was not found.
        int id;
        // Each null lookup breaks out of this labeled block, skipping the constructor call and
        // falling through to the throw below it.
        missingId:
        {
            id = R.id.btn_timer_action;
            // Searches under the root for the id; a null result means no view with this id exists
            // there.
            TextView btnTimerAction = ViewBindings.findChildViewById(rootView, id);
            if (btnTimerAction == null) {
                break missingId;
            }

            id = R.id.cl_live_list;
            // Example: if btn_timer_action is found but cl_live_list is not, id still equals
            // R.id.cl_live_list when the break runs, the sixteen later lookups are skipped, and
            // the error names cl_live_list.
            ConstraintLayout clLiveList = ViewBindings.findChildViewById(rootView, id);
            if (clLiveList == null) {
                break missingId;
            }

            id = R.id.cl_tag_settings;
            ConstraintLayout clTagSettings = ViewBindings.findChildViewById(rootView, id);
            if (clTagSettings == null) {
                break missingId;
            }

            id = R.id.cl_user_info;
            ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (clUserInfo == null) {
                break missingId;
            }

            id = R.id.ep_presence;
            ChatUIKitCustomAvatarView epPresence = ViewBindings.findChildViewById(rootView, id);
            if (epPresence == null) {
                break missingId;
            }

            id = R.id.et_memo;
            EditText etMemo = ViewBindings.findChildViewById(rootView, id);
            if (etMemo == null) {
                break missingId;
            }

            id = R.id.iv_chevron;
            ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
            if (ivChevron == null) {
                break missingId;
            }

            id = R.id.iv_live_list_chevron;
            ImageView ivLiveListChevron = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveListChevron == null) {
                break missingId;
            }

            id = R.id.iv_settings;
            ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            id = R.id.iv_tag_settings_chevron;
            ImageView ivTagSettingsChevron = ViewBindings.findChildViewById(rootView, id);
            if (ivTagSettingsChevron == null) {
                break missingId;
            }

            id = R.id.rv_todo;
            RecyclerView rvTodo = ViewBindings.findChildViewById(rootView, id);
            if (rvTodo == null) {
                break missingId;
            }

            id = R.id.tv_add_todo;
            TextView tvAddTodo = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTodo == null) {
                break missingId;
            }

            id = R.id.tv_empty_todo;
            TextView tvEmptyTodo = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTodo == null) {
                break missingId;
            }

            id = R.id.tv_live_list;
            TextView tvLiveList = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveList == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_tag_settings;
            TextView tvTagSettings = ViewBindings.findChildViewById(rootView, id);
            if (tvTagSettings == null) {
                break missingId;
            }

            id = R.id.tv_timer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as aboutMeRoot, both the same
            // NestedScrollView.
            return new FragmentAboutMeBinding((NestedScrollView) rootView, aboutMeRoot,
                    btnTimerAction, clLiveList, clTagSettings, clUserInfo, epPresence, etMemo,
                    ivChevron, ivLiveListChevron, ivSettings, ivTagSettingsChevron, rvTodo, tvAddTodo,
                    tvEmptyTodo, tvLiveList, tvName, tvNumber, tvTagSettings, tvTimer);
        }
        // getResourceName turns the numeric id into its package:type/entry form, for example
        // ending in id/tv_timer when the last lookup failed; it throws Resources.NotFoundException
        // for an id these resources do not know.
        String missingIdName = rootView.getResources().getResourceName(id);
        // The caller sees the failure at bind time with the resource name in the message, instead
        // of a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
