/*
 * Tracks a sign-in round for the UI through one event of SignStatus codes: 0 when a round starts
 * with its entity, 1 when it ends, 2 when the countdown runs out and 3 after this user signs in
 * successfully. signStart publishes 0 and schedules signTimeOutRunnable for the round's duration
 * in seconds. signEnd, a successful sendSign and onCleared remove that pending timeout. init
 * registers this view model as the SDK's sign listener, and onCleared unregisters it and drops the
 * SDK reference.
 */
package com.zalrerex.comon_ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.zalrerex.common.utils.HandlerUtils;
import com.zalrerex.comon_ui.bean.SignStatus;
import com.zalrerex.comon_ui.common.SingleLiveEvent;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.module.SignEndEntity;
import com.zalrerex.sdk.module.SignEntity;
import com.zalrerex.sdk.presenter.ILiveSdk;

import io.reactivex.subjects.SingleSubject;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class SignViewModel extends ViewModel implements HtDispatchSignListener {

    public SingleLiveEvent<SignStatus> signStatusEvent = new SingleLiveEvent<>();
    private ILiveSdk mLiveSdk;

    /**
     * Parses each socket argument as a JSON message and reads its args.data object into a
     * SignEntity. It then publishes status 0 and schedules the timeout in the same way signStart
     * does.
     */
    private Emitter.Listener signNewListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (args == null || args.length == 0) {
                return;
            }
            // The event's setValue has to run on the main thread, so processing moves there from
            // the socket thread.
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    for (int i = 0; i < args.length; i++) {
                        JSONObject msgObj = (JSONObject) args[i];
                        if (msgObj != null) {
                            SignEntity signEntity = SignEntity.objectFromData(msgObj.optJSONObject("args").optJSONObject("data").toString());
                            // Keeps the starting duration as the total before anything else can
                            // change it.
                            signEntity.setTotalDuration(signEntity.getDuration());
                            int duration = signEntity.getDuration();
                            if (duration > 0) {
                                signStatusEvent.setValue(new SignStatus(0, signEntity));
                                //倒计时结束后通知签到超时
                                HandlerUtils.postDelayed(signTimeOutRunnable, duration * 1000);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * One shared instance is both posted and removed, so a single removeCallbacks cancels
     * whichever countdown is pending.
     */
    private Runnable signTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            signStatusEvent.setValue(new SignStatus(2));
        }
    };

    public void init(ILiveSdk liveSdk) {
        this.mLiveSdk = liveSdk;
        addListener();
    }

    private void addListener() {
        if (mLiveSdk == null) {
            return;
        }
        mLiveSdk.setHtDispatchSignListener(this);
    }

    private void removeListener() {
        if (mLiveSdk == null) {
            return;
        }
        mLiveSdk.setHtDispatchSignListener(null);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        removeListener();
        mLiveSdk = null;
        // Removes the pending timeout so it cannot publish status 2 after the view model is
        // cleared.
        HandlerUtils.removeCallbacks(signTimeOutRunnable);
    }

    @Override
    public void signStart(SignEntity signEntity) {
        int duration = signEntity.getDuration();
        // A duration of 0 or less is ignored entirely: no status is published and no timeout is
        // scheduled. For a duration of 30, the timeout is posted 30 * 1000 = 30000 ms later.
        if (duration > 0) {
            // Clears a countdown left from an earlier round so it cannot time out this round
            // early.
            HandlerUtils.removeCallbacks(signTimeOutRunnable);
            signStatusEvent.setValue(new SignStatus(0, signEntity));
            //倒计时结束后通知签到超时
            HandlerUtils.postDelayed(signTimeOutRunnable, duration * 1000);
        }

    }

    @Override
    public void signEnd(SignEndEntity signEndEntity) {
        HandlerUtils.removeCallbacks(signTimeOutRunnable);
        signStatusEvent.setValue(new SignStatus(1, signEndEntity));
    }

    public SingleSubject sendSign(String signId) {
        JSONObject json = new JSONObject();
        final SingleSubject subject = SingleSubject.create();
        try {
            // If put throws, the exception is only printed and the message is still emitted.
            json.put("sign_id", signId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mLiveSdk.emit("sign:in", json, new Callback<Object>() {
            @Override
            public void success(Object ret) {
                // Cancelling before publishing status 3 keeps status 2 from following a completed
                // sign-in.
                HandlerUtils.removeCallbacks(signTimeOutRunnable);
                subject.onSuccess(ret);
                signStatusEvent.setValue(new SignStatus(3));
            }

            @Override
            public void failed(String error) {
                subject.onError(new Throwable(error));
            }
        });
        return subject;
    }
}
