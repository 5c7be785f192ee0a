/*
 * Holds one anti-cheat sign-in parsed from JSON: objectFromData hands the text to Gson, and plain
 * getters and setters expose the integer id and validity.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * An anti-cheat sign-in: its id and how long it stays valid (seconds).
 */
public class PreventCheatInfo {
    private int rid;
    private int validTime;

    public static PreventCheatInfo objectFromData(String str) {
        // Null or empty text gives null without calling Gson.
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, PreventCheatInfo.class);
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }
}
