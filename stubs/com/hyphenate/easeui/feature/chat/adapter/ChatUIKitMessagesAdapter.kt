// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.adapter

import android.view.ViewGroup
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.base.ChatUIKitBaseRecyclerViewAdapter
import com.hyphenate.easeui.feature.chat.chathistory.viewholder.ChatUIKitHistoryViewHolderFactory
import com.hyphenate.easeui.feature.chat.config.ChatUIKitMessageItemConfig
import com.hyphenate.easeui.feature.chat.interfaces.OnMessageListItemClickListener
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitMessageViewType
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitRowViewHolder
import com.hyphenate.easeui.widget.chatrow.ChatUIKitRowText

/**
 * The chat list's adapter: one row per message, sent ones on the right. Image, video, file and combined
 * messages get their own rows (those of the chat history), the others show as text; the app may
 * subclass it to add view types and rows.
 */
open class ChatUIKitMessagesAdapter : ChatUIKitBaseRecyclerViewAdapter<EMMessage>() {
    /** Told of taps on the rows. */
    var listener: OnMessageListItemClickListener? = null

    /** How the rows look. */
    var itemConfig: ChatUIKitMessageItemConfig? = null

    override fun getItemNotEmptyViewType(position: Int): Int {
        val message = getItem(position)
        return when (message?.type) {
            EMMessage.Type.IMAGE, EMMessage.Type.VIDEO, EMMessage.Type.FILE, EMMessage.Type.COMBINE ->
                ChatUIKitHistoryViewHolderFactory.getViewType(message)
            else -> if (message?.direct() == EMMessage.Direct.SEND) VIEW_TYPE_MESSAGE_TXT_ME else VIEW_TYPE_MESSAGE_TXT_OTHER
        }
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): ChatUIKitBaseRecyclerViewAdapter.ViewHolder<EMMessage> =
        if (viewType == VIEW_TYPE_MESSAGE_TXT_ME || viewType == VIEW_TYPE_MESSAGE_TXT_OTHER) {
            ChatUIKitRowViewHolder(ChatUIKitRowText(parent.context, viewType == VIEW_TYPE_MESSAGE_TXT_ME))
        } else {
            ChatUIKitHistoryViewHolderFactory.createViewHolder(parent, ChatUIKitMessageViewType.from(viewType))
        }

    override fun onBindViewHolder(holder: ChatUIKitBaseRecyclerViewAdapter.ViewHolder<EMMessage>, position: Int) {
        (holder as? ChatUIKitRowViewHolder)?.listener = listener
        super.onBindViewHolder(holder, position)
    }

    companion object {
        const val VIEW_TYPE_MESSAGE_TXT_ME = 0
        const val VIEW_TYPE_MESSAGE_TXT_OTHER = 1
    }
}
