// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.chathistory.viewholder

import android.view.ViewGroup
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.base.ChatUIKitBaseRecyclerViewAdapter
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryCombine
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryFile
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryImage
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryLocation
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryText
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryUnknown
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryUserCard
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryVideo
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryVoice
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitCombineViewHolder
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitFileViewHolder
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitImageViewHolder
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitMessageViewType
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitMessageViewType.*
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitTextViewHolder
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitUserCardViewHolder
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitVideoViewHolder

/** The rows of a chat history: a message's row type (by kind and side) and the holder of each type. */
object ChatUIKitHistoryViewHolderFactory {
    /** The custom event of a user card (params uid, nickname, avatar). */
    const val USER_CARD_EVENT = "userCard"

    /** The row type of [message]; a null message is an unknown one. */
    fun getViewType(message: EMMessage?): Int {
        val me = message?.direct() == EMMessage.Direct.SEND
        val (mine, other) = when (message?.type) {
            EMMessage.Type.TXT -> VIEW_TYPE_MESSAGE_TXT_ME to VIEW_TYPE_MESSAGE_TXT_OTHER
            EMMessage.Type.IMAGE -> VIEW_TYPE_MESSAGE_IMAGE_ME to VIEW_TYPE_MESSAGE_IMAGE_OTHER
            EMMessage.Type.VIDEO -> VIEW_TYPE_MESSAGE_VIDEO_ME to VIEW_TYPE_MESSAGE_VIDEO_OTHER
            EMMessage.Type.VOICE -> VIEW_TYPE_MESSAGE_VOICE_ME to VIEW_TYPE_MESSAGE_VOICE_OTHER
            EMMessage.Type.FILE -> VIEW_TYPE_MESSAGE_FILE_ME to VIEW_TYPE_MESSAGE_FILE_OTHER
            EMMessage.Type.LOCATION -> VIEW_TYPE_MESSAGE_LOCATION_ME to VIEW_TYPE_MESSAGE_LOCATION_OTHER
            EMMessage.Type.COMBINE -> VIEW_TYPE_MESSAGE_COMBINE_ME to VIEW_TYPE_MESSAGE_COMBINE_OTHER
            EMMessage.Type.CUSTOM -> if ((message.body as? EMCustomMessageBody)?.event() == USER_CARD_EVENT) {
                VIEW_TYPE_MESSAGE_USER_CARD_ME to VIEW_TYPE_MESSAGE_USER_CARD_OTHER
            } else {
                VIEW_TYPE_MESSAGE_UNKNOWN_ME to VIEW_TYPE_MESSAGE_UNKNOWN_OTHER
            }
            else -> VIEW_TYPE_MESSAGE_UNKNOWN_ME to VIEW_TYPE_MESSAGE_UNKNOWN_OTHER
        }
        return (if (me) mine else other).value
    }

    /** A holder of a new row of [viewType]. */
    fun createViewHolder(parent: ViewGroup, viewType: ChatUIKitMessageViewType): ChatUIKitBaseRecyclerViewAdapter.ViewHolder<EMMessage> {
        val context = parent.context
        val me = viewType.name.endsWith("_ME")
        return when (viewType) {
            VIEW_TYPE_MESSAGE_IMAGE_ME, VIEW_TYPE_MESSAGE_IMAGE_OTHER -> ChatUIKitImageViewHolder(ChatUIKitRowHistoryImage(context, isSender = me))
            VIEW_TYPE_MESSAGE_VIDEO_ME, VIEW_TYPE_MESSAGE_VIDEO_OTHER -> ChatUIKitVideoViewHolder(ChatUIKitRowHistoryVideo(context, isSender = me))
            VIEW_TYPE_MESSAGE_FILE_ME, VIEW_TYPE_MESSAGE_FILE_OTHER -> ChatUIKitFileViewHolder(ChatUIKitRowHistoryFile(context, isSender = me))
            VIEW_TYPE_MESSAGE_USER_CARD_ME, VIEW_TYPE_MESSAGE_USER_CARD_OTHER -> ChatUIKitUserCardViewHolder(ChatUIKitRowHistoryUserCard(context, isSender = me))
            VIEW_TYPE_MESSAGE_TXT_ME, VIEW_TYPE_MESSAGE_TXT_OTHER -> ChatUIKitTextViewHolder(ChatUIKitRowHistoryText(context, isSender = me))
            VIEW_TYPE_MESSAGE_VOICE_ME, VIEW_TYPE_MESSAGE_VOICE_OTHER -> ChatUIKitTextViewHolder(ChatUIKitRowHistoryVoice(context, isSender = me))
            VIEW_TYPE_MESSAGE_LOCATION_ME, VIEW_TYPE_MESSAGE_LOCATION_OTHER -> ChatUIKitTextViewHolder(ChatUIKitRowHistoryLocation(context, isSender = me))
            VIEW_TYPE_MESSAGE_COMBINE_ME, VIEW_TYPE_MESSAGE_COMBINE_OTHER -> ChatUIKitCombineViewHolder(ChatUIKitRowHistoryCombine(context, isSender = me))
            VIEW_TYPE_MESSAGE_UNKNOWN_ME, VIEW_TYPE_MESSAGE_UNKNOWN_OTHER -> ChatUIKitTextViewHolder(ChatUIKitRowHistoryUnknown(context, isSender = me))
        }
    }
}
