package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The viewer's private chats: the messages with one member, and the conversations.
 */
public class PrivateChatModel {
    public static final String PRIVATE_CHAT_LIST = "/live/chat/private/list";
    public static final String PRIVATE_CONVERSATIONS = "/live/chat/private/conversations";

    public void getPrivateChatList(int targetId, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("target", String.valueOf(targetId));
        HttpRequestManager.get(PRIVATE_CHAT_LIST, p, new PrivateChatModel$1(this, callback));
    }

    public void getConversationList(Callback callback) {
        HttpRequestManager.get(PRIVATE_CONVERSATIONS, null, new PrivateChatModel$2(this, callback));
    }
}
