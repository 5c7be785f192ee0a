package com.zalrerex.comon_ui.bean;

import java.util.List;
import java.util.Set;

/**
 * A vote as the live screens show it: its options with their counts and percentages, the user's
 * chosen options (zero-based), and its status: 10 running, 20 submitted, 30 ended.
 */
public class LiveVoteData {
    private String vid;
    private String title;
    private String imgUrl;
    private String label;
    private String nickname;
    private String startTime;
    private String endTime;
    /** 0 single choice, 1 multiple choice */
    private int type;
    private List<Option> opList;
    private String answer;
    private Set<Integer> userOptions;
    private int status;
    /** 1 when the results are shown to the viewers */
    private int isShow;
    /** 1 when the user has voted */
    private int voted;

    public LiveVoteData(String vid, String title, String imgUrl, String label, String nickname, String startTime,
                        String endTime, int type, List<Option> opList, String answer, Set<Integer> userOptions, int status) {
        this.vid = vid;
        this.title = title;
        this.imgUrl = imgUrl;
        this.label = label;
        this.nickname = nickname;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.opList = opList;
        this.answer = answer;
        this.userOptions = userOptions;
        this.status = status;
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public List<Option> getOpList() {
        return opList;
    }

    public void setOpList(List<Option> opList) {
        this.opList = opList;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Set<Integer> getUserOptions() {
        return userOptions;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getVoted() {
        return voted;
    }

    public void setVoted(int voted) {
        this.voted = voted;
    }

    /** One option: its text, how many chose it and its share in percent. */
    public static class Option {
        public String content;
        public int opNum;
        public int percent;

        public Option(String content, int opNum, int percent) {
            this.content = content;
            this.opNum = opNum;
            this.percent = percent;
        }
    }
}
