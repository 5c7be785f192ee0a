// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.widgets

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.feature.chat.adapter.ChatUIKitMessagesAdapter
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType

/** The chat screen's body: the message list ([chatMessageListLayout]) over the input bar ([chatInputMenu]). */
class ChatUIKitLayout(context: Context) : LinearLayout(context) {
    val chatMessageListLayout = ChatUIKitMessageListLayout(context)
    val chatInputMenu = ChatUIKitInputMenu(context)

    private var conversationId: String? = null
    private var chatType = ChatUIKitType.SINGLE_CHAT

    init {
        orientation = VERTICAL
        addView(chatMessageListLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(chatInputMenu, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun init(conversationId: String?, chatType: ChatUIKitType, adapter: ChatUIKitMessagesAdapter) {
        this.conversationId = conversationId
        this.chatType = chatType
        chatMessageListLayout.init(conversationId, chatType, adapter)
    }

    /** Sends [content] to the conversation through the IM SDK and shows the list with it. */
    fun sendTextMessage(content: String) {
        val message = EMMessage.createTxtSendMessage(content, conversationId)
        if (chatType == ChatUIKitType.GROUP_CHAT) message.chatType = EMMessage.ChatType.GroupChat
        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                post { chatMessageListLayout.refreshMessages() }
            }

            override fun onError(code: Int, error: String?) {
                post { chatMessageListLayout.refreshMessages() }
            }
        })
        EMClient.getInstance().chatManager().sendMessage(message)
    }
}

/** The input bar: a text field and a send button, which hands the text to [onSend] and clears the field. */
class ChatUIKitInputMenu(context: Context) : LinearLayout(context) {
    val editText = EditText(context)
    val sendButton = Button(context).apply { text = "发送" }

    /** Told of the text to send (never blank). */
    var onSend: ((String) -> Unit)? = null

    init {
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton)
        sendButton.setOnClickListener {
            val text = editText.text.toString()
            if (text.isNotBlank()) {
                editText.setText("")
                onSend?.invoke(text)
            }
        }
    }
}
