// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.viewholders

import android.content.Intent
import android.view.View
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.base.ChatUIKitBaseRecyclerViewAdapter
import com.hyphenate.easeui.common.extensions.hasRoute
import com.hyphenate.easeui.feature.chat.interfaces.OnMessageListItemClickListener
import com.hyphenate.easeui.widget.chatrow.ChatUIKitRow

/**
 * Holds one message row ([ChatUIKitRow]): shows the message, and passes a tap on the bubble to
 * [onBubbleClick], a long press on the bubble and on the sender's avatar to the list's [listener].
 */
open class ChatUIKitRowViewHolder(itemView: View) : ChatUIKitBaseRecyclerViewAdapter.ViewHolder<EMMessage>(itemView) {
    /** The chat list's listener; the adapter sets it when it binds the row. */
    var listener: OnMessageListItemClickListener? = null

    override fun setData(item: EMMessage?, position: Int) {
        val row = itemView as? ChatUIKitRow ?: return
        row.setUpView(item, position)
        row.bubbleView.setOnClickListener { onBubbleClick(row.message) }
        row.bubbleView.setOnLongClickListener { v -> row.message?.let { listener?.onBubbleLongClick(v, it) } ?: false }
        row.avatarView?.setOnLongClickListener {
            row.message?.from?.let { listener?.onUserAvatarLongClick(it) }
            true
        }
    }

    /** A tap on the bubble: the list's listener hears of it. */
    open fun onBubbleClick(message: EMMessage?) {
        message?.let { listener?.onBubbleClick(it) }
    }

    /** Starts the kit's screen that [intent] names, through the app's activity route if it gives one. */
    protected fun startRouted(intent: Intent) {
        val routed = ChatUIKitClient.getCustomActivityRoute()?.getActivityRoute(intent.clone() as Intent)
        itemView.context.startActivity(if (routed != null && routed.hasRoute()) routed else intent)
    }
}
