package com.zalrerex.comon_ui.bean;

/**
 * A chat-room status row: 0 the user unmuted, 1 the user muted, 2 all-mute on, 3 all-mute off.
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
