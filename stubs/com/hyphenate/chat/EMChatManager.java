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

    /** The current user's conversation with id, or null if there is none. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        String me = client.getCurrentUser();
        if (me == null || id == null || !EMServerStandIn.getInstance().hasConversation(me, id)) {
            return null;
        }
        return new EMConversation(me, id, type);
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

    /** Unread messages of all the current user's conversations. */
    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversationsBySort()) {
            n += c.getUnreadMsgCount();
        }
        return n;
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
