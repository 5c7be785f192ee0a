/*
 * Wraps an inflated vote-details layout and exposes its child views as typed final fields, so
 * callers reach them without repeated lookups. Callers either use inflate, which inflates
 * R.layout.rtc_dialog_fragment_otm_vote_details and hands the result to bind, or call bind
 * directly on a view they already hold. bind looks up every required id in a fixed order and
 * builds the instance only when all of them are found; otherwise it throws, naming the first id it
 * could not find. The root must be a LinearLayout, because bind casts it to that type and getRoot
 * returns it as one.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.widget.MultipleStatusLayout;
import com.zalrerex.widget.NoScrollListView;
import com.zalrerex.widget.RoundCornerLayout;

/**
 * The constructor is private and only bind calls it, after every lookup has succeeded, so each
 * public field in an existing instance refers to a view found under the root.
 */
public final class RtcDialogFragmentOtmVoteDetailsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which meets the ViewBinding contract with the
     * narrower LinearLayout return type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSendVote;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivImageUrl;

    @NonNull
    public final ImageView ivPhotoEnlarge;

    @NonNull
    public final LinearLayout llLabel;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final NoScrollListView lvOption;

    @NonNull
    public final MultipleStatusLayout mslMultiStatusLayout;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final RoundCornerLayout rlImageUrl;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tvAnswer;

    @NonNull
    public final TextView tvCheckType;

    @NonNull
    public final TextView tvForwardTime;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVoteStatus;

    @NonNull
    public final TextView tvYouAnswer;

    /**
     * Only stores what bind has already checked and does no lookups or null checks of its own, so
     * all arguments must come from the same root.
     */
    private RtcDialogFragmentOtmVoteDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnSendVote, @NonNull ImageView ivBack, @NonNull ImageView ivImageUrl,
            @NonNull ImageView ivPhotoEnlarge, @NonNull LinearLayout llLabel,
            @NonNull LinearLayout llTitle, @NonNull NoScrollListView lvOption,
            @NonNull MultipleStatusLayout mslMultiStatusLayout, @NonNull ProgressBar pbLoading,
            @NonNull RelativeLayout relativeLayout, @NonNull RoundCornerLayout rlImageUrl,
            @NonNull TextView textView, @NonNull TextView tvAnswer, @NonNull TextView tvCheckType,
            @NonNull TextView tvForwardTime, @NonNull TextView tvLabel,
            @NonNull TextView tvNickname, @NonNull TextView tvTitle, @NonNull TextView tvVoteStatus,
            @NonNull TextView tvYouAnswer) {
        this.rootView = rootView;
        this.btnSendVote = btnSendVote;
        this.ivBack = ivBack;
        this.ivImageUrl = ivImageUrl;
        this.ivPhotoEnlarge = ivPhotoEnlarge;
        this.llLabel = llLabel;
        this.llTitle = llTitle;
        this.lvOption = lvOption;
        this.mslMultiStatusLayout = mslMultiStatusLayout;
        this.pbLoading = pbLoading;
        this.relativeLayout = relativeLayout;
        this.rlImageUrl = rlImageUrl;
        this.textView = textView;
        this.tvAnswer = tvAnswer;
        this.tvCheckType = tvCheckType;
        this.tvForwardTime = tvForwardTime;
        this.tvLabel = tvLabel;
        this.tvNickname = tvNickname;
        this.tvTitle = tvTitle;
        this.tvVoteStatus = tvVoteStatus;
        this.tvYouAnswer = tvYouAnswer;
    }

    /**
     * Returns the view that bind received, which is the inflated layout root and not any parent it
     * may have been added to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout parameters are not resolved against a container, and the
     * view is returned detached.
     */
    @NonNull
    public static RtcDialogFragmentOtmVoteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RtcDialogFragmentOtmVoteDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true, because LayoutInflater
        // would otherwise return the parent, and bind needs the inflated root itself; passing
        // parent still lets its layout parameters apply.
        View root = inflater.inflate(R.layout.rtc_dialog_fragment_otm_vote_details, parent, false);
        // When attachToParent is true, the caller must supply a non-null parent, since it is
        // dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required child view is missing, the exception from bind surfaces here, after the
        // root may already have been added to parent.
        return bind(root);
    }

    /**
     * Accepts a view from any source, as long as it is a LinearLayout with every required id among
     * its children and their subtrees.
     */
    @NonNull
    public static RtcDialogFragmentOtmVoteDetailsBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so the error below can name the missing view.
        int id;
        // A break leaves this labeled block at the first failed lookup, skips construction and
        // falls through to the throw; the success path returns from inside the block.
        missingId: {
            id = R.id.btn_send_vote;
            Button btnSendVote = ViewBindings.findChildViewById(rootView, id);
            if (btnSendVote == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_image_url;
            ImageView ivImageUrl = ViewBindings.findChildViewById(rootView, id);
            if (ivImageUrl == null) {
                break missingId;
            }

            id = R.id.iv_photo_enlarge;
            ImageView ivPhotoEnlarge = ViewBindings.findChildViewById(rootView, id);
            if (ivPhotoEnlarge == null) {
                break missingId;
            }

            id = R.id.ll_label;
            LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
            if (llLabel == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.lv_option;
            NoScrollListView lvOption = ViewBindings.findChildViewById(rootView, id);
            if (lvOption == null) {
                break missingId;
            }

            // The id has a double underscore while the field does not; the lookup uses the id
            // exactly as written.
            id = R.id.msl__multi_status_layout;
            MultipleStatusLayout mslMultiStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (mslMultiStatusLayout == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.rl_image_url;
            RoundCornerLayout rlImageUrl = ViewBindings.findChildViewById(rootView, id);
            if (rlImageUrl == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.tv_answer;
            TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswer == null) {
                break missingId;
            }

            id = R.id.tv_check_type;
            TextView tvCheckType = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckType == null) {
                break missingId;
            }

            id = R.id.tv_forward_time;
            TextView tvForwardTime = ViewBindings.findChildViewById(rootView, id);
            if (tvForwardTime == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_vote_status;
            TextView tvVoteStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvVoteStatus == null) {
                break missingId;
            }

            // This is the last lookup, so passing it means every view argument below is non-null.
            id = R.id.tv_you_answer;
            TextView tvYouAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvYouAnswer == null) {
                break missingId;
            }

            // Reached only when all lookups succeed; the cast throws ClassCastException if the
            // root is any other ViewGroup, for example a FrameLayout.
            return new RtcDialogFragmentOtmVoteDetailsBinding((LinearLayout) rootView, btnSendVote,
                    ivBack, ivImageUrl, ivPhotoEnlarge, llLabel, llTitle, lvOption,
                    mslMultiStatusLayout, pbLoading, relativeLayout, rlImageUrl, textView, tvAnswer,
                    tvCheckType, tvForwardTime, tvLabel, tvNickname, tvTitle, tvVoteStatus,
                    tvYouAnswer);
        }
        // getResourceName turns the numeric id into its package:type/name form, so a missing
        // tv_title gives a message ending in id/tv_title. When several views are absent, the
        // lookup order decides which one is reported, so tv_title is named before tv_vote_status.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that catch by exception type must catch NullPointerException, because that is
        // what a missing view produces.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
