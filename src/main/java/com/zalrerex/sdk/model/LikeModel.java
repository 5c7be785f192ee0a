package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the viewer's likes; the answer is the room's like total.
 */
public class LikeModel {
    public void sendLike(int times, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("times", String.valueOf(times));
        HttpRequestManager.post(HttpCallManager.LIKE, p, new LikeModel$1(this, callback));
    }
}
