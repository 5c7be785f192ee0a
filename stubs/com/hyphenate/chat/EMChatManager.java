/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
        EMServerStandIn.getInstance().addMessageObserver((receiver, message) -> {
            if (!receiver.equals(client.getCurrentUser())) return;
            for (EMMessageListener l : listeners) {
                l.onMessageReceived(Collections.singletonList(message));
            }
        });
    }

    /** listener hears of the messages that reach the current user, on the thread that sent them. */
    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The current user's conversation with id, or null if there is none. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        String me = client.getCurrentUser();
        if (me == null || id == null || !EMServerStandIn.getInstance().hasConversation(me, id)) {
            return null;
        }
        return new EMConversation(me, id, type);
    }

    /**
     * The current user's conversation with id; with createIfNotExists an empty one when there is none yet (it is
     * kept once it has a message). Null when nobody is logged in.
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = getConversation(id, type);
        String me = client.getCurrentUser();
        if (c != null || !createIfNotExists || me == null || id == null) return c;
        return new EMConversation(me, id, type);
    }

    /** Pins or unpins the current user's conversation with conversationId. */
    public void asyncPinConversation(String conversationId, boolean isPinned, EMCallBack callback) {
        try {
            EMServerStandIn.getInstance().pin(client.requireUser(), conversationId, isPinned);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
            return;
        }
        callback.onSuccess();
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

    /** The current user's conversations: pinned ones first, then latest message first. */
    public List<EMConversation> getAllConversationsBySort() {
        List<EMConversation> list = conversationsOfCurrentUser();
        list.sort((a, b) -> a.isPinned() != b.isPinned() ? (a.isPinned() ? -1 : 1) : Long.compare(time(b), time(a)));
        return list;
    }

    private List<EMConversation> conversationsOfCurrentUser() {
        String me = client.getCurrentUser();
        List<EMConversation> list = new ArrayList<>();
        if (me == null) return list;
        EMServerStandIn server = EMServerStandIn.getInstance();
        for (String peer : server.conversationPeers(me)) {
            list.add(new EMConversation(me, peer, server.isGroup(peer)
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat));
        }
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
        callback.onSuccess(conversationsOfCurrentUser());
    }

    /**
     * Sends a message of the current user: the server keeps it in the sender's and the receivers'
     * conversations; a file body's attachment (which must exist) gets the server copy's URL. The
     * message's status callback is told at once, on the calling thread.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        try {
            String me = client.requireUser();
            if (message.getBody() == null || message.getTo() == null || message.getTo().isEmpty()) {
                throw new HyphenateException(EMError.MESSAGE_INVALID, "Message has no body or receiver");
            }
            if (message.getBody() instanceof EMFileMessageBody) {
                EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                File file = body.localFile();
                if (file == null || !file.isFile()) {
                    throw new HyphenateException(EMError.FILE_NOT_FOUND, "File not found: " + body.getLocalUrl());
                }
                body.setRemoteUrl(android.net.Uri.fromFile(file).toString());
                if (body instanceof EMVideoMessageBody) {
                    EMVideoMessageBody video = (EMVideoMessageBody) body;
                    String thumb = video.getLocalThumb();
                    if (thumb != null && new File(thumb).isFile()) {
                        video.setThumbnailUrl(android.net.Uri.fromFile(new File(thumb)).toString());
                    }
                }
            }
            message.setFrom(me);
            EMServerStandIn.getInstance().deliver(message);
            message.setStatus(EMMessage.Status.SUCCESS);
        } catch (HyphenateException e) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) callback.onError(e.getErrorCode(), e.getDescription());
            return;
        }
        if (callback != null) callback.onSuccess();
    }

    /** The current user's message with this id, in any of their conversations; null if none. */
    public EMMessage getMessage(String msgId) {
        String me = client.getCurrentUser();
        return me == null || msgId == null ? null : EMServerStandIn.getInstance().findMessage(me, msgId);
    }

    /** Fetches a file body's attachment from the server copy when the local file is missing. */
    public void downloadAttachment(EMMessage message) {
        if (!(message.getBody() instanceof EMFileMessageBody)) return;
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        File local = body.localFile();
        String remote = body.getRemoteUrl();
        if ((local == null || !local.isFile()) && remote != null && remote.startsWith("file:")) {
            body.setLocalUrl(android.net.Uri.parse(remote).getPath());
        }
        EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) callback.onSuccess();
    }

    /** The messages that a combined message holds, oldest first. */
    public void downloadAndParseCombineMessage(EMMessage message, EMValueCallBack<List<EMMessage>> callback) {
        if (!(message.getBody() instanceof EMCombineMessageBody)) {
            callback.onError(EMError.MESSAGE_INVALID, "Not a combined message");
            return;
        }
        callback.onSuccess(((EMCombineMessageBody) message.getBody()).messages());
    }
}
