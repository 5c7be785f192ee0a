/*
 * Binds a row layout, rtc_item_action_lottery_stop_winning_list, whose LinearLayout root holds one
 * required TextView, tv_winning_nickName. inflate creates the row and passes its root to bind,
 * which either wraps the root and the text view or throws naming the missing id; getRoot returns
 * the row view itself.
 */
package com.zalrerex.cloudlive.rtclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrerex.cloudlive.rtclive.R;

/**
 * The constructor is private and only bind calls it, so tvWinningNickName is non-null in every
 * instance.
 */
public final class RtcItemActionLotteryStopWinningListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvWinningNickName;

    private RtcItemActionLotteryStopWinningListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvWinningNickName) {
        this.rootView = rootView;
        this.tvWinningNickName = tvWinningNickName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RtcItemActionLotteryStopWinningListBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RtcItemActionLotteryStopWinningListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred until after inflation so that the row's root, not the parent,
        // reaches bind; the parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.rtc_item_action_lottery_stop_winning_list, parent, false);
        // A non-null parent is required whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RtcItemActionLotteryStopWinningListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_winning_nickName;
            TextView tvWinningNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvWinningNickName == null) {
                break missingId;
            }

            // The cast fails if the row's root is not a LinearLayout.
            return new RtcItemActionLotteryStopWinningListBinding((LinearLayout) rootView,
                    tvWinningNickName);
        }
        // There is only one lookup, so the message always names tv_winning_nickName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
