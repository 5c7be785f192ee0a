package com.hyphenate.chat.callkit.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.hyphenate.callkit.bean.CallType
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.R
import com.hyphenate.easeui.widget.chatrow.ChatUIKitRow

/**
 * The row of a one-to-one call record: the record's text beside a voice or a video icon, from the
 * message's "type" attribute (a CallType code).
 */
class ChatRowVoiceCall @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    isSender: Boolean
) : ChatUIKitRow(context, attrs, defStyleAttr, isSender) {

    override fun onInflateView() {
        inflater.inflate(
            if (!isSender) R.layout.row_received_voice_call else R.layout.row_sent_voice_call,
            this
        )
    }

    override fun onSetUpView() {
        val msg = message ?: return
        findViewById<TextView>(R.id.tv_chatcontent).text = (msg.body as? EMTextMessageBody)?.message.orEmpty()
        val type = CallType.getfrom(msg.getIntAttribute("type", CallType.SINGLE_VOICE_CALL.code))
        findViewById<ImageView>(R.id.iv_call_icon).setImageResource(
            if (type == CallType.SINGLE_VOICE_CALL) R.drawable.d_chat_voice_call else R.drawable.d_chat_video_call_self
        )
    }
}
