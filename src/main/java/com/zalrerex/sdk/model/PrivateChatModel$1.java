package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.GetPrivateChatListGson;

/**
 * Delivers the private-chat list. Code 0 hands data to success, and any other code hands msg to
 * failed. With a null callback, the response is consumed without notice.
 */
class PrivateChatModel$1 extends HttpSubscriber<GetPrivateChatListGson> {
    final PrivateChatModel model;
    final Callback callback;

    PrivateChatModel$1(PrivateChatModel privateChatModel, Callback callback) {
        this.model = privateChatModel;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (this.callback != null) {
            this.callback.failed(throwable.getMessage());
        }
    }

    @Override
    public void onNext(GetPrivateChatListGson getPrivateChatListGson) {
        super.onNext(getPrivateChatListGson);
        if (this.callback != null) {
            // A throw from success is caught and reported again through failed.
            try {
                if (getPrivateChatListGson.code == 0) {
                    this.callback.success(getPrivateChatListGson.data);
                } else {
                    this.callback.failed(getPrivateChatListGson.msg);
                }
            } catch (Exception e) {
                this.callback.failed(e.getMessage());
            }
        }
    }
}
