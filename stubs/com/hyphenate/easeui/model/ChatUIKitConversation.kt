// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.model

import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage

/** A conversation as the kit's conversation list shows it. */
class ChatUIKitConversation(
    val conversationId: String,
    val conversationType: EMConversation.EMConversationType,
    val lastMessage: EMMessage? = null,
    val unreadMsgCount: Int = 0,
    val isPinned: Boolean = false,
)
