/*
 * Holds a vote's details from the vote-detail request: BaseLiveManager.getVoteDetail hands the
 * answer's data to Gson as this type, and objectFromData does the same for JSON text. The nested
 * beans have getters only, so only Gson fills them. Options, counts, voters and stats arrive as
 * separate lists, and each is null when its key is absent.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A vote with its options and whether the viewer has voted; its answer, its voters and each option's votes.
 */
public class VoteDetailEntity {
    private String vid;
    private String title;
    private java.util.List<String> options;
    private int optional;
    /**
     * A boolean here, while VoteEntity keeps voted as an int.
     */
    private boolean voted;
    private java.util.List<Integer> counts;
    private InfoBean info;
    /**
     * Null when the JSON has no user key, like every list in this class.
     */
    private java.util.List<UserBean> user;
    private java.util.List<StatsListBean> statsList;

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

    public InfoBean getInfo() {
        return info;
    }

    /** The voters with their options (1-based). */
    public java.util.List<UserBean> getUser() {
        return user;
    }

    public java.util.List<StatsListBean> getStatsList() {
        return statsList;
    }

    /**
     * Null unless the JSON carries an info object; the answer inside it is kept as raw text.
     */
    public static class InfoBean {
        private String answer;

        public String getAnswer() {
            return answer;
        }
    }

    public static class UserBean {
        private String uid;
        /**
         * The option values are strings even though they name option positions.
         */
        private java.util.List<String> option;

        public String getUid() {
            return uid;
        }

        public java.util.List<String> getOption() {
            return option;
        }
    }

    public static class StatsListBean {
        private String op;
        private String opNum;
        /**
         * Text here, unlike VotePubEntity.OptionBean, where opNum and percent are ints; arithmetic
         * needs a parse first, for example "25" to 25.
         */
        private String percent;

        public String getOp() {
            return op;
        }

        public String getOpNum() {
            return opNum;
        }

        public String getPercent() {
            return percent;
        }
    }
}
