// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.adapter

import android.view.ViewGroup
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.base.ChatUIKitBaseRecyclerViewAdapter
import com.hyphenate.easeui.feature.chat.chathistory.viewholder.ChatUIKitHistoryViewHolderFactory
import com.hyphenate.easeui.feature.chat.config.ChatUIKitMessageItemConfig
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitMessageViewType

/**
 * The kit's adapter of a message list: one row per message, by kind and side. The stand-in's rows so
 * far are the history rows (ChatUIKitHistoryViewHolderFactory).
 */
open class ChatUIKitMessagesAdapter : ChatUIKitBaseRecyclerViewAdapter<EMMessage>() {
    /** How the rows look. */
    var itemConfig: ChatUIKitMessageItemConfig? = null

    override fun getItemNotEmptyViewType(position: Int): Int =
        ChatUIKitHistoryViewHolderFactory.getViewType(getItem(position))

    override fun getViewHolder(parent: ViewGroup, viewType: Int): ChatUIKitBaseRecyclerViewAdapter.ViewHolder<EMMessage> =
        ChatUIKitHistoryViewHolderFactory.createViewHolder(parent, ChatUIKitMessageViewType.from(viewType))
}
