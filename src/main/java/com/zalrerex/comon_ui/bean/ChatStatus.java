package com.zalrerex.comon_ui.bean;

/**
 * A chat-room status row: 0 all-mute off, 1 all-mute on, 2 the user muted, 3 the user unmuted.
 */
public class ChatStatus {
    private final int currentStatus;

    public ChatStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }
}
