// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.enums

import com.hyphenate.chat.EMConversation

/** The kind of a chat: one-to-one or group. */
enum class ChatUIKitType {
    SINGLE_CHAT,
    GROUP_CHAT;

    /** The IM SDK's conversation type of this kind of chat. */
    fun toConversationType(): EMConversation.EMConversationType =
        if (this == GROUP_CHAT) EMConversation.EMConversationType.GroupChat else EMConversation.EMConversationType.Chat
}
