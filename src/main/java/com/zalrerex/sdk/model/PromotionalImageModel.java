/*
 * Posts one popup click to the platform with the popup's id and type, the partner and item uuids
 * and the link, and reports the outcome through the app's Callback. The reply body is parsed here
 * as a generic answer, and only its code and msg are used.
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
 * Tells the platform the viewer clicked a promotional popup.
 */
public class PromotionalImageModel {
    public void setPromotionalImageClick(String partnerUuid, int id, int type, String uuid, String link, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("partner_uuid", partnerUuid);
        p.put("id", String.valueOf(id));
        p.put("type", String.valueOf(type));
        p.put("uuid", uuid);
        // The ids are sent as decimal strings. Any of the string arguments may be null, since
        // HashMap accepts null values.
        p.put("link", link);
        HttpRequestManager.post(HttpCallManager.POPUP_CLICK, p, new ClickSubscriber(this, callback));
    }

    static final class ClickSubscriber extends HttpSubscriber<ResponseBody> {
        final PromotionalImageModel model;
        final Callback callback;

        ClickSubscriber(PromotionalImageModel promotionalImageModel, Callback callback) {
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
                try {
                    // The body is read once and then parsed; a parse error lands in the catch and
                    // reaches failed with the exception's message.
                    NormalRespondGson respond = NormalRespondGson.objectFromData(okBody.string());
                    if (respond.getCode() == 0) {
                        // On code 0 the app gets the fixed string "success" rather than any data
                        // from the reply.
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
}
