package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.GetInvitationCardInfoGson;

/**
 * Uses the same rule for invitation-card info. Code 0 hands data to success, and any other code
 * hands msg to failed. Nothing is reported when the callback is null.
 */
class InviteModel$2 extends HttpSubscriber<GetInvitationCardInfoGson> {
    final InviteModel model;
    final Callback callback;

    InviteModel$2(InviteModel inviteModel, Callback callback) {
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
    public void onNext(GetInvitationCardInfoGson getInvitationCardInfoGson) {
        super.onNext(getInvitationCardInfoGson);
        if (this.callback != null) {
            // If success itself throws, failed also runs, so a caller can receive both calls.
            try {
                if (getInvitationCardInfoGson.code == 0) {
                    this.callback.success(getInvitationCardInfoGson.data);
                } else {
                    this.callback.failed(getInvitationCardInfoGson.msg);
                }
            } catch (Exception e) {
                this.callback.failed(e.getMessage());
            }
        }
    }
}
