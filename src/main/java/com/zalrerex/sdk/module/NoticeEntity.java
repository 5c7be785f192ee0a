/*
 * Holds the room's notice, its text, link and time, parsed from JSON with Gson.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * The room's notice.
 */
public class NoticeEntity {
    private String content;
    private String link;
    /**
     * 0 when the JSON lacks a time.
     */
    private long time;

    public static NoticeEntity objectFromData(String str) {
        // Null or empty input returns null without calling Gson; malformed JSON makes Gson throw.
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, NoticeEntity.class);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
