/*
 * Static helpers that write to logcat under one tag at debug, info, warn or error level.
 */
package com.zalrerex.liblog;

import android.util.Log;

/**
 * The SDK's logger: every line goes to logcat under one tag.
 */
public final class ZalreRexLogger {
    private static final String TAG = "ZalreRex";

    private ZalreRexLogger() {
    }

    public static void d(Throwable t) {
        // The throwable's text is the message, and its stack trace is logged too.
        Log.d(TAG, String.valueOf(t), t);
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
