/*
 * Handles taps on a live-share chat card: it reads the card's parameters from the message, chooses
 * a room id, source type and suid, logs them, and opens the live room detail screen.
 */
package com.hyphenate.chat.ui.chat

import android.view.View
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.ui.live.LiveRoomDetailActivity
import com.hyphenate.chat.ui.live.LiveShareHelper
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitRowViewHolder
import com.hyphenate.util.EMLog
import org.json.JSONObject

class ChatLiveShareViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView) {

    override fun onBubbleClick(message: EMMessage?) {
        super.onBubbleClick(message)
        val msg = message ?: return
        val params = LiveShareHelper.paramsFromMessage(msg)
        // room_id is preferred and id is the fallback. For example, room_id "abc" with id "42"
        // gives 42. If neither parses, the tap is only logged.
        val roomId = params["room_id"]?.toLongOrNull() ?: params["id"]?.toLongOrNull()
        if (roomId == null) {
            EMLog.e(TAG, "click live card missing room_id/id msgId=${msg.msgId} params=${JSONObject(params)}")
            return
        }
        // A missing or empty source_type becomes "course".
        val sourceType = params["source_type"]?.takeIf { it.isNotEmpty() } ?: "course"
        // A negative suid is clamped to 0. A non-numeric or absent one stays null and is logged as
        // "-".
        val suid = params["suid"]?.toIntOrNull()?.coerceAtLeast(0)
        EMLog.d(
            TAG,
            "click live card msgId=${msg.msgId} conversationId=${msg.conversationId()} roomId=$roomId sourceType=$sourceType suid=${suid ?: "-"} params=${JSONObject(params)}",
        )
        LiveRoomDetailActivity.start(itemView.context, roomId, sourceType, suid)
    }

    companion object {
        private const val TAG = "LiveShareCard"
    }
}
