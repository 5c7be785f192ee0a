/*
 * Declares the questionnaire calls on top of IPresenter's destroy: fetch and submit, both by
 * token, and a request for an SMS code to a phone number.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.config.Questionnaire;
import com.zalrerex.sdk.event.Callback;

import java.util.Map;

/**
 * The room's questionnaire.
 */
public interface IQuestionnairePresenter extends IPresenter {
    /**
     * The answers go as a map of String keys to String values. Success carries no value, since the
     * callback is typed Void.
     */
    void submitQuestionnaire(String token, Map<String, String> data, Callback<Void> callback);

    void sendSMSVerificationCode(String phone, Callback<String> callback);

    void getQuestionnaire(String token, Callback<Questionnaire> callback);
}
