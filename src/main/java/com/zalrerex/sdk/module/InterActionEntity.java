/*
 * Holds one interaction command as raw text plus a time, parsed from JSON with Gson.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * One interaction command, "type|action|stamp|...".
 */
public class InterActionEntity {
    /**
     * The whole command is kept as one unsplit string; this class does not parse its parts.
     */
    private String message;
    private long time;

    public static InterActionEntity objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        // Null or empty input gives null without calling Gson.
        return new Gson().fromJson(str, InterActionEntity.class);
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
