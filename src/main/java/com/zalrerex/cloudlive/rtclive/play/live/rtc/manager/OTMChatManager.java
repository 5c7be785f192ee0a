/*
 * Keeps the chat history and the latest notice for a chat view and pushes each change to one
 * registered listener. Notices replace a single stored value, every other object is appended to a
 * list trimmed from the oldest end to MAX_CHAT_COUNT, and messages can be removed by uuid.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.manager;

import android.text.TextUtils;

import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.NoticeEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OTMChatManager {
    private ChatDataListener chatDataListener;
    private Object noticeData;
    private final List<Object> chatList = new ArrayList<>();
    /**
     * Public and mutable; a lowered value takes effect on the next append, when the loop trims
     * several entries at once.
     */
    public static int MAX_CHAT_COUNT = 100;

    /**
     * Returns the live list, the same instance that listeners receive.
     */
    public List<Object> getChatList() {
        return chatList;
    }

    public Object getNoticeData() {
        return noticeData;
    }

    /**
     * @param uuid 聊天消息的ID
     */
    public void deleteChatMessage(String uuid) {
        // An empty or null uuid does nothing; otherwise every matching ChatEntity is removed
        // through the iterator, which avoids a concurrent-modification error, and the listener is
        // told even if none matched.
        if (!TextUtils.isEmpty(uuid)) {
            Iterator<Object> iterator = chatList.iterator();
            while (iterator.hasNext()) {
                Object object = iterator.next();
                if (object instanceof ChatEntity && TextUtils.equals(((ChatEntity) object).getUuid(), uuid)) {
                    iterator.remove();
                }
            }
            if (null != chatDataListener) {
                chatDataListener.updateChatList(chatList);
            }
        }
    }

    public void onUpdateChatList(Object object) {
        // null is not a NoticeEntity, so it is appended to the chat list.
        if (object instanceof NoticeEntity) {
            noticeData = object;
            if (null != chatDataListener) {
                chatDataListener.updateChatNotice(object);
            }
        } else {
            chatList.add(object);

            // At 100 entries, adding one makes 101 and index 0, the oldest, is dropped.
            while (chatList.size() > MAX_CHAT_COUNT){
                chatList.remove(0);
            }

            if (null != chatDataListener) {
                chatDataListener.updateChatList(chatList);
            }
        }
    }

    /**
     * After this, updates are still stored but no one is notified.
     */
    public void onDestroy() {
        if (null != chatDataListener) {
            chatDataListener = null;
        }
    }

    public interface ChatDataListener {
        void updateChatNotice(Object noticeData);

        void updateChatList(List<Object> chat);
    }

    public interface IGetChatDataManager {
        OTMChatManager getChatDataManager();
    }

    public void setChatDataListener(ChatDataListener chatDataListener) {
        this.chatDataListener = chatDataListener;
    }
}
