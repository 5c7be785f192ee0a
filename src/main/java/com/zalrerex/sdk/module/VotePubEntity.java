package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A vote's published result: votes per option.
 */
public class VotePubEntity {
    private String vid;
    private String title;
    private java.util.List<String> options;
    private java.util.List<Integer> counts;

    public static VotePubEntity objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, VotePubEntity.class);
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

    public java.util.List<Integer> getCounts() {
        return counts;
    }

    public void setCounts(java.util.List<Integer> counts) {
        this.counts = counts;
    }
}
