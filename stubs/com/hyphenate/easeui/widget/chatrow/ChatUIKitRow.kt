// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.widget.chatrow

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.hyphenate.chat.EMMessage
import java.util.Date

/**
 * One message row of the kit's chat list. A subclass inflates its layout in [onInflateView] (the
 * kit's row ids: timestamp, tv_userid, bubble) and shows its message in [onSetUpView]; a tap on the
 * bubble goes to [onBubbleClickListener].
 */
abstract class ChatUIKitRow(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val isSender: Boolean,
) : FrameLayout(context, attrs, defStyleAttr) {
    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /** The message shown, set by [setUpView]. */
    var message: EMMessage? = null
        private set

    /** The message's bubble (the view with id bubble), if the layout has one. */
    val bubbleLayout: View?

    var onBubbleClickListener: ((EMMessage?) -> Unit)? = null

    init {
        onInflateView()
        bubbleLayout = findViewById(cn.xingto.shenmangtalk.R.id.bubble)
        bubbleLayout?.setOnClickListener { onBubbleClickListener?.invoke(message) }
    }

    /** Shows [message]: its time and sender, then what [onSetUpView] shows. */
    fun setUpView(message: EMMessage?, position: Int) {
        this.message = message
        findViewById<TextView?>(cn.xingto.shenmangtalk.R.id.timestamp)?.text =
            message?.let { DateFormat.format("MM-dd HH:mm", Date(it.msgTime)) }
        findViewById<TextView?>(cn.xingto.shenmangtalk.R.id.tv_userid)?.text = message?.from
        onSetUpView()
    }

    protected abstract fun onInflateView()

    protected abstract fun onSetUpView()
}
