package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A vote with its options and whether the viewer has voted.
 */
public class VoteDetailEntity {
    private String vid;
    private String title;
    private java.util.List<String> options;
    private int optional;
    private boolean voted;
    private java.util.List<Integer> counts;

    public static VoteDetailEntity objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, VoteDetailEntity.class);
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

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public java.util.List<Integer> getCounts() {
        return counts;
    }

    public void setCounts(java.util.List<Integer> counts) {
        this.counts = counts;
    }
}
