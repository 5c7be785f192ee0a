/*
 * Gson fills this lucky-bag model from JSON. It holds countdown and timing values, participant and
 * winner counts, prize details, publisher, status and tips. It also holds a raw receive-info
 * string, a parsed list of receive entries, and participation conditions such as a required watch
 * duration. ReceiveInfo entries are Parcelable so they can go into an Intent or Bundle, and the
 * outer and condition classes are Serializable. objectFromData returns null for empty input, so
 * callers must null-check.
 */
package com.zalrerex.sdk.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LuckyBagInfo implements Serializable {

    private int countdown;
    private String createTime;
    private int id;
    private int openAfter;
    /**
     * Text as sent, whereas participantNumShow is an int that must be an integral JSON number.
     */
    private String participantNum;
    private int participantNumShow;
    private String participateText;// 红包按钮显示文案
    private String prize;
    private String prizeImage;
    private String prizeNum;
    private String publishTime;
    private String publisher;// 发红包的人
    /**
     * This raw string and receiveInfoList are filled independently from their own keys,
     * receiveInfo and receiveInfoObj, so one can be set while the other is null.
     */
    private String receiveInfo;
    /**
     * Public, so callers can read or replace the list directly as well as through the accessors.
     */
    @SerializedName("receiveInfoObj")
    public ArrayList<ReceiveInfo> receiveInfoList;// 获奖后兑奖信息
    private String status;
    private String tips;// 红包提示语
    private String winnerNum;
    /**
     * Filled from participantConditionObj; null when that key is absent.
     */
    @SerializedName("participantConditionObj")
    private ParticipantCondition participantCondition;// 参与条件（比如：观看时长）

    /**
     * Null or empty input returns null instead of an empty object. Anything else goes to Gson,
     * which throws JsonSyntaxException on malformed JSON.
     */
    public static LuckyBagInfo objectFromData(String str) {
        if (TextUtils.isEmpty(str)) return null;

        return new Gson().fromJson(str, LuckyBagInfo.class);
    }

    public int getCountdown() {
        return countdown;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getOpenAfter() {
        return openAfter;
    }

    public ParticipantCondition getParticipantCondition() {
        return participantCondition;
    }

    public String getParticipantNum() {
        return participantNum;
    }

    public int getParticipantNumShow() {
        return participantNumShow;
    }

    public String getParticipateText() {
        return participateText;
    }

    public String getPrize() {
        return prize;
    }

    public String getPrizeImage() {
        return prizeImage;
    }

    public String getPrizeNum() {
        return prizeNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getReceiveInfo() {
        return receiveInfo;
    }

    public ArrayList<LuckyBagInfo.ReceiveInfo> getReceiveInfoList() {
        return receiveInfoList;
    }

    public String getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public String getWinnerNum() {
        return winnerNum;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpenAfter(int openAfter) {
        this.openAfter = openAfter;
    }

    public void setParticipantCondition(ParticipantCondition participantCondition) {
        this.participantCondition = participantCondition;
    }

    public void setParticipantNum(String participantNum) {
        this.participantNum = participantNum;
    }

    public void setParticipantNumShow(int participantNumShow) {
        this.participantNumShow = participantNumShow;
    }

    public void setParticipateText(String participateText) {
        this.participateText = participateText;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setPrizeImage(String prizeImage) {
        this.prizeImage = prizeImage;
    }

    public void setPrizeNum(String prizeNum) {
        this.prizeNum = prizeNum;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setReceiveInfo(String receiveInfo) {
        this.receiveInfo = receiveInfo;
    }

    public void setReceiveInfoList(ArrayList<LuckyBagInfo.ReceiveInfo> receiveInfoList) {
        this.receiveInfoList = receiveInfoList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setWinnerNum(String winnerNum) {
        this.winnerNum = winnerNum;
    }

    /**
     * Parcelable so it can travel in Intents or Bundles, and Serializable with the bag that holds it.
     * It is also filled by Gson from JSON.
     */
    public static class ReceiveInfo implements Parcelable, Serializable {
        @SerializedName("type")
        public int type;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;

        /**
         * Reads type, title and description in the same order writeToParcel writes them; adding or
         * reordering a field means changing both, or the values shift. Gson does not use this
         * constructor: with no no-argument constructor available, it allocates the object without
         * running one and sets the fields directly.
         */
        protected ReceiveInfo(Parcel in) {
            type = in.readInt();
            title = in.readString();
            description = in.readString();
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild entries, including
         * arrays, from a Parcel.
         */
        public static final Creator<ReceiveInfo> CREATOR = new Creator<ReceiveInfo>() {
            @Override
            public ReceiveInfo createFromParcel(Parcel in) {
                return new ReceiveInfo(in);
            }

            @Override
            public ReceiveInfo[] newArray(int size) {
                return new ReceiveInfo[size];
            }
        };

        /**
         * 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(title);
            dest.writeString(description);
        }
    }

    /**
     * 参与条件
     */
    public static class ParticipantCondition implements Serializable {

        /**
         * Reading the required duration goes through watchDuration.config.duration. watchDuration
         * and config are each null when absent from the JSON, so check both first.
         */
        @SerializedName("watchDuration")
        public WatchDurationInfo watchDuration;

        public static class WatchDurationInfo implements Serializable {

            /**
             * Read as an int flag; 0 when absent.
             */
            @SerializedName("enable")
            public int enable;

            @SerializedName("config")
            public Config config;

            public static class Config implements Serializable {
                /**
                 * An absent duration leaves 0.
                 */
                @SerializedName("duration")
                public int duration;
            }
        }
    }
}
