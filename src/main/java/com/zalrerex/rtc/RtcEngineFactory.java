/*
 * Builds a RtcEngineHandler, starts its initialization for the app id, and returns it as an
 * IRtcEngine. The outcome of initialization is only logged.
 */
package com.zalrerex.rtc;

import android.content.Context;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.rtc.openlive.agora.RtcEngineHandler;
import com.zalrerex.rtc.openlive.interfaces.IRtcEngine;
import com.zalrerex.rtc.openlive.interfaces.RtcInitCallback;

/**
 * Makes the RTC engine for an app id (the Agora engine behind RtcEngineHandler).
 */
public final class RtcEngineFactory {
    private RtcEngineFactory() {
    }

    public static IRtcEngine create(Context context, String appId) {
        // The engine is returned however initialization turns out; a failure shows up only in the
        // log.
        RtcEngineHandler engine = new RtcEngineHandler(context);
        engine.init(appId, new LogInitCallback(appId));
        return engine;
    }

    /** Logs whether the engine could be made. */
    static class LogInitCallback implements RtcInitCallback {
        /**
         * The app id is kept so the success line can name it.
         */
        private final String appId;

        LogInitCallback(String appId) {
            this.appId = appId;
        }

        @Override
        public void onSuccess() {
            ZalreRexLogger.i("rtc engine ready: " + appId);
        }

        @Override
        public void onFailed(int code, String msg) {
            ZalreRexLogger.e("rtc engine failed " + code + ": " + msg);
        }
    }
}
