package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A vote the host started.
 */
public class VoteEntity {
    private String vid;
    private String title;
    private java.util.List<String> options;
    private int optional;

    public static VoteEntity objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, VoteEntity.class);
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public java.util.List<String> getOptions() {
        return options;
    }

    public void setOptions(java.util.List<String> options) {
        this.options = options;
    }

    public int getOptional() {
        return optional;
    }

    public void setOptional(int optional) {
        this.optional = optional;
    }
}
