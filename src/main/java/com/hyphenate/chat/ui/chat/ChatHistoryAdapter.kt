/*
 * Chooses row views for the chat-history list. Custom messages whose event is xt_live_share get
 * two view types of their own and a ChatRowLiveShare row. Image, video, file and user-card
 * messages get history-style rows, and every other type goes to the library's history view-holder
 * factory. getItemNotEmptyViewType assigns a type to each position and getViewHolder builds the
 * holder for that type, so both methods must agree on the codes 1004 and 1005.
 */
package com.hyphenate.chat.ui.chat

import android.view.ViewGroup
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.base.ChatUIKitBaseRecyclerViewAdapter
import com.hyphenate.easeui.feature.chat.adapter.ChatUIKitMessagesAdapter
import com.hyphenate.easeui.feature.chat.chathistory.viewholder.ChatUIKitHistoryViewHolderFactory
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryFile
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryImage
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryUserCard
import com.hyphenate.easeui.feature.chat.chathistory.widget.ChatUIKitRowHistoryVideo
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitFileViewHolder
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitImageViewHolder
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitMessageViewType
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitUserCardViewHolder
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitVideoViewHolder

class ChatHistoryAdapter : ChatUIKitMessagesAdapter() {
    override fun getItemNotEmptyViewType(position: Int): Int {
        // A null data list or a non-custom body makes the event compare as an empty string, so
        // that row falls through to the factory's type.
        val message = mData?.get(position)
        val body = message?.body as? EMCustomMessageBody
        // For example, a received message whose custom event is xt_live_share gets 1005, and
        // getViewHolder then builds a ChatRowLiveShare with its sender flag set to false.
        if ((body?.event() ?: "") == "xt_live_share" && message != null) {
            // 1004: 自己发送的直播分享, 1005: 他人发送的直播分享
            return if (message.direct() == EMMessage.Direct.SEND) {
                1004
            } else {
                1005
            }
        }
        return ChatUIKitHistoryViewHolderFactory.getViewType(mData?.get(position))
    }

    override fun getViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatUIKitBaseRecyclerViewAdapter.ViewHolder<EMMessage> {
        // These codes are checked before ChatUIKitMessageViewType.from, so a library type that
        // used 1004 or 1005 would get the live-share row instead.
        if (viewType == 1004 || viewType == 1005) {
            val view = ChatRowLiveShare(parent.context, null, 0, viewType == 1004)
            return ChatLiveShareViewHolder(view)
        }
        return when (ChatUIKitMessageViewType.from(viewType)) {
            // Each sent and received pair shares one holder class, and the history row's isSender
            // flag is true only for the _ME variant.
            ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_IMAGE_ME,
            ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_IMAGE_OTHER -> ChatUIKitImageViewHolder(
                ChatUIKitRowHistoryImage(
                    parent.context,
                    isSender = ChatUIKitMessageViewType.from(viewType) == ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_IMAGE_ME
                )
            )

            ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_VIDEO_ME,
            ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_VIDEO_OTHER -> ChatUIKitVideoViewHolder(
                ChatUIKitRowHistoryVideo(
                    parent.context,
                    isSender = ChatUIKitMessageViewType.from(viewType) == ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_VIDEO_ME
                )
            )

            ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_FILE_ME,
            ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_FILE_OTHER -> ChatUIKitFileViewHolder(
                ChatUIKitRowHistoryFile(
                    parent.context,
                    isSender = ChatUIKitMessageViewType.from(viewType) == ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_FILE_ME
                )
            )

            ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_USER_CARD_ME,
            ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_USER_CARD_OTHER -> ChatUIKitUserCardViewHolder(
                ChatUIKitRowHistoryUserCard(
                    parent.context,
                    isSender = ChatUIKitMessageViewType.from(viewType) == ChatUIKitMessageViewType.VIEW_TYPE_MESSAGE_USER_CARD_ME
                )
            )

            else -> ChatUIKitHistoryViewHolderFactory.createViewHolder(
                parent,
                ChatUIKitMessageViewType.from(viewType)
            )
        }
    }
}
