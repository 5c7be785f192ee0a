/*
 * Gson fills this invitation-card model from JSON: the inviting user's avatar, nickname and QR
 * code URL, the card title and description, a nested course with its id, name and start and end
 * times, and a nested host profile. The outer class and both nested classes each offer
 * objectFromData, so a nested part can also be parsed from its own JSON string. Snake-case JSON
 * keys are mapped to camel-case fields with SerializedName; fields without it must match the JSON
 * key exactly.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 邀请卡bean
 */
public class InvitationCardInfo {

    private String avatar;
    private String qrcodeUrl;
    private String nickname;
    private String title;
    private CourseBean course;
    private ZhuboBean zhubo;
    private String description;

    /**
     * No empty-input guard: a null or empty string gives null from Gson, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static InvitationCardInfo objectFromData(String str) {

        return new Gson().fromJson(str, InvitationCardInfo.class);
    }


    public String getAvatar() {
        return avatar;
    }

    public CourseBean getCourse() {
        return course;
    }

    public String getDescription() {
        return description;
    }

    public String getNickname() {
        return nickname;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public String getTitle() {
        return title;
    }

    public ZhuboBean getZhubo() {
        return zhubo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZhubo(ZhuboBean zhubo) {
        this.zhubo = zhubo;
    }

    public static class CourseBean {

        /**
         * Read from end_time and start_time as ints. A fractional value, or one outside int range,
         * makes parsing throw, and an absent key leaves 0.
         */
        @SerializedName("end_time")
        private int endTime;
        @SerializedName("start_time")
        private int startTime;
        @SerializedName("course_name")
        private String courseName;
        @SerializedName("course_id")
        private String courseId;

        /**
         * Parses a standalone course object with the same key mapping used when it is nested.
         */
        public static CourseBean objectFromData(String str) {

            return new Gson().fromJson(str, CourseBean.class);
        }

        public String getCourseName() {
            return courseName;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public String getCourseId() {
            return courseId;
        }

        /**
         * Gson ignores setters, so the JSON key stays course_name through the field's annotation
         * whatever this method is called.
         */
        public void setCourse_name(String course_name) {
            this.courseName = course_name;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }
    }

    public static class ZhuboBean {

        private String bid;
        private String intro;
        /**
         * The annotation repeats the field name, so p150 and p40 map to keys of the same name.
         */
        @SerializedName("p150")
        private String p150;
        @SerializedName("p40")
        private String p40;
        /**
         * The JSON key partner_id maps to partnerId.
         */
        @SerializedName("partner_id")
        private String partnerId;
        /**
         * No annotation, so the JSON key must be exactly departmentID, case included.
         */
        private String departmentID;
        private String portraitUpdate;
        private String power;
        private String thirdAccount;
        private String nickname;

        /**
         * Parses a standalone host object; the same null and exception behaviour as the outer
         * objectFromData applies.
         */
        public static ZhuboBean objectFromData(String str) {

            return new Gson().fromJson(str, ZhuboBean.class);
        }


        public String getBid() {
            return bid;
        }

        public String getDepartmentID() {
            return departmentID;
        }

        public String getIntro() {
            return intro;
        }

        public String getNickname() {
            return nickname;
        }

        public String getP150() {
            return p150;
        }

        public String getP40() {
            return p40;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPortraitUpdate() {
            return portraitUpdate;
        }

        public String getPower() {
            return power;
        }

        public String getThirdAccount() {
            return thirdAccount;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setDepartmentID(String departmentID) {
            this.departmentID = departmentID;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setP150(String p150) {
            this.p150 = p150;
        }

        public void setP40(String p40) {
            this.p40 = p40;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public void setPortraitUpdate(String portraitUpdate) {
            this.portraitUpdate = portraitUpdate;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public void setThirdAccount(String thirdAccount) {
            this.thirdAccount = thirdAccount;
        }


    }
}
