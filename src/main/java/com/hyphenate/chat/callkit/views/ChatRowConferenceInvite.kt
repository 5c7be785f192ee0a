package com.hyphenate.chat.callkit.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.hyphenate.callkit.extension.getUserInfo
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.R
import com.hyphenate.easeui.widget.chatrow.ChatUIKitRow

/**
 * The row of a group call invitation: the invitation's text under the inviter's name (the nickname the
 * invitation carries, when it carries one).
 */
class ChatRowConferenceInvite @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    isSender: Boolean
) : ChatUIKitRow(context, attrs, defStyleAttr, isSender) {

    override fun onInflateView() {
        inflater.inflate(
            if (!isSender) R.layout.row_received_conference_invite else R.layout.row_sent_conference_invite,
            this
        )
    }

    override fun onSetUpView() {
        val msg = message ?: return
        findViewById<TextView>(R.id.tv_chatcontent).text = (msg.body as? EMTextMessageBody)?.message.orEmpty()
        msg.getUserInfo().nickname?.takeIf { it.isNotEmpty() }?.let {
            findViewById<TextView>(R.id.tv_userid).text = it
        }
    }
}
