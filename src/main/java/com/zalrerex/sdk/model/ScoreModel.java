/*
 * Builds a score submission, posts it to the score endpoint, and reports the result through a
 * Callback. The typed sendScore packs target, count, type and remark into a map and passes it to
 * the map form. That form turns each value into a string and adds the token. ScoreSubscriber then
 * maps the parsed answer to success or failure.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.NormalRespondGson;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the viewer's score of the course: a target and count with a remark, or any fields.
 */
public class ScoreModel {
    public void sendScore(String token, int target, int count, int type, String remark, Callback callback) {
        Map<String, Object> p = new HashMap<>();
        p.put("target", target);
        p.put("count", count);
        p.put("type", type);
        p.put("remark", remark);
        sendScore(token, p, callback);
    }

    public void sendScore(String token, Map<String, Object> params, final Callback callback) {
        Map<String, String> p = new HashMap<>();
        if (params != null) {
            // Entries with null values are skipped, so a null remark is left out of the form.
            // Other values go through String.valueOf; for example, count 3 becomes "3".
            for (Map.Entry<String, Object> e : params.entrySet()) if (e.getValue() != null) p.put(e.getKey(), String.valueOf(e.getValue()));
        }
        // This is put after the copy, so it replaces any access_token key the caller gave in
        // params.
        p.put("access_token", token);
        HttpRequestManager.post(HttpCallManager.SCORE, p, new ScoreSubscriber(callback));
    }

    /** Code 0 is success (with the message), any other code fails with it. */
    static class ScoreSubscriber extends HttpSubscriber<NormalRespondGson> {
        private final Callback callback;

        ScoreSubscriber(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onNext(NormalRespondGson r) {
            if (callback == null) return;
            if (r != null && r.getCode() == 0) {
                callback.success(r.getMsg());
            } else {
                // A null answer fails with a fixed text; otherwise the server's msg is passed on,
                // and it may be null.
                callback.failed(r == null ? "评分失败" : r.getMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            // getMessage may be null, so failed can receive null here.
            if (callback != null) callback.failed(e.getMessage());
        }
    }
}
