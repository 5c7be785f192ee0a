package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.ChatEntity;

/**
 * Told of a private message to the viewer ("chat:private").
 */
public interface OnChatPrivateMessageListener {
    void onChatPrivateMessage(ChatEntity chat);
}
