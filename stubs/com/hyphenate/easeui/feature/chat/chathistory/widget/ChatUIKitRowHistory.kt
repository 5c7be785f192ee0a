// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.chathistory.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.format.Formatter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.xingto.shenmangtalk.R
import com.hyphenate.chat.EMCombineMessageBody
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMFileMessageBody
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMLocationMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMNormalFileMessageBody
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVideoMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.hyphenate.easeui.widget.chatrow.ChatUIKitRow
import java.io.File

/**
 * A row of a chat history: the sender and time above the message's content (in the bubble), on the
 * right for the current user's messages. A subclass builds the content ([onCreateContent]) and shows
 * a message in it ([onShowContent]).
 */
abstract class ChatUIKitRowHistory(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    isSender: Boolean,
) : ChatUIKitRow(context, attrs, defStyleAttr, isSender) {
    private val bubble: ViewGroup get() = findViewById(R.id.bubble)

    protected fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    protected fun text(sp: Float = 15f): TextView = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, sp) }

    override fun onInflateView() {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = if (isSender) Gravity.END else Gravity.START
            setPadding(dp(16), dp(8), dp(16), dp(8))
        }
        column.addView(LinearLayout(context).apply {
            addView(text(12f).apply { id = R.id.tv_userid })
            addView(text(12f).apply { id = R.id.timestamp; setPadding(dp(8), 0, 0, 0) })
        })
        column.addView(FrameLayout(context).apply {
            id = R.id.bubble
            setPadding(0, dp(4), 0, 0)
            onCreateContent(this)
            getChildAt(0)?.layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        })
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onSetUpView() {
        message?.let { onShowContent(bubble.getChildAt(0), it) }
    }

    /** Adds the content's views to [bubble]. */
    protected abstract fun onCreateContent(bubble: FrameLayout)

    /** Shows [message] in [content], the view [onCreateContent] added. */
    protected abstract fun onShowContent(content: View, message: EMMessage)

    /** The attachment on this device: the local file, else the server copy when it is a file. */
    protected fun EMFileMessageBody.file(): File? {
        val local = localUrl?.let(::File)?.takeIf { it.isFile }
        return local ?: remoteUrl?.let(Uri::parse)?.takeIf { it.scheme == "file" }?.path?.let(::File)?.takeIf { it.isFile }
    }

    /** Shows the picture at [path] in [view], scaled down to about 240 px. */
    protected fun showPicture(view: ImageView, path: String?) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        if (path == null) return view.setImageDrawable(null)
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 240) sample *= 2
        view.setImageBitmap(BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }))
    }
}

class ChatUIKitRowHistoryText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, isSender: Boolean = false,
) : ChatUIKitRowHistory(context, attrs, defStyleAttr, isSender) {
    override fun onCreateContent(bubble: FrameLayout) = bubble.addView(text())

    override fun onShowContent(content: View, message: EMMessage) {
        (content as TextView).text = (message.body as? EMTextMessageBody)?.message
    }
}

class ChatUIKitRowHistoryImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, isSender: Boolean = false,
) : ChatUIKitRowHistory(context, attrs, defStyleAttr, isSender) {
    override fun onCreateContent(bubble: FrameLayout) = bubble.addView(ImageView(context).apply {
        adjustViewBounds = true
        maxWidth = dp(160)
        maxHeight = dp(160)
    })

    override fun onShowContent(content: View, message: EMMessage) =
        showPicture(content as ImageView, (message.body as? EMImageMessageBody)?.file()?.path)
}

/** A video's thumbnail and length (m:ss). */
class ChatUIKitRowHistoryVideo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, isSender: Boolean = false,
) : ChatUIKitRowHistory(context, attrs, defStyleAttr, isSender) {
    override fun onCreateContent(bubble: FrameLayout) = bubble.addView(LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(ImageView(context).apply { adjustViewBounds = true; maxWidth = dp(160); maxHeight = dp(160) })
        addView(text(12f))
    })

    override fun onShowContent(content: View, message: EMMessage) {
        val body = message.body as? EMVideoMessageBody ?: return
        content as LinearLayout
        showPicture(content.getChildAt(0) as ImageView, body.localThumb?.takeIf { File(it).isFile })
        (content.getChildAt(1) as TextView).text = "%d:%02d".format(body.duration / 60, body.duration % 60)
    }
}

/** A file's name and size. */
class ChatUIKitRowHistoryFile @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, isSender: Boolean = false,
) : ChatUIKitRowHistory(context, attrs, defStyleAttr, isSender) {
    override fun onCreateContent(bubble: FrameLayout) = bubble.addView(LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(text())
        addView(text(12f))
    })

    override fun onShowContent(content: View, message: EMMessage) {
        val body = message.body as? EMNormalFileMessageBody ?: return
        content as LinearLayout
        (content.getChildAt(0) as TextView).text = body.fileName
        val file = body.file()
        (content.getChildAt(1) as TextView).apply {
            text = file?.let { Formatter.formatShortFileSize(context, it.length()) }
            visibility = if (file == null) View.GONE else View.VISIBLE
        }
    }
}

/** A user card (custom event userCard): the user's nickname and id. */
class ChatUIKitRowHistoryUserCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, isSender: Boolean = false,
) : ChatUIKitRowHistory(context, attrs, defStyleAttr, isSender) {
    override fun onCreateContent(bubble: FrameLayout) = bubble.addView(LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(text())
        addView(text(12f))
    })

    override fun onShowContent(content: View, message: EMMessage) {
        val params = (message.body as? EMCustomMessageBody)?.params.orEmpty()
        content as LinearLayout
        (content.getChildAt(0) as TextView).text = params["nickname"]?.takeIf { it.isNotEmpty() } ?: params["uid"]
        (content.getChildAt(1) as TextView).text = params["uid"]
    }
}

/** A voice clip's length in seconds. */
class ChatUIKitRowHistoryVoice @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, isSender: Boolean = false,
) : ChatUIKitRowHistory(context, attrs, defStyleAttr, isSender) {
    override fun onCreateContent(bubble: FrameLayout) = bubble.addView(text())

    override fun onShowContent(content: View, message: EMMessage) {
        (content as TextView).text = "${(message.body as? EMVoiceMessageBody)?.length ?: 0}\""
    }
}

class ChatUIKitRowHistoryLocation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, isSender: Boolean = false,
) : ChatUIKitRowHistory(context, attrs, defStyleAttr, isSender) {
    override fun onCreateContent(bubble: FrameLayout) = bubble.addView(text())

    override fun onShowContent(content: View, message: EMMessage) {
        (content as TextView).text = (message.body as? EMLocationMessageBody)?.address
    }
}

/** A combined message inside the history: its title and summary. */
class ChatUIKitRowHistoryCombine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, isSender: Boolean = false,
) : ChatUIKitRowHistory(context, attrs, defStyleAttr, isSender) {
    override fun onCreateContent(bubble: FrameLayout) = bubble.addView(LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(text())
        addView(text(12f))
    })

    override fun onShowContent(content: View, message: EMMessage) {
        val body = message.body as? EMCombineMessageBody ?: return
        content as LinearLayout
        (content.getChildAt(0) as TextView).text = body.title
        (content.getChildAt(1) as TextView).text = body.summary
    }
}

/** A message the kit has no row for (another custom event, a command). */
class ChatUIKitRowHistoryUnknown @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, isSender: Boolean = false,
) : ChatUIKitRowHistory(context, attrs, defStyleAttr, isSender) {
    override fun onCreateContent(bubble: FrameLayout) = bubble.addView(text().apply { setText(R.string.chat_history_unsupported) })

    override fun onShowContent(content: View, message: EMMessage) {}
}
