package com.zalrerex.sdk.event;

/**
 * Told when the host deletes a chat message ("chat:delete"): its id.
 */
public interface OnDeleteChatMessageListener {
    void onDeleteChatMessage(String tid);
}
