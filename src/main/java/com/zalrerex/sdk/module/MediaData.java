/*
 * Plain bean for the last multimedia command and its media, with getters and setters and no
 * parsing of its own.
 */
package com.zalrerex.sdk.module;

/**
 * The last multimedia command and the media it concerns: which command (operateType, lastCmdType;
 * -1 none), the time in ms, the address, the document type, the length, id and title.
 */
public class MediaData {
    /**
     * -1 means no command yet, so a new MediaData reports -1 from both command getters until a
     * setter runs.
     */
    private int lastCmdType = -1;
    private int operateType = -1;
    /**
     * As an int of milliseconds, this holds at most 2,147,483,647, about 596 hours.
     */
    private int time;
    private String url;
    /**
     * docType, duration and id read 0 until set, and url and title read null.
     */
    private int docType;
    private int duration;
    private int id;
    private String title;

    public int getLastCmdType() {
        return lastCmdType;
    }

    public void setLastCmdType(int lastCmdType) {
        this.lastCmdType = lastCmdType;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
