// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.widget.chatrow

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.xingto.shenmangtalk.R
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.provider.getSyncUser

/**
 * One message of the chat list. A subclass inflates its views into this row ([onInflateView], at
 * construction) and fills them from [message] ([onSetUpView]). The row fills the views it shares with
 * every row, when the layout has them: the time (timestamp), the sender's name (tv_userid: the
 * provider's name, else the user id), and the sending state (progress_bar while sending, msg_status
 * when it failed).
 */
abstract class ChatUIKitRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    /** Whether the current user sent the message (the row's right-hand side). */
    val isSender: Boolean,
) : LinearLayout(context, attrs, defStyleAttr) {
    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /** The message shown. */
    var message: EMMessage? = null
        private set

    /** The message's position in the list. */
    var position: Int = -1
        private set

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        onInflateView()
    }

    /** Inflates this row's views into it. */
    abstract fun onInflateView()

    /** Fills this row's own views from [message]. */
    open fun onSetUpView() {}

    /** The view the user taps or long-presses: bubble, else the whole row. */
    val bubbleView: View
        get() = findViewById(R.id.bubble) ?: this

    /** The sender's avatar, if the layout has one. */
    val avatarView: View?
        get() = findViewById(R.id.iv_userhead)

    /** Shows [message] at [position]. */
    fun setUpView(message: EMMessage?, position: Int) {
        this.message = message
        this.position = position
        if (message != null) {
            findViewById<TextView>(R.id.timestamp)?.text =
                DateFormat.format("yyyy-MM-dd HH:mm", message.msgTime)
            findViewById<TextView>(R.id.tv_userid)?.text =
                ChatUIKitClient.getUserProvider()?.getSyncUser(message.from)?.getRemarkOrName() ?: message.from
            findViewById<View>(R.id.progress_bar)?.visibility =
                if (message.status() == EMMessage.Status.INPROGRESS) VISIBLE else GONE
            findViewById<View>(R.id.msg_status)?.visibility =
                if (message.status() == EMMessage.Status.FAIL) VISIBLE else GONE
        }
        onSetUpView()
    }
}
