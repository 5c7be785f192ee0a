/*
 * Posts a like count to the platform's like endpoint and reports the reply through the app's
 * Callback. On code 0 the app gets the times value from the reply's data, on any other code the
 * server msg, and on a request error the throwable's message.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.LikeResultGson;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the viewer's likes; the answer is the room's like total.
 */
public class LikeModel {
    public void sendLike(int times, Callback callback) {
        Map<String, String> p = new HashMap<>();
        // The count is sent as its decimal string, so three taps batched together go as "3".
        p.put("times", String.valueOf(times));
        HttpRequestManager.post(HttpCallManager.LIKE, p, new LikeSubscriber(this, callback));
    }

    static final class LikeSubscriber extends HttpSubscriber<LikeResultGson> {
        final LikeModel model;
        final Callback callback;

        LikeSubscriber(LikeModel likeModel, Callback callback) {
            this.model = likeModel;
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
        public void onNext(LikeResultGson likeResultGson) {
            super.onNext(likeResultGson);
            if (this.callback != null) {
                // Code 0 is the only success; any other code hands the server msg to failed.
                if (likeResultGson.getCode() == 0) {
                    this.callback.success(likeResultGson.getData().getTimes());
                } else {
                    this.callback.failed(likeResultGson.getMsg());
                }
            }
        }
    }
}
