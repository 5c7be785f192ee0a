// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.widgets

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.easeui.feature.chat.adapter.ChatUIKitMessagesAdapter
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType

/** The chat screen's message list: the conversation's messages, oldest first, from the IM SDK. */
class ChatUIKitMessageListLayout(context: Context) : FrameLayout(context) {
    val messageListView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    /** The list's adapter (the app's, when it gave one). */
    var messageAdapter: ChatUIKitMessagesAdapter = ChatUIKitMessagesAdapter()
        private set

    private var conversationId: String? = null
    private var type = EMConversation.EMConversationType.Chat

    init {
        addView(messageListView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun init(conversationId: String?, chatType: ChatUIKitType, adapter: ChatUIKitMessagesAdapter) {
        this.conversationId = conversationId
        type = chatType.toConversationType()
        messageAdapter = adapter
        messageListView.adapter = adapter
    }

    /** Loads the conversation's messages again, marks them read and shows the latest. */
    fun refreshMessages() {
        val conversation = EMClient.getInstance().chatManager().getConversation(conversationId, type, true)
        val messages = conversation?.allMessages.orEmpty()
        conversation?.markAllMessagesAsRead()
        messageAdapter.setData(messages)
        if (messages.isNotEmpty()) messageListView.scrollToPosition(messages.size - 1)
    }
}
