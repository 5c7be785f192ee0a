package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.NormalRespondGson;

/**
 * Acknowledges a questionnaire request. Code 0 calls success with null, so callers get no payload.
 * Other codes pass msg to failed.
 */
class QuestionnaireModel$1 extends HttpSubscriber<NormalRespondGson> {
    final QuestionnaireModel model;
    final Callback callback;

    QuestionnaireModel$1(QuestionnaireModel questionnaireModel, Callback callback) {
        this.model = questionnaireModel;
        this.callback = callback;
    }

    /**
     * Errors go to failed with getMessage(), which can be null.
     */
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (this.callback != null) {
            this.callback.failed(throwable.getMessage());
        }
    }

    @Override
    public void onNext(NormalRespondGson normalRespondGson) {
        super.onNext(normalRespondGson);
        if (this.callback != null) {
            try {
                if (normalRespondGson.getCode() == 0) {
                    this.callback.success(null);
                } else {
                    this.callback.failed(normalRespondGson.getMsg());
                }
            } catch (Exception e) {
                this.callback.failed(e.getMessage());
            }
        }
    }
}
