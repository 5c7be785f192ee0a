/*
 * Holds one room broadcast, its text and time, parsed from JSON with Gson.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A broadcast of the room.
 */
public class BroadcastEntity {
    private String message;
    private long time;

    public static BroadcastEntity objectFromData(String str) {
        // Null or empty input returns null without calling Gson, so callers must check for null.
        // Malformed JSON still throws.
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, BroadcastEntity.class);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
