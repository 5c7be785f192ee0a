package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The room's questionnaire: fetch it, send the SMS code a phone item needs, submit the answers.
 */
public class QuestionnaireModel {
    public void submitQuestionnaire(String token, Map<String, String> data, Callback callback) {
        Map<String, String> p = new HashMap<>();
        if (data != null) p.putAll(data);
        p.put("access_token", token);
        HttpRequestManager.post(HttpCallManager.QUESTIONNAIRE_SUBMIT, p, new QuestionnaireModel$1(this, callback));
    }

    public void sendSMSVerificationCode(String phone, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("phone", phone);
        HttpRequestManager.post(HttpCallManager.SMS_CODE, p, new QuestionnaireModel$2(this, callback));
    }

    public void getQuestionnaire(String token, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", token);
        HttpRequestManager.get(HttpCallManager.QUESTIONNAIRE, p, new QuestionnaireModel$3(this, callback));
    }
}
