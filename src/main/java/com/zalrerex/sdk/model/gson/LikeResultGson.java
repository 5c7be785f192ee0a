/*
 * Read-only holder that Gson fills from a like answer. Code stays -1 when absent, and getData is
 * null when the answer has no data.
 */
package com.zalrerex.sdk.model.gson;

/**
 * The like answer: the room's like total.
 */
public class LikeResultGson {
    private int code = -1;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int times;

        public int getTimes() {
            return times;
        }
    }
}
