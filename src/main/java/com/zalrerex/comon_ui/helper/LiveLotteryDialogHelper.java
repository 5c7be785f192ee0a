/*
 * Connects the SDK's lottery callbacks to one lottery dialog. Once registerListener hands this
 * object to the SDK, a start or stop callback reuses the current dialog fragment or creates one,
 * passes it the lottery state and shows it. Dismissing the dialog clears the reference, so the
 * next callback builds a fresh fragment. A stop callback also posts the result on the event bus.
 */
package com.zalrerex.comon_ui.helper;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.R;
import com.zalrerex.comon_ui.entity.Event;
import com.zalrerex.comon_ui.lottery.LotteryDialogFragment;
import com.zalrerex.comon_ui.util.EventBusUtil;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.module.LotteryResult;

public class LiveLotteryDialogHelper implements HtLotteryListener {
    private Context context;

    /**
     * Shared by both callbacks, so a stop that follows a start updates the same fragment. Null
     * when no dialog has been made or the last one was dismissed.
     */
    private LotteryDialogFragment dialogFragment = null;

    public LiveLotteryDialogHelper(Context context) {
        this.context = context;
    }

    public void registerListener() {
        HtSdk.getInstance().setHtLotteryListener(this);
    }

    @Override
    public void lotteryStart() {
        if (dialogFragment == null) {
            dialogFragment = LotteryDialogFragment.newInstance();
        }
        dialogFragment.lotteryStart();
        // The context passed to the constructor must be a FragmentActivity, or this cast throws
        // ClassCastException.
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "lottery");

        dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogFragment = null;
            }
        });
    }

    @Override
    public void lotteryStop(LotteryResult result) {
        if (dialogFragment == null) {
            dialogFragment = LotteryDialogFragment.newInstance();
        }
        dialogFragment.lotteryStop(result);
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "lottery");

        dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogFragment = null;
            }
        });

        // Broadcasts the result to other components, keyed by a resource id used as the event
        // code.
        EventBusUtil.postEvent(new Event<>(R.bool.abc_action_bar_embed_tabs, result));
    }
}
