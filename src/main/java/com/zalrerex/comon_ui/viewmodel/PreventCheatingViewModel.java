package com.zalrerex.comon_ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.zalrerex.comon_ui.common.SingleLiveEvent;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.presenter.ILiveSdk;

/**
 * The anti-cheat sign-in: sends the viewer's answer (1: still here, 0: the time ran out) and tells
 * the prompt the answer the platform accepted.
 */
public class PreventCheatingViewModel extends ViewModel {
    private ILiveSdk mLiveSdk;
    public SingleLiveEvent<Integer> preventCheatingSignInEvent = new SingleLiveEvent<>();

    public void init(ILiveSdk liveSdk) {
        this.mLiveSdk = liveSdk;
    }

    public void preventCheatingSignIn(final int rid) {
        if (mLiveSdk == null) {
            return;
        }
        mLiveSdk.preventCheatingSignIn(rid, new Callback() {
            @Override
            public void success(Object o) {
                preventCheatingSignInEvent.postValue(rid);
            }

            @Override
            public void failed(String error) {
            }
        });
    }
}
