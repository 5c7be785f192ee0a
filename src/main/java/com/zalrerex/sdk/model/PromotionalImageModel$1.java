package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.NormalRespondGson;

import okhttp3.ResponseBody;

/**
 * Takes the raw body and parses it as NormalRespondGson here. success receives the fixed string
 * "success" rather than any response data.
 */
class PromotionalImageModel$1 extends HttpSubscriber<ResponseBody> {
    final PromotionalImageModel model;
    final Callback callback;

    PromotionalImageModel$1(PromotionalImageModel promotionalImageModel, Callback callback) {
        this.model = promotionalImageModel;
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
    public void onNext(ResponseBody okBody) {
        super.onNext(okBody);
        if (this.callback != null) {
            // A null body, an unreadable body or a parse failure all land in the catch. Each is
            // reported through failed with the exception message.
            try {
                NormalRespondGson respond = NormalRespondGson.objectFromData(okBody.string());
                if (respond.getCode() == 0) {
                    this.callback.success("success");
                } else {
                    this.callback.failed(respond.getMsg());
                }
            } catch (Exception e) {
                this.callback.failed(e.getMessage());
            }
        }
    }
}
