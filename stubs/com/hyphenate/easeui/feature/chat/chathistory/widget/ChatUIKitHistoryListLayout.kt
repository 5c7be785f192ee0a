// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.chathistory.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.feature.chat.adapter.ChatUIKitMessagesAdapter

/** The list of a chat history's messages, oldest first, shown by its messages adapter (a new adapter takes the messages over). */
class ChatUIKitHistoryListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private var messages: MutableList<EMMessage> = mutableListOf()
    private var adapter: ChatUIKitMessagesAdapter = ChatUIKitMessagesAdapter()

    init {
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the messages through [adapter] from now on (the kit's own adapter when null). */
    fun setMessagesAdapter(adapter: ChatUIKitMessagesAdapter?) {
        this.adapter = adapter ?: ChatUIKitMessagesAdapter()
        this.adapter.setData(messages)
        list.adapter = this.adapter
    }

    /** Shows [messages]. */
    fun setMessages(messages: List<EMMessage>) {
        this.messages = messages.toMutableList()
        adapter.setData(this.messages)
    }
}
