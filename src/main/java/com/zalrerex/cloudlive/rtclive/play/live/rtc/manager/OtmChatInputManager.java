/*
 * Builds the input dialog on the first show() and reuses it. Send trims the text and refuses it if
 * empty. Otherwise it either hands the text to an OnSendListener, which should then call
 * resetMsgTextAndSendBtn, or sends it through the view model and clears and closes on success.
 * input and dialog stay null until show() has run.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.manager;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.ChatEntity;

/**
 * The chat input of the one-to-many room: a bottom dialog with a text field and a send button.
 * What the room refuses (empty text, chat off, sending too often) is shown as a toast and the text
 * stays; a sent message closes the dialog.
 */
public class OtmChatInputManager {
    private final Activity activity;
    private final BaseLiveRtcViewModel viewModel;
    /**
     * Only stored and returned here.
     */
    private TFMode rtcMode = TFMode.LIVE_RTC;
    /**
     * Null until the first show(). Dismissing keeps it, so the next show reuses it.
     */
    private Dialog dialog;
    private EditText input;
    /**
     * When set, it takes over sending, and the view model is not called.
     */
    private OnSendListener onSendListener;

    /** A screen that sends the text itself (and resets the input when it went out). */
    public interface OnSendListener {
        /**
         * Receives trimmed, non-empty text.
         */
        void sendMessage(String msg);

        void sendFlower();

        void sendQuestion(String content);
    }

    public OtmChatInputManager(Activity activity, BaseLiveRtcViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    public void setRtcMode(TFMode mode) {
        rtcMode = mode;
    }

    public void setOnSendListener(OnSendListener listener) {
        onSendListener = listener;
    }

    /** Clears the sent text and closes the input. */
    public void resetMsgTextAndSendBtn() {
        // Needs show() to have run before, since input and dialog are built there.
        input.setText("");
        dialog.dismiss();
    }

    public TFMode getRtcMode() {
        return rtcMode;
    }

    public boolean isShowing() {
        // False before the first show().
        return dialog != null && dialog.isShowing();
    }

    public EditText getInput() {
        return input;
    }

    public void show() {
        // Built once, so text left in the field when the dialog closes is still there on the next
        // show.
        if (dialog == null) {
            LinearLayout bar = new LinearLayout(activity);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            input = new EditText(activity);
            // Fixed resource ids let other code find these views.
            input.setId(R.id.edt_content);
            input.setHint(R.string.pop_live_otm_chat_input_hint);
            // Width 0 with weight 1 lets the field take all the space the send button leaves.
            bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(activity);
            send.setId(R.id.send_btn);
            send.setText(R.string.btn_send);
            send.setOnClickListener(v -> send());
            bar.addView(send);
            dialog = new Dialog(activity);
            dialog.setContentView(bar);
            // getWindow can return null, hence the guard.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    private void send() {
        // Trimmed so that text of only spaces counts as empty.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(activity, R.string.chat_msg_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (onSendListener != null) {
            onSendListener.sendMessage(text);
            return;
        }
        // Both outcomes switch to the UI thread before touching views or showing toasts.
        viewModel.sendChatMessage(text, new Callback<ChatEntity>() {
            @Override
            public void success(ChatEntity result) {
                activity.runOnUiThread(() -> {
                    input.setText("");
                    dialog.dismiss();
                });
            }

            @Override
            public void failed(String msg) {
                // On failure the text stays in the field so it can be sent again.
                activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
            }
        });
    }

    public void dismiss() {
        // Does nothing before the first show().
        if (dialog != null) dialog.dismiss();
    }
}
