package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A vote the host started (or, in the vote list, one still open or ended unpublished).
 */
public class VoteEntity {
    private String vid;
    private String title;
    private java.util.List<String> options;
    private int optional;
    private String label;
    private String imageUrl;
    private String nickname;
    private String startTime;
    private String endTime;
    private int voted;
    private String status;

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

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStartTime() {
        return startTime;
    }

    /** "0" or empty while the vote is open. */
    public String getEndTime() {
        return endTime;
    }

    /** The options as the host wrote them. */
    public java.util.List<String> getRawOpList() {
        return options;
    }

    /** 1 when the viewer has voted. */
    public int getVoted() {
        return voted;
    }

    /** An ended vote's result: "1" kept, "2" published. */
    public String getStatus() {
        return status;
    }
}
