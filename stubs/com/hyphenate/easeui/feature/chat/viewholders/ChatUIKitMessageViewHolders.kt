// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.viewholders

import android.content.Intent
import android.view.View
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMVideoMessageBody
import com.hyphenate.easeui.feature.chat.activities.ChatUIKitHistoryActivity
import com.hyphenate.easeui.feature.chat.activities.ChatUIKitShowBigImageActivity
import com.hyphenate.easeui.feature.chat.activities.ChatUIKitShowLocalVideoActivity
import java.io.File

/** The holder of an image message's row: a tap opens the big image. */
class ChatUIKitImageViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView) {
    override fun onBubbleClick(message: EMMessage?) {
        super.onBubbleClick(message)
        val id = message?.msgId ?: return
        startRouted(Intent(itemView.context, ChatUIKitShowBigImageActivity::class.java)
            .putExtra(ChatUIKitShowBigImageActivity.EXTRA_MESSAGE_ID, id))
    }
}

/** The holder of a video message's row: a tap plays the video (the local file, else the server copy). */
class ChatUIKitVideoViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView) {
    override fun onBubbleClick(message: EMMessage?) {
        super.onBubbleClick(message)
        val body = message?.body as? EMVideoMessageBody ?: return
        val path = body.localUrl?.takeIf { File(it).isFile } ?: body.remoteUrl
        startRouted(Intent(itemView.context, ChatUIKitShowLocalVideoActivity::class.java)
            .putExtra(ChatUIKitShowLocalVideoActivity.EXTRA_PATH, path))
    }
}

/** The holder of a file message's row. */
class ChatUIKitFileViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView)

/** The holder of a combined message's row: a tap opens the history of the messages it holds. */
class ChatUIKitCombineViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView) {
    override fun onBubbleClick(message: EMMessage?) {
        super.onBubbleClick(message)
        val id = message?.msgId ?: return
        startRouted(Intent(itemView.context, ChatUIKitHistoryActivity::class.java)
            .putExtra(ChatUIKitHistoryActivity.EXTRA_MESSAGE_ID, id))
    }
}

/** The holder of a user card's row. */
class ChatUIKitUserCardViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView)

/** The holder of the other rows (text, voice, location, unknown). */
class ChatUIKitTextViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView)
