/*
 * Builds, sends and reads custom chat messages with the event "xt_live_share", which carry a live
 * room's details as string parameters. sendToRecipients filters the recipient list, sends one
 * message to the first sendable contact and, when that succeeds, hands it to
 * BroadcastSendCoordinator so the others get it too. Every result goes through notifyComplete,
 * which posts it to the main looper. paramsFromMessage reads the parameters back from a received
 * message.
 */
package com.hyphenate.chat.ui.live

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.common.ImContactSendFilter
import com.hyphenate.chat.ui.chat.BroadcastSendCoordinator

object LiveShareHelper {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Every value is a string, and linkedMapOf keeps the order of insertion. payload.id goes into
     * both room_id and id. A null periodId becomes "0", and a negative suid such as -5 is clamped
     * to "0".
     */
    fun buildShareMessage(payload: LiveSharePayload, to: String): EMMessage {
        val cid = Helper.getInstance().dataModel.appCorpId
        val params = linkedMapOf(
            "room_id" to payload.id.toString(),
            "id" to payload.id.toString(),
            "source_type" to "course",
            "name" to payload.name,
            "cover" to payload.cover,
            "start_time" to payload.startTime.toString(),
            "end_time" to payload.endTime.toString(),
            "anchor_name" to payload.anchorName,
            "source" to payload.source.toString(),
            "webinar_type" to "0",
            "status" to payload.status.toString(),
            "course_type" to payload.courseType.toString(),
            "period_id" to (payload.periodId?.toString() ?: "0"),
            "suid" to payload.suid.coerceAtLeast(0).toString(),
            "rt" to "1",
            "rid" to "0",
            "srid" to "0",
            "scid" to "0",
            "cid" to cid.toString(),
        )
        // A one-to-one chat message addressed to the single recipient given.
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        message.to = to
        message.chatType = EMMessage.ChatType.Chat
        message.body = EMCustomMessageBody("xt_live_share").apply {
            setParams(params)
        }
        return message
    }

    fun sendToRecipients(
        context: Context,
        payload: LiveSharePayload,
        recipients: List<String>,
        onComplete: (Boolean, String?) -> Unit,
    ) {
        // If the filter removes every recipient, nothing is sent and the caller gets a failure
        // with a localized reason.
        val sendable = ImContactSendFilter.filterSendable(recipients)
        if (sendable.isEmpty()) {
            notifyComplete(onComplete, false, context.getString(R.string.live_share_no_sendable_contacts))
            return
        }
        // Only one message is built and sent. It is addressed to the first sendable contact.
        val firstTarget = sendable.first()
        val message = buildShareMessage(payload, firstTarget)
        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                // The first recipient got the original; the others receive copies of it.
                if (sendable.size > 1) {
                    // The coordinator receives the sent message together with the whole sendable
                    // list, first recipient included.
                    BroadcastSendCoordinator.forkBroadcastCopies(message, sendable)
                }
                // Success is reported once forkBroadcastCopies returns, based on the first
                // recipient's send.
                notifyComplete(onComplete, true, null)
            }

            override fun onError(code: Int, error: String?) {
                // If the first send fails, no copies are forked, and the SDK's error text is
                // passed on, which may be null.
                notifyComplete(onComplete, false, error)
            }

            override fun onProgress(progress: Int, status: String?) = Unit
        })
        // The status callback is attached before sending so that no result of this send is missed.
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    fun paramsFromMessage(message: EMMessage): Map<String, String> {
        // Returns an empty map when the body is not custom, when its event differs, or when it has
        // no params.
        val body = message.body as? EMCustomMessageBody ?: return emptyMap()
        if (body.event() != "xt_live_share") {
            return emptyMap()
        }
        return body.params ?: emptyMap()
    }

    /**
     * Posting means onComplete always runs later on the main thread, even when called from it, as
     * in the early return for no sendable contacts.
     */
    private fun notifyComplete(onComplete: (Boolean, String?) -> Unit, ok: Boolean, error: String?) {
        mainHandler.post { onComplete(ok, error) }
    }
}
