package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.GetPrivateChatConversationListGson;

/**
 * Delivers the conversation list. Code 0 passes data to success as parsed, and any other code
 * passes msg to failed.
 */
class PrivateChatModel$2 extends HttpSubscriber<GetPrivateChatConversationListGson> {
    final PrivateChatModel model;
    final Callback callback;

    PrivateChatModel$2(PrivateChatModel privateChatModel, Callback callback) {
        this.model = privateChatModel;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable) {
        // The super call runs first, so the base subscriber handles the error before the callback
        // is told.
        super.onError(throwable);
        if (this.callback != null) {
            this.callback.failed(throwable.getMessage());
        }
    }

    @Override
    public void onNext(GetPrivateChatConversationListGson getPrivateChatConversationListGson) {
        super.onNext(getPrivateChatConversationListGson);
        if (this.callback != null) {
            try {
                if (getPrivateChatConversationListGson.code == 0) {
                    this.callback.success(getPrivateChatConversationListGson.data);
                } else {
                    this.callback.failed(getPrivateChatConversationListGson.msg);
                }
            } catch (Exception e) {
                this.callback.failed(e.getMessage());
            }
        }
    }
}
