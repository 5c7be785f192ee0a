/*
 * Parses a plain answer's code and msg with Gson; code stays -1 when the answer has none.
 */
package com.zalrerex.sdk.model.gson;

import com.google.gson.Gson;

/**
 * A plain answer: its code (0 success) and message.
 */
public class NormalRespondGson {
    private int code = -1;
    private String msg;

    /**
     * Malformed text makes Gson throw JsonSyntaxException, and nothing here catches it.
     */
    public static NormalRespondGson objectFromData(String str) {
        return new Gson().fromJson(str, NormalRespondGson.class);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
