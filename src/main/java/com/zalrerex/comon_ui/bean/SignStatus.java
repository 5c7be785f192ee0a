package com.zalrerex.comon_ui.bean;

/**
 * A sign-in state change: 0 a sign-in started (data: its SignEntity), 1 it ended (data: its
 * SignEndEntity), 2 and 3 as SignViewModel posts them; data is null where none is given.
 */
public class SignStatus {
    private final int status;
    private final Object data;

    public SignStatus(int status) {
        this(status, null);
    }

    public SignStatus(int status, Object data) {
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
