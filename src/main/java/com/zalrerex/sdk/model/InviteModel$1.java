package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.GetInviteListGson;

/**
 * Adapts the invite-list response to a Callback. Code 0 passes data to success, and any other code
 * passes msg to failed. If the callback is null, the response is dropped.
 */
class InviteModel$1 extends HttpSubscriber<GetInviteListGson> {
    final InviteModel model;
    final Callback callback;

    InviteModel$1(InviteModel inviteModel, Callback callback) {
        this.model = inviteModel;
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
    public void onNext(GetInviteListGson getInviteListGson) {
        super.onNext(getInviteListGson);
        if (this.callback != null) {
            // The try also covers success, so an exception thrown inside success is reported again
            // through failed.
            try {
                if (getInviteListGson.code == 0) {
                    this.callback.success(getInviteListGson.data);
                } else {
                    this.callback.failed(getInviteListGson.msg);
                }
            } catch (Exception e) {
                this.callback.failed(e.getMessage());
            }
        }
    }
}
