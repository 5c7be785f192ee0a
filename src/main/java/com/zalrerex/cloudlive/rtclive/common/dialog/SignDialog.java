/*
 * Shows a non-cancelable sign-in dialog with a countdown based on a SignEntity's duration, and
 * sends a "sign:in" event through HtSdk when the user taps the sign button. signStart stores the
 * entity and shows the dialog; each show runs initData, which builds and starts a new
 * CountDownTimer. Its ticks update the remaining-time text and its finish dismisses the dialog.
 * Tapping sign or cancel also dismisses it. Signing additionally emits the sign id and passes the
 * result on to the callback set through setOnSignCallBack.
 */
package com.zalrerex.cloudlive.rtclive.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.common.utils.TimeUtils;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.SignEntity;
import com.zalrerex.widget.HoloView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SignDialog implements OnCreateBodyViewListener {
    private Callback callback;
    private TextView tvCountDownTime;
    private HoloView tvCommit;
    private ImageView ivCancle;
    private Dialog circleDialog;

    private CountDownTimer mCountDownTimer;
    private int duration;
    private SignEntity signEntity;
    /**
     * The context is held weakly; show does nothing once it has been collected.
     */
    private WeakReference<Context> contextWeakReference;
    /**
     * Dispatches by view id: the sign button signs in, the cancel icon only closes.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.sign_text) {
                sendSign();
            } else if (id == R.id.cancel) {
                dismiss();
            }

        }
    };

    public SignDialog(Context context) {
        contextWeakReference = new WeakReference<>(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextWeakReference.get());
        // Passing a new FrameLayout as the root attaches the inflated layout to it and returns
        // that FrameLayout, which becomes the dialog's content.
        View view = LayoutInflater.from(context).inflate(R.layout.rtc_dialog_sign,
                new FrameLayout(context));
        tvCommit = view.findViewById(R.id.sign_text);
        tvCountDownTime = view.findViewById(R.id.tv_count_down_time);
        ivCancle = view.findViewById(R.id.cancel);
        tvCommit.setOnClickListener(clickListener);
        ivCancle.setOnClickListener(clickListener);
        builder.setView(view);

        circleDialog = builder.create();
        // With cancel disabled, the back key and outside taps do not close it; only the two
        // buttons or the timer finishing do.
        circleDialog.setCancelable(false);
        Window window = circleDialog.getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void signStart(SignEntity signEntity) {
        if (signEntity == null) {
            return;
        }
        this.signEntity = signEntity;
        show();
    }

    public void signStop() {
        dismiss();
    }

    public boolean isShow(){
        if(circleDialog != null &&  circleDialog != null){
            return circleDialog.isShowing();
        }
        return false;
    }

    public void dismiss() {
        // The timer is cancelled before the null check so ticks stop even if no dialog exists.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (circleDialog == null) {
            return;
        }
        circleDialog.dismiss();
    }

    public void show() {
        if (circleDialog == null || contextWeakReference == null || contextWeakReference.get() == null)
            return;
        // initData runs on every show, so showing again restarts the countdown from the full
        // duration.
        initData();
        circleDialog.show();
    }

    public void initData() {
        if (signEntity == null) {
            return;
        }
        //获取签到的总时间
        duration = signEntity.getDuration();
        setText(duration);
        //开启签到
        mCountDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //总剩余时间（毫秒）
                long total = millisUntilFinished + 15;
                //剩余时间（秒）
                long seconds = total / 1000;
                setText(seconds);
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        mCountDownTimer.start();
    }


    @Override
    public void onCreateBodyView(View holder) {

    }


    private void setText(long time) {
        tvCountDownTime.setText(TimeUtils.displayDuration(time));
    }

    private void sendSign() {
        // Dismissing first also stops the timer; without an entity or with an empty sign id,
        // nothing is emitted.
        dismiss();
        if (signEntity == null || TextUtils.isEmpty(signEntity.getSignId())) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("sign_id", signEntity.getSignId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Results go to the callback registered through setOnSignCallBack, if any; on failure the
        // timer is also cancelled.
        HtSdk.getInstance().emit("sign:in", data, new Callback() {
            @Override
            public void success(Object data) {
                if (callback != null) {
                    callback.success(data);
                }
            }

            @Override
            public void failed(String s) {
                if (callback != null) {
                    callback.failed(s);
                }
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            }
        });
    }

    public void setOnSignCallBack(Callback callback) {
        this.callback = callback;
    }
}
