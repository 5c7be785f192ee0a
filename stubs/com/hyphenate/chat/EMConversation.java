/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import java.util.List;

/** One user's conversation with a peer; reads and changes the stand-in server's state. */
public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String owner;
    private final String conversationId;
    private final EMConversationType type;

    EMConversation(String owner, String conversationId, EMConversationType type) {
        this.owner = owner;
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    /** The latest message, or null if there is none. */
    public EMMessage getLastMessage() {
        List<EMMessage> all = getAllMessages();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : getAllMessages()) {
            if (m.isUnread()) n++;
        }
        return n;
    }

    public List<EMMessage> getAllMessages() {
        return EMServerStandIn.getInstance().messagesOf(owner, conversationId);
    }

    /** Whether the owner pinned it (pinned conversations come first in getAllConversationsBySort). */
    public boolean isPinned() {
        return EMServerStandIn.getInstance().isPinned(owner, conversationId);
    }

    public void markAllMessagesAsRead() {
        EMServerStandIn.getInstance().markRead(owner, conversationId);
    }

    public void removeMessage(String msgId) {
        EMServerStandIn.getInstance().removeMessage(owner, conversationId, msgId);
    }

    @Override
    public String toString() {
        return "conversation{" + type + " " + owner + " <-> " + conversationId + "}";
    }
}
