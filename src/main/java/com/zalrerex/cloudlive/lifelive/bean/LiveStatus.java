package com.zalrerex.cloudlive.lifelive.bean;

/**
 * The room's status for the life live screens: 0 loading, 1 waiting, 2 live, 3 ended, 4 error
 * (data: the message).
 */
public class LiveStatus {
    private final int currentStatus;
    private final Object data;

    public LiveStatus(int currentStatus) {
        this(currentStatus, null);
    }

    public LiveStatus(int currentStatus, Object data) {
        this.currentStatus = currentStatus;
        this.data = data;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public Object getData() {
        return data;
    }
}
