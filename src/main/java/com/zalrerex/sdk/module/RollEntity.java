/*
 * Holds one rolling announcement, parsed by objectFromData from the args of an announce:roll event
 * in BaseLiveManager.dispatch and passed as is to the announcement listener.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * The rolling announcement: its text, link and how long it rolls.
 */
public class RollEntity {
    private String content;
    private String link;
    /**
     * Zero when the JSON has no duration key; the class applies no unit or bound to it.
     */
    private int duration;

    public static RollEntity objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, RollEntity.class);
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
