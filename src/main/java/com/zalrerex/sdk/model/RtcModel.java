package com.zalrerex.sdk.model;

import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.rtc.entity.RtcEntity;

import java.util.HashMap;
import java.util.Map;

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
    private int generation;

    public void initRtcData(String channelId, OnRtcDataCallback callback) {
        disposed = false;
        generation++;
        Map<String, String> p = new HashMap<>();
        p.put("channel", channelId == null ? "" : channelId);
        HttpRequestManager.get(RTC_INIT, p, new RtcModel$1(this, new DataAdapter(this, callback)));
    }

    /** Answers that arrive after dispose are dropped. */
    public void dispose() {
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
            if (!model.disposed && model.generation == generation && callback != null) callback.onData(null);
        }
    }
}
