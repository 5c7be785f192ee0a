/*
 * Loads the viewer's private messages with one member, and the list of conversations, through two
 * GET requests. Each request gets a subscriber that maps the parsed reply onto the app's Callback.
 * The app gets the data on code 0, the server msg on any other code, and an exception's or
 * throwable's message on errors. The two subscribers differ only in the reply type they expect.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.GetPrivateChatConversationListGson;
import com.zalrerex.sdk.model.gson.GetPrivateChatListGson;

import java.util.HashMap;
import java.util.Map;

/**
 * The viewer's private chats: the messages with one member, and the conversations.
 */
public class PrivateChatModel {
    public static final String PRIVATE_CHAT_LIST = "/live/chat/private/list";
    public static final String PRIVATE_CONVERSATIONS = "/live/chat/private/conversations";

    /**
     * The member id is sent as the target parameter in decimal, so member 42 is requested as
     * target=42.
     */
    public void getPrivateChatList(int targetId, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("target", String.valueOf(targetId));
        HttpRequestManager.get(PRIVATE_CHAT_LIST, p, new ChatListSubscriber(this, callback));
    }

    public void getConversationList(Callback callback) {
        // Only the path is sent; no query map is built.
        HttpRequestManager.get(PRIVATE_CONVERSATIONS, null, new ConversationListSubscriber(this, callback));
    }

    /**
     * In both overrides the base subscriber's handling runs first, then the app's callback, which
     * may be null.
     */
    static final class ChatListSubscriber extends HttpSubscriber<GetPrivateChatListGson> {
        final PrivateChatModel model;
        final Callback callback;

        ChatListSubscriber(PrivateChatModel privateChatModel, Callback callback) {
            this.model = privateChatModel;
            this.callback = callback;
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if (this.callback != null) {
                this.callback.failed(throwable.getMessage());
            }
        }

        @Override
        public void onNext(GetPrivateChatListGson getPrivateChatListGson) {
            super.onNext(getPrivateChatListGson);
            if (this.callback != null) {
                // A null reply, or an exception from inside the app's success handler, is caught
                // here and reported through failed with that exception's message. So failed can
                // follow a success call that threw.
                try {
                    if (getPrivateChatListGson.code == 0) {
                        this.callback.success(getPrivateChatListGson.data);
                    } else {
                        this.callback.failed(getPrivateChatListGson.msg);
                    }
                } catch (Exception e) {
                    this.callback.failed(e.getMessage());
                }
            }
        }
    }

    /**
     * Same mapping as ChatListSubscriber, for the conversation reply.
     */
    static final class ConversationListSubscriber extends HttpSubscriber<GetPrivateChatConversationListGson> {
        final PrivateChatModel model;
        final Callback callback;

        ConversationListSubscriber(PrivateChatModel privateChatModel, Callback callback) {
            this.model = privateChatModel;
            this.callback = callback;
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if (this.callback != null) {
                // The message of a request error can be null, so the app's failed may receive
                // null.
                this.callback.failed(throwable.getMessage());
            }
        }

        @Override
        public void onNext(GetPrivateChatConversationListGson getPrivateChatConversationListGson) {
            super.onNext(getPrivateChatConversationListGson);
            if (this.callback != null) {
                try {
                    if (getPrivateChatConversationListGson.code == 0) {
                        this.callback.success(getPrivateChatConversationListGson.data);
                    } else {
                        this.callback.failed(getPrivateChatConversationListGson.msg);
                    }
                } catch (Exception e) {
                    this.callback.failed(e.getMessage());
                }
            }
        }
    }
}
