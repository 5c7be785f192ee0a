package com.zalrerex.cloudlive.newclassiclive.live.event;

/**
 * An event of the classic live screen: its kind (status) and what goes with it, if anything.
 */
public class VideoStatus {
    private final int status;
    private final Object data;

    public VideoStatus(int status) {
        this(status, null);
    }

    public VideoStatus(int status, Object data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}
