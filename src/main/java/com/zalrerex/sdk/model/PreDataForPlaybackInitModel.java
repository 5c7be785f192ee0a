package com.zalrerex.sdk.model;

import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.model.converter.DataConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a playback's init data for its token, turned by the converter into what the caller wants.
 */
public class PreDataForPlaybackInitModel {
    public static final String PLAYBACK_INIT = "/live/playback/init";

    public interface Callback {
        void success(Object result);

        void failed(int code, String msg);
    }

    public void init(String token, DataConverter converter, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", token);
        HttpRequestManager.get(PLAYBACK_INIT, p, new PreDataForPlaybackInitModel$1(this, callback, converter));
    }
}
