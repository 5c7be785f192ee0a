package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.NormalRespondGson;

/**
 * Works like QuestionnaireModel$1, but on code 0 the server msg is handed to success. The same
 * field therefore carries either the confirmation or the error text.
 */
class QuestionnaireModel$2 extends HttpSubscriber<NormalRespondGson> {
    final QuestionnaireModel model;
    final Callback callback;

    QuestionnaireModel$2(QuestionnaireModel questionnaireModel, Callback callback) {
        this.model = questionnaireModel;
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
    public void onNext(NormalRespondGson normalRespondGson) {
        super.onNext(normalRespondGson);
        if (this.callback != null) {
            // Exceptions, including one thrown by success, are reported through failed.
            try {
                if (normalRespondGson.getCode() == 0) {
                    this.callback.success(normalRespondGson.getMsg());
                } else {
                    this.callback.failed(normalRespondGson.getMsg());
                }
            } catch (Exception e) {
                this.callback.failed(e.getMessage());
            }
        }
    }
}
