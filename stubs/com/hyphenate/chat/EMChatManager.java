/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    private final EMClient client;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Sends message from the current user to its receiver: the server keeps a copy on each side, then
     * the message's status callback hears how it went.
     */
    public void sendMessage(EMMessage message) {
        com.hyphenate.EMCallBack callback = message.getMessageStatusCallback();
        String me = client.getCurrentUser();
        try {
            if (me == null) {
                throw new com.hyphenate.exceptions.HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
            }
            message.setFrom(me);
            EMServerStandIn.getInstance().deliver(message);
        } catch (com.hyphenate.exceptions.HyphenateException e) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) callback.onError(e.getErrorCode(), e.getDescription());
            return;
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) callback.onSuccess();
    }

    /** The current user's conversation with id, or null if there is none. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        String me = client.getCurrentUser();
        if (me == null || id == null || !EMServerStandIn.getInstance().hasConversation(me, id)) {
            return null;
        }
        return new EMConversation(me, id, type);
    }

    /** Unread messages over all the current user's conversations; 0 when nobody is logged in. */
    public int getUnreadMessageCount() {
        String me = client.getCurrentUser();
        return me == null ? 0 : EMServerStandIn.getInstance().unreadCount(me);
    }

    /** Deletes the current user's conversation with username, with its messages; false if there was none. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        String me = client.getCurrentUser();
        return me != null && EMServerStandIn.getInstance().deleteConversation(me, username);
    }

    /** The current user's conversations, latest message first. */
    public List<EMConversation> getAllConversationsBySort() {
        String me = client.getCurrentUser();
        List<EMConversation> list = new ArrayList<>();
        if (me == null) return list;
        for (String peer : EMServerStandIn.getInstance().conversationPeers(me)) {
            list.add(new EMConversation(me, peer, EMConversation.EMConversationType.Chat));
        }
        list.sort((a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    private static long time(EMConversation c) {
        EMMessage last = c.getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }

    /** Looked up by reflection in EMClientRepository.fetchConversationsFromServerAsync. */
    public void asyncFetchConversationsFromServer(EMValueCallBack<List<EMConversation>> callback) {
        String me = client.getCurrentUser();
        if (me == null) {
            callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        List<EMConversation> list = new ArrayList<>();
        for (String peer : EMServerStandIn.getInstance().conversationPeers(me)) {
            list.add(new EMConversation(me, peer, EMConversation.EMConversationType.Chat));
        }
        callback.onSuccess(list);
    }
}
