// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.widget.chatrow

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.xingto.shenmangtalk.R
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.easeui.widget.ChatUIKitImageView

/** The kit's row of a text message (and of any message without a row of its own: its body as text). */
class ChatUIKitRowText(context: Context, isSender: Boolean) : ChatUIKitRow(context, null, 0, isSender) {
    override fun onInflateView() {
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        addView(TextView(context).apply { id = R.id.timestamp; textSize = 11f; gravity = Gravity.CENTER })
        val line = LinearLayout(context).apply { gravity = if (isSender) Gravity.END else Gravity.START }
        val avatar = ChatUIKitImageView(context).apply {
            id = R.id.iv_userhead
            setImageResource(R.drawable.uikit_default_avatar)
        }
        val size = (36 * resources.displayMetrics.density).toInt()
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = if (isSender) Gravity.END else Gravity.START
            addView(TextView(context).apply { id = R.id.tv_userid; textSize = 12f })
            addView(TextView(context).apply { id = R.id.bubble; textSize = 16f; setPadding(pad, pad / 2, pad, pad / 2) })
        }
        val status = ProgressBar(context).apply { id = R.id.progress_bar; visibility = GONE }
        if (isSender) {
            line.addView(TextView(context).apply { id = R.id.msg_status; text = "!"; setTextColor(Color.RED); visibility = GONE })
            line.addView(status, LayoutParams(size / 2, size / 2))
            line.addView(texts)
            line.addView(avatar, LayoutParams(size, size))
        } else {
            line.addView(avatar, LayoutParams(size, size))
            line.addView(texts)
        }
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onSetUpView() {
        val body = message?.body
        findViewById<TextView>(R.id.bubble).text = (body as? EMTextMessageBody)?.message ?: body?.toString().orEmpty()
        // In a one-to-one chat the name adds nothing: only group messages from others show it.
        findViewById<TextView>(R.id.tv_userid).visibility =
            if (!isSender && message?.chatType == EMMessage.ChatType.GroupChat) VISIBLE else GONE
    }
}
