/*
 * Turns the SDK's lottery callbacks into events the screen can observe. init registers the
 * listener and has to come first. onCleared detaches it and must be called by the owner, since
 * this class does not extend an androidx ViewModel.
 */
package com.zalrerex.cloudlive.lifelive.viewmodel;

import com.zalrerex.comon_ui.common.SingleLiveEvent;
import com.zalrerex.sdk.HtLifeLiveSdk;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.module.LotteryResult;

/**
 * The room's lottery: an event when a draw starts and one with its result when it stops.
 */
public class LotteryViewModel {
    public SingleLiveEvent<Boolean> lotteryStartEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<LotteryResult> lotteryStopEvent = new SingleLiveEvent<>();
    private HtLifeLiveSdk sdk;

    public void init(HtLifeLiveSdk sdk) {
        this.sdk = sdk;
        sdk.setHtLotteryListener(new HtLotteryListener() {
            @Override
            public void lotteryStart() {
                // postValue hands the value to the main thread, so the SDK callback can arrive on
                // any thread.
                lotteryStartEvent.postValue(true);
            }

            @Override
            public void lotteryStop(LotteryResult lotteryResult) {
                lotteryStopEvent.postValue(lotteryResult);
            }
        });
    }

    /**
     * Passing null to the SDK and dropping the reference keeps the SDK from calling back into
     * events whose observers are gone.
     */
    public void onCleared() {
        if (sdk != null) {
            sdk.setHtLotteryListener(null);
        }
        sdk = null;
    }
}
