/*
 * Forwards each questionnaire request straight to a QuestionnaireModel. destroy drops the model,
 * after which every request is ignored and its callback is never called.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.config.Questionnaire;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.model.QuestionnaireModel;

import java.util.Map;

/**
 * The questionnaire through its model; after destroy nothing is sent.
 */
public class QuestionnairePresenterImpl implements IQuestionnairePresenter {
    /**
     * The field is not final so that destroy can null it, and each method checks for null before
     * forwarding.
     */
    private QuestionnaireModel model = new QuestionnaireModel();

    @Override
    public void submitQuestionnaire(String token, Map<String, String> data, Callback<Void> callback) {
        if (model != null) model.submitQuestionnaire(token, data, callback);
    }

    @Override
    public void sendSMSVerificationCode(String phone, Callback<String> callback) {
        if (model != null) model.sendSMSVerificationCode(phone, callback);
    }

    @Override
    public void getQuestionnaire(String token, Callback<Questionnaire> callback) {
        if (model != null) model.getQuestionnaire(token, callback);
    }

    @Override
    public void destroy() {
        // Nothing already handed to the model is cancelled here; only later calls are dropped.
        model = null;
    }
}
