// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.widget.chatrow.ChatUIKitRow

/** The holder of a ChatUIKitRow in the chat list: [setData] shows a message, a bubble tap calls [onBubbleClick]. */
open class ChatUIKitRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val row = itemView as? ChatUIKitRow

    init {
        row?.onBubbleClickListener = { onBubbleClick(it) }
    }

    open fun setData(item: EMMessage?, position: Int) {
        row?.setUpView(item, position)
    }

    /** A tap on the message's bubble. */
    open fun onBubbleClick(message: EMMessage?) {}
}
