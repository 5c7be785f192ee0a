/*
 * Posts a room report with the access token and reason, and turns the raw reply into a Callback
 * outcome. A parsed code of 0 yields success with no payload, and any other code yields the
 * server's message.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.NormalRespondGson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Reports the room to the platform with the viewer's reason.
 */
public class ReportModel {
    public void sendReport(String token, String reason, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", token);
        p.put("reason", reason);
        HttpRequestManager.post(HttpCallManager.REPORT, p, new ReportSubscriber(this, callback));
    }

    static final class ReportSubscriber extends HttpSubscriber<ResponseBody> {
        final ReportModel model;
        final Callback callback;

        ReportSubscriber(ReportModel reportModel, Callback callback) {
            this.model = reportModel;
            this.callback = callback;
        }

        @Override
        public void onError(Throwable throwable) {
            // The base subscriber handles the error first. The callback then gets getMessage(),
            // which can be null.
            super.onError(throwable);
            if (this.callback != null) {
                this.callback.failed(throwable.getMessage());
            }
        }

        @Override
        public void onNext(ResponseBody okBody) {
            super.onNext(okBody);
            if (this.callback != null) {
                // An exception thrown by success itself is also caught, so failed can follow a
                // success call.
                try {
                    // The body is parsed here, not by the HTTP layer. A null body, a read error or
                    // a parse failure throws and is reported through failed with the exception
                    // message.
                    NormalRespondGson respond = NormalRespondGson.objectFromData(okBody.string());
                    if (respond.getCode() == 0) {
                        this.callback.success(null);
                    } else {
                        this.callback.failed(respond.getMsg());
                    }
                } catch (Exception e) {
                    this.callback.failed(e.getMessage());
                }
            }
        }
    }
}
