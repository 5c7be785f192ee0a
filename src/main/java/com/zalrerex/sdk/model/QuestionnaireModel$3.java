package com.zalrerex.sdk.model;

import com.google.gson.Gson;
import com.zalrerex.sdk.config.Questionnaire;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Reads the questionnaire from the raw body by hand. Only data.info is converted to a
 * Questionnaire with Gson.
 */
class QuestionnaireModel$3 extends HttpSubscriber<ResponseBody> {
    final QuestionnaireModel model;
    final Callback callback;

    QuestionnaireModel$3(QuestionnaireModel questionnaireModel, Callback callback) {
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
    public void onNext(ResponseBody okBody) {
        super.onNext(okBody);
        if (this.callback != null) {
            try {
                // A null body or invalid JSON throws here and is reported through failed with the
                // exception message.
                String content = okBody.string();
                JSONObject json = new JSONObject(content);
                // A missing code counts as -1 and is therefore a failure.
                int code = json.optInt("code", -1);
                String msg = json.optString("msg");
                if (code == 0) {
                    Object data = json.opt("data");
                    Questionnaire questionnaire = null;
                    // If data is not an object or has no info, success still runs with a null
                    // Questionnaire, so callers must handle null.
                    if (data instanceof JSONObject) {
                        JSONObject info = ((JSONObject) data).optJSONObject("info");
                        if (info != null) {
                            questionnaire = new Gson().fromJson(info.toString(), Questionnaire.class);
                        }
                    }
                    this.callback.success(questionnaire);
                } else {
                    this.callback.failed(msg);
                }
            } catch (Exception e) {
                this.callback.failed(e.getMessage());
            }
        }
    }
}
