package com.zalrerex.sdk.module;


/**
 * An ad clip on the ad time line: its addresses, the one playing, and its range [start, end) in ms.
 */
public class VideoInfo {
    private java.util.List<String> urlList;
    private int currentIndex;
    private int startTime;
    private int endTime;

    public java.util.List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(java.util.List<String> urlList) {
        this.urlList = urlList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
