/*
 * Requests RTC init data for a channel and delivers it to one data callback, as an RtcEntity or as
 * null on any failure. InitSubscriber parses the raw reply and reports success, or failure with a
 * code. DataAdapter turns that into the single data call, and drops it when the model was disposed
 * or a newer request was started. disposed and generation are the state shared between a request
 * and its adapter.
 */
package com.zalrerex.sdk.model;

import android.text.TextUtils;

import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.rtc.entity.RtcEntity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Asks the platform for a channel's RTC data: the engine's app id and the viewer's token.
 */
public class RtcModel {
    public static final String RTC_INIT = "/live/rtc/init";

    public interface OnRtcInitCallback {
        void onInitSuccess(RtcEntity entity);

        void onInitFail(int code, String msg);
    }

    /** Gets the channel's data; null when the request failed. */
    public interface OnRtcDataCallback {
        void onData(RtcEntity responseData);
    }

    private boolean disposed;
    /**
     * Counts the initRtcData calls; each adapter keeps the value that was current when it was
     * made.
     */
    private int generation;

    public void initRtcData(String channelId, OnRtcDataCallback callback) {
        // A new request clears an earlier dispose, so the model can be reused after dispose.
        disposed = false;
        // This is incremented before the adapter is built. For example, two calls leave the first
        // adapter holding 1 and the model at 2, so the first answer is dropped.
        generation++;
        Map<String, String> p = new HashMap<>();
        // A null channel is sent as an empty string.
        p.put("channel", channelId == null ? "" : channelId);
        HttpRequestManager.get(RTC_INIT, p, new InitSubscriber(this, new DataAdapter(this, callback)));
    }

    /** Answers that arrive after dispose are dropped. */
    public void dispose() {
        // Only sets the flag; the request in flight keeps running, and DataAdapter discards its
        // answer.
        disposed = true;
    }

    /** The init answer to the data callback, unless disposed. */
    static class DataAdapter implements OnRtcInitCallback {
        private final RtcModel model;
        private final OnRtcDataCallback callback;
        private final int generation;

        DataAdapter(RtcModel model, OnRtcDataCallback callback) {
            this.model = model;
            this.callback = callback;
            this.generation = model.generation;
        }

        @Override
        public void onInitSuccess(RtcEntity entity) {
            if (!model.disposed && model.generation == generation && callback != null) callback.onData(entity);
        }

        @Override
        public void onInitFail(int code, String msg) {
            // The failure code and text are not passed on; the data callback only sees null.
            if (!model.disposed && model.generation == generation && callback != null) callback.onData(null);
        }
    }

    static final class InitSubscriber extends HttpSubscriber<ResponseBody> {
        final RtcModel model;
        final RtcModel.OnRtcInitCallback callback;

        InitSubscriber(RtcModel rtcModel, RtcModel.OnRtcInitCallback onRtcInitCallback) {
            this.model = rtcModel;
            this.callback = onRtcInitCallback;
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if (this.callback != null) {
                this.callback.onInitFail(10006, throwable.toString());
            }
        }

        @Override
        public void onNext(ResponseBody okBody) {
            super.onNext(okBody);
            if (this.callback != null && okBody != null) {
                try {
                    String content = okBody.string();
                    // An empty body is reported with code 10006, the same code used for request
                    // errors.
                    if (TextUtils.isEmpty(content)) {
                        this.callback.onInitFail(10006, "请求失败");
                        return;
                    }
                    JSONObject json = new JSONObject(content);
                    int code = json.optInt("code", -1);
                    if (code != 0) {
                        // A missing code reads as -1. The server's own code is passed on, with a
                        // fixed text when msg is absent.
                        this.callback.onInitFail(code, json.optString("msg", "请求失败"));
                    } else {
                        // optString returns the data object as JSON text, which RtcEntity then
                        // parses.
                        this.callback.onInitSuccess(RtcEntity.objectFromData(json.optString("data", "")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.callback != null) {
                        this.callback.onInitFail(10006, e.toString());
                    }
                }
            }
        }
    }
}
