/*
 * Holds the course a room belongs to, parsed from JSON with Gson. It carries the course id, title,
 * start and end times, and the warm-up video address.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * The course a room belongs to: its times (unix seconds) and its warm-up video.
 */
public class CourseInfo {
    private String courseId;
    private String title;
    /**
     * When the JSON lacks startTime or endTime, Gson leaves the long at 0.
     */
    private long startTime;
    private long endTime;
    /**
     * Null when the JSON carries no warm-up video address.
     */
    private String warmUpVideoUrl;

    public static CourseInfo objectFromData(String str) {
        // Null or empty input gives null rather than an empty CourseInfo; malformed JSON makes
        // Gson throw.
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, CourseInfo.class);
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getWarmUpVideoUrl() {
        return warmUpVideoUrl;
    }

    public void setWarmUpVideoUrl(String warmUpVideoUrl) {
        this.warmUpVideoUrl = warmUpVideoUrl;
    }
}
