/*
 * Covers three requests for a room's questionnaire: a GET that fetches its definition, a POST that
 * asks the platform to text a verification code to a phone, and a POST that submits the answers.
 * Each request builds a parameter map and hands HttpRequestManager a subscriber that reports to
 * the app's Callback. The success value differs per request: null after a submit, the server msg
 * after an SMS code, and a Questionnaire or null after a fetch. The calls are independent, and the
 * model holds no state between them.
 */
package com.zalrerex.sdk.model;

import com.google.gson.Gson;
import com.zalrerex.sdk.config.Questionnaire;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.NormalRespondGson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The room's questionnaire: fetch it, send the SMS code a phone item needs, submit the answers.
 */
public class QuestionnaireModel {
    public void submitQuestionnaire(String token, Map<String, String> data, Callback callback) {
        Map<String, String> p = new HashMap<>();
        // The answers are copied first and the token is put last, so any access_token key in the
        // answers is overwritten. For example, {"q1":"a","access_token":"x"} is sent with the
        // given token instead of x. Null answers send only the token.
        if (data != null) p.putAll(data);
        p.put("access_token", token);
        HttpRequestManager.post(HttpCallManager.QUESTIONNAIRE_SUBMIT, p, new SubmitSubscriber(this, callback));
    }

    public void sendSMSVerificationCode(String phone, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("phone", phone);
        // The phone is sent as given; no format check is made here.
        HttpRequestManager.post(HttpCallManager.SMS_CODE, p, new SmsCodeSubscriber(this, callback));
    }

    public void getQuestionnaire(String token, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", token);
        // The token is the only query parameter.
        HttpRequestManager.get(HttpCallManager.QUESTIONNAIRE, p, new QuestionnaireSubscriber(this, callback));
    }

    /**
     * Success carries no value; the app only learns that the code was 0.
     */
    static final class SubmitSubscriber extends HttpSubscriber<NormalRespondGson> {
        final QuestionnaireModel model;
        final Callback callback;

        SubmitSubscriber(QuestionnaireModel questionnaireModel, Callback callback) {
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

    /**
     * Works like SubmitSubscriber, but on code 0 the server msg is handed to success. The same
     * field therefore carries either the confirmation or the error text.
     */
    static final class SmsCodeSubscriber extends HttpSubscriber<NormalRespondGson> {
        final QuestionnaireModel model;
        final Callback callback;

        SmsCodeSubscriber(QuestionnaireModel questionnaireModel, Callback callback) {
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

    /**
     * Reads the raw body rather than a typed reply, so that only the data.info object is converted
     * to a Questionnaire with Gson.
     */
    static final class QuestionnaireSubscriber extends HttpSubscriber<ResponseBody> {
        final QuestionnaireModel model;
        final Callback callback;

        QuestionnaireSubscriber(QuestionnaireModel questionnaireModel, Callback callback) {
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
                    // The response body can be read only once, so its text is kept in content and
                    // parsed from there.
                    String content = okBody.string();
                    JSONObject json = new JSONObject(content);
                    // A missing code reads as -1 and counts as a failure. msg is read up front so
                    // the failure branch can pass it on; it is the empty string when absent.
                    int code = json.optInt("code", -1);
                    String msg = json.optString("msg");
                    if (code == 0) {
                        Object data = json.opt("data");
                        Questionnaire questionnaire = null;
                        if (data instanceof JSONObject) {
                            JSONObject info = ((JSONObject) data).optJSONObject("info");
                            if (info != null) {
                                questionnaire = new Gson().fromJson(info.toString(), Questionnaire.class);
                            }
                        }
                        // A code 0 reply whose data is not an object, or has no info object, still
                        // succeeds with null, so the app must check for null.
                        this.callback.success(questionnaire);
                    } else {
                        this.callback.failed(msg);
                    }
                } catch (Exception e) {
                    // Bad JSON, or a Gson mismatch in the info object, arrives here with the
                    // exception's message.
                    this.callback.failed(e.getMessage());
                }
            }
        }
    }
}
