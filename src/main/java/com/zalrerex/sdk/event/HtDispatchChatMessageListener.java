package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.ChatEntity;

/**
 * Told of each chat message of the room ("chat:send").
 */
public interface HtDispatchChatMessageListener {
    void receiveChatMessage(ChatEntity chat);
}
