/*
 * Supplies the chat message list with extra row types for call, conference-invite and live-share
 * messages, and adjusts the send-status views on every bound row. getItemNotEmptyViewType reads
 * each message's custom-body event and its "msgType" and "type" attributes to pick a view type.
 * getViewHolder turns that type into a matching row view and holder, and falls back to the parent
 * for any other type. After the parent binds a row, onBindViewHolder hides or rewrites its status
 * labels according to the admin flag in Helper's data model. getItemId derives row ids from a
 * stored attribute or a composite fallback key.
 */
package com.hyphenate.chat.ui.chat

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.hyphenate.callkit.bean.CallType
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.callkit.viewholder.ChatConferenceInviteViewHolder
import com.hyphenate.chat.callkit.viewholder.ChatVoiceCallViewHolder
import com.hyphenate.chat.callkit.views.ChatRowConferenceInvite
import com.hyphenate.chat.callkit.views.ChatRowVoiceCall
import com.hyphenate.easeui.base.ChatUIKitBaseRecyclerViewAdapter
import com.hyphenate.easeui.feature.chat.adapter.ChatUIKitMessagesAdapter

/**
 * Custom messages adapter.
 *
 * This class extends the [ChatUIKitMessagesAdapter] class and provides custom message adaptation logic.
 */
class CustomMessagesAdapter: ChatUIKitMessagesAdapter() {
    override fun onBindViewHolder(
        holder: ChatUIKitBaseRecyclerViewAdapter.ViewHolder<EMMessage>,
        position: Int
    ) {
        // The parent binds first, so the status changes below override whatever visibility and
        // text it set.
        super.onBindViewHolder(holder, position)
        adjustSendMessageStatus(holder.itemView, getItem(position))
    }

    override fun getItemId(position: Int): Long {
        // Items with no message at this position keep the parent's id.
        val message = getItem(position) ?: return super.getItemId(position)
        // 优先使用消息稳定键。
        val stableId = runCatching { message.getStringAttribute(ATTR_UIKIT_STABLE_ID) }.getOrNull() ?: ""
        if (stableId.isNotBlank()) {
            return stableId.hashCode().toLong()
        }
        // 没有 attribute 时，使用“发送方+接收方+方向+类型+本地时间”构造兜底键。
        return buildStableFallbackKey(message).hashCode().toLong()
    }

    private fun adjustSendMessageStatus(root: View, message: EMMessage?) {
        // Non-admin accounts get the status, read and delivered views hidden on every row, before
        // the message is even checked.
        if (!Helper.getInstance().getDataModel().isAdminAccount) {
            hideSendMessageStatus(root)
            return
        }
        if (message == null) {
            return
        }
        // Admins keep the parent's status views on received messages and on single or room chats;
        // only their own sent group messages are changed below.
        if (message.direct() != EMMessage.Direct.SEND || message.chatType != EMMessage.ChatType.GroupChat) {
            return
        }

        val deliveredView = root.findViewById<TextView>(R.id.tv_delivered)
        deliveredView?.visibility = View.GONE

        if (message.status() == EMMessage.Status.SUCCESS) {
            val readView = root.findViewById<TextView>(R.id.tv_ack)
            if (readView != null) {
                val readCount = resolveGroupReadCount(message)
                // When no count can be read, the read label keeps the text and visibility the
                // parent gave it.
                if (readCount != null) {
                    readView.text = root.context.getString(R.string.msg_status_group_read, readCount)
                    readView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Looks up the group read count by reflection, trying each zero-argument method name in the
     * order listed and returning the first numeric result. For example, if only "readAckCount"
     * exists and returns 7L, the first two names are skipped and 7 is returned. Long and other
     * Number values are narrowed with toInt. A missing method, a thrown exception, a null result
     * or a non-numeric result moves on to the next name, and null is returned when every name
     * fails.
     */
    private fun resolveGroupReadCount(msg: EMMessage): Int? {
        val candidateMethods = listOf(
            "getGroupMessageReadCount",
            "groupMessageReadCount",
            "getReadAckCount",
            "readAckCount",
            "getGroupAckCount",
            "groupAckCount"
        )
        for (methodName in candidateMethods) {
            val method = runCatching { msg.javaClass.getMethod(methodName) }.getOrNull()
                ?: msg.javaClass.methods.firstOrNull { it.name == methodName && it.parameterCount == 0 }
            if (method == null) continue
            val value = runCatching { method.invoke(msg) }.getOrNull() ?: continue
            when (value) {
                is Int -> return value
                is Long -> return value.toInt()
                is Number -> return value.toInt()
            }
        }
        return null
    }

    /**
     * Views missing from a row's layout are skipped through the safe calls.
     */
    private fun hideSendMessageStatus(root: View) {
        root.findViewById<View>(R.id.msg_status)?.visibility = View.GONE
        root.findViewById<View>(R.id.tv_ack)?.visibility = View.GONE
        root.findViewById<View>(R.id.tv_delivered)?.visibility = View.GONE
    }

    private fun buildStableFallbackKey(message: EMMessage): String {
        val from = message.from ?: ""
        val to = message.to ?: ""
        val direct = message.direct().name
        val type = message.type.name
        val localTime = message.localTime()
        return "$from|$to|$direct|$type|$localTime"
    }

    companion object {
        /**
         * Attribute key that getItemId reads first to build a row id.
         */
        const val ATTR_UIKIT_STABLE_ID = "xt_uikit_stable_local_id"
        /**
         * The six view-type values must stay distinct from one another, because getViewHolder
         * dispatches on them one by one.
         */
        const val VIEW_TYPE_MESSAGE_CALL_SEND = 1000
        const val VIEW_TYPE_MESSAGE_CALL_RECEIVE = 1001
        const val VIEW_TYPE_MESSAGE_INVITE_SEND = 1002
        const val VIEW_TYPE_MESSAGE_INVITE_RECEIVE = 1003
        const val VIEW_TYPE_LIVE_SHARE_SEND = 1004
        const val VIEW_TYPE_LIVE_SHARE_RECEIVE = 1005
    }
    /**
     * Determines the view type of the item at the specified position, is not empty.
     *
     * @param position The position of the item in the adapter.
     * @return The view type of the item.
     */
    override fun getItemNotEmptyViewType(position: Int): Int {
        val message = getItem(position)
        if (message != null) {
            val eventType = (message.body as? EMCustomMessageBody)?.event() ?: ""
            // The live-share event is checked first, so it wins even when the message also carries
            // a "msgType" call attribute.
            if (eventType == "xt_live_share") {
                return if (message.direct() == EMMessage.Direct.SEND) {
                    VIEW_TYPE_LIVE_SHARE_SEND
                } else {
                    VIEW_TYPE_LIVE_SHARE_RECEIVE
                }
            }
            val msgType = message.getStringAttribute("msgType", "")
            // A missing "type" attribute reads as 0 and a missing "msgType" as an empty string.
            val callType = message.getIntAttribute("type", 0)
            // 通过 msgType 属性决定使用哪套 ViewHolder
            if (TextUtils.equals(msgType, "rtcCallWithAgora")) {
                // A call message whose type equals the GROUP_CALL ordinal is drawn as a conference
                // invite. For example, a received message with that type maps to
                // VIEW_TYPE_MESSAGE_INVITE_RECEIVE (1003).
                if (callType == CallType.GROUP_CALL.ordinal) {
                    return if (message.direct() == EMMessage.Direct.SEND) {
                        // 会议邀请消息 角色：发送
                        VIEW_TYPE_MESSAGE_INVITE_SEND
                    } else {
                        // 会议邀请消息 角色：接收
                        VIEW_TYPE_MESSAGE_INVITE_RECEIVE
                    }
                }

                if (message.direct() == EMMessage.Direct.SEND) {
                    // 呼叫消息 角色：呼叫发起方
                    return VIEW_TYPE_MESSAGE_CALL_SEND
                } else {
                    // 呼叫消息，角色：呼叫被叫方
                    return VIEW_TYPE_MESSAGE_CALL_RECEIVE
                }
            }
        }
        // Use the parent class's method for other cases.
        return super.getItemNotEmptyViewType(position)
    }

    /**
     * Gets the view holder for the specified view type.
     *
     * @param parent The parent view group.
     * @param viewType The view type.
     *
     * @return The view holder for the specified view type.
     */
    override fun getViewHolder(parent: ViewGroup, viewType: Int): ChatUIKitBaseRecyclerViewAdapter.ViewHolder<EMMessage> {
        return when(viewType) {
            VIEW_TYPE_MESSAGE_CALL_SEND, VIEW_TYPE_MESSAGE_CALL_RECEIVE -> {
                // The last argument tells the row whether it is drawn on the sending side.
                val view = ChatRowVoiceCall(parent.context,null,0,viewType == VIEW_TYPE_MESSAGE_CALL_SEND)
                ChatVoiceCallViewHolder(view)
            }

            VIEW_TYPE_MESSAGE_INVITE_SEND, VIEW_TYPE_MESSAGE_INVITE_RECEIVE -> {
                // 创建会议邀请对应的 ViewHolder
                val view = ChatRowConferenceInvite(parent.context,null,0, viewType == VIEW_TYPE_MESSAGE_INVITE_SEND)
                ChatConferenceInviteViewHolder(view)
            }
            VIEW_TYPE_LIVE_SHARE_SEND, VIEW_TYPE_LIVE_SHARE_RECEIVE -> {
                // As with the other custom rows, the flag is true only for the send-side view
                // type.
                val view = ChatRowLiveShare(parent.context, null, 0, viewType == VIEW_TYPE_LIVE_SHARE_SEND)
                ChatLiveShareViewHolder(view)
            }
            else -> {
                // Use the parent class's method for other view types.
                super.getViewHolder(parent, viewType)
            }
        }
    }

}
