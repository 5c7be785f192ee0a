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
    private String label;
    private String imageUrl;
    private String nickname;
    private String startTime;
    private String endTime;
    private int optional;
    private java.util.List<OptionBean> statsList;
    private String answer;
    private String userOption;
    private int isShow;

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

    public int getOptional() {
        return optional;
    }

    /** Each option with its votes and its percentage. */
    public java.util.List<OptionBean> getStatsList() {
        return statsList;
    }

    /** The right options, 0-based and comma separated ("0,2"); empty for an ordinary vote. */
    public String getAnswer() {
        return answer;
    }

    /** The viewer's own options, 1-based ("[1,3]"); empty when the viewer did not vote. */
    public String getUserOption() {
        return userOption;
    }

    /** 1 when the result is shown to the viewers. */
    public int getIsShow() {
        return isShow;
    }

    public static class OptionBean {
        public String op;
        public int opNum;
        public int percent;
    }
}
