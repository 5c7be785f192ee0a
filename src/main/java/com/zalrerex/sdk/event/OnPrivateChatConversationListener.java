package com.zalrerex.sdk.event;

import java.util.List;
import com.zalrerex.sdk.module.PrivateChatConversation;

/**
 * Told of the viewer's private chat conversations.
 */
public interface OnPrivateChatConversationListener {
    void onConversationList(List<PrivateChatConversation> list);
}
