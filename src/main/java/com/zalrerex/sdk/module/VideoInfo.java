package com.zalrerex.sdk.module;


/**
 * An ad clip on the ad time line: its addresses, the one playing, and its range [start, end) in ms.
 */
public class VideoInfo {
    private java.util.List<String> urlList;
    private int currentIndex;
    private int start;
    private int end;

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

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
