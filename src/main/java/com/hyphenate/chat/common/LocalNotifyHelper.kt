/*
 * Builds and removes a locally made one-to-one text message telling the user that a contact was
 * added. createContactNotifyMessage creates a message that is already marked successful, appears
 * to come from the contact and is addressed to the current user, and tags it with the ext key
 * message_contact_notify. removeContactNotifyMessage scans that contact's conversation and deletes
 * messages carrying the same key. The two methods are linked only by that key string, so it must
 * match in both.
 */
package com.hyphenate.chat.common

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.provider.getSyncUser

object LocalNotifyHelper {

    fun createContactNotifyMessage(userId: String?): EMMessage? {
        val context = Helper.getInstance().context
        val res = context.resources
        // When the context has no resources, no message is built and the method returns null.
        res?.let {
            val user = ChatUIKitClient.getUserProvider()?.getSyncUser(userId)
            val message = EMMessage.createReceiveMessage(EMMessage.Type.TXT)
            // The text uses the user's remark or name, then falls back to the raw userId; a null
            // userId is rendered as the text "null".
            message.addBody(
                EMTextMessageBody(
                    res.getString(
                        R.string.contact_added_notify,
                        user?.getRemarkOrName() ?: userId.toString()
                    )
                )
            )
            message.to = ChatUIKitClient.getCurrentUser()?.id
            message.from = userId
            message.msgTime = System.currentTimeMillis()
            message.chatType = EMMessage.ChatType.Chat
            message.setLocalTime(System.currentTimeMillis())
            message.setAttribute("message_contact_notify", true)
            message.setStatus(EMMessage.Status.SUCCESS)
            message.setIsChatThreadMessage(false)
            return message
        }
        return null
    }

    fun removeContactNotifyMessage(userId: String?) {
        val conversation = EMClient.getInstance().chatManager()
            .getConversation(userId, EMConversation.EMConversationType.Chat)
        // A null conversation is skipped and nothing is removed.
        conversation?.let {
            val messageList = conversation.getAllMessages()
            messageList.forEach { message ->
                if (message.ext().containsKey("message_contact_notify")) {
                    conversation.removeMessage(message.msgId)
                }
            }
        }
    }
}
