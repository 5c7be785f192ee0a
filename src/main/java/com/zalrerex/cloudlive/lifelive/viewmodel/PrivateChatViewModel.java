package com.zalrerex.cloudlive.lifelive.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalrerex.sdk.HtLifeLiveSdk;

/**
 * The viewer's private chat with customer service: the unread count of its messages
 * ("chat:private" events of the room), cleared when the conversation is read.
 */
public class PrivateChatViewModel {
    public MutableLiveData<Integer> allCustomerServiceUnReadNum = new MutableLiveData<>(0);
    private HtLifeLiveSdk sdk;

    public void init(HtLifeLiveSdk sdk) {
        this.sdk = sdk;
        allCustomerServiceUnReadNum.setValue(0);
        sdk.on("chat:private", args -> {
            Integer n = allCustomerServiceUnReadNum.getValue();
            allCustomerServiceUnReadNum.postValue((n == null ? 0 : n) + 1);
        });
    }

    public void clearUnRead() {
        allCustomerServiceUnReadNum.setValue(0);
    }

    public void onCleared() {
        if (sdk != null) {
            sdk.off("chat:private");
        }
        sdk = null;
    }
}
