/*
 * Fetches a playback's init data with a GET that carries the token as access_token, and reads the
 * raw body itself instead of a parsed model. A reply whose JSON code is 0 goes through the
 * optional DataConverter, or is handed over as the JSONObject when there is none. Every other
 * outcome ends in failed with a numeric code.
 */
package com.zalrerex.sdk.model;

import android.text.TextUtils;

import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.converter.DataConverter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Fetches a playback's init data for its token, turned by the converter into what the caller wants.
 */
public class PreDataForPlaybackInitModel {
    public static final String PLAYBACK_INIT = "/live/playback/init";

    /**
     * Its own callback, separate from the shared one, because failures carry a code: 10006 for a
     * request error and 11000 for anything wrong with the reply.
     */
    public interface Callback {
        void success(Object result);

        void failed(int code, String msg);
    }

    public void init(String token, DataConverter converter, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", token);
        HttpRequestManager.get(PLAYBACK_INIT, p, new InitSubscriber(this, callback, converter));
    }

    static final class InitSubscriber extends HttpSubscriber<ResponseBody> {
        final PreDataForPlaybackInitModel model;
        final PreDataForPlaybackInitModel.Callback callback;
        final DataConverter converter;

        InitSubscriber(PreDataForPlaybackInitModel preDataForPlaybackInitModel, PreDataForPlaybackInitModel.Callback callback, DataConverter dataConverter) {
            this.model = preDataForPlaybackInitModel;
            this.callback = callback;
            this.converter = dataConverter;
        }

        @Override
        public void onError(Throwable throwable) {
            if (this.callback != null) {
                this.callback.failed(10006, throwable.getMessage());
            }
        }

        @Override
        public void onNext(ResponseBody okBody) {
            if (okBody == null) {
                if (this.callback != null) {
                    this.callback.failed(11000, "初始化失败");
                }
            } else {
                try {
                    // The body is read once as text, and an empty text is treated like a missing
                    // body.
                    String content = okBody.string();
                    if (TextUtils.isEmpty(content)) {
                        if (this.callback != null) {
                            this.callback.failed(11000, "初始化失败");
                        }
                    } else {
                        JSONObject json = new JSONObject(content);
                        // A reply without a code field reads as -1 and so fails; for example
                        // {"msg":"x"} gives failed(11000, ...).
                        if (json.optInt("code", -1) == 0) {
                            if (this.callback != null) {
                                Object result = json;
                                if (this.converter != null) {
                                    result = this.converter.convert(json);
                                }
                                this.callback.success(result);
                            }
                        } else if (this.callback != null) {
                            this.callback.failed(11000, "初始化失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.callback != null) {
                        this.callback.failed(11000, "初始化失败");
                    }
                }
            }
        }
    }
}
