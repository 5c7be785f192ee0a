/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Hears of the messages that reach the current user (EMChatManager.addMessageListener). */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
