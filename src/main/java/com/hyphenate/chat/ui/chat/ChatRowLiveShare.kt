/*
 * Renders a live-share message as a chat row. It inflates the sent or received layout, then fills
 * the title, time range, cover image and anchor name from the message's parameter map. Each view
 * is looked up lazily and may be null, so every write to a view is null-safe.
 */
package com.hyphenate.chat.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.R
import com.hyphenate.chat.ui.live.LiveShareHelper
import com.hyphenate.chat.utils.formatLiveShortTimeRange
import com.hyphenate.chat.utils.resolveLiveImageUrl
import com.hyphenate.easeui.widget.chatrow.ChatUIKitRow

class ChatRowLiveShare @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    isSender: Boolean
) : ChatUIKitRow(context, attrs, defStyleAttr, isSender) {

    /**
     * Resolved on first access. The value is null when the inflated layout lacks the id, which the
     * setters below tolerate.
     */
    private val ivCover by lazy { findViewById<ImageView?>(R.id.iv_live_cover) }
    private val tvTitle by lazy { findViewById<TextView?>(R.id.tv_live_title) }
    private val tvTime by lazy { findViewById<TextView?>(R.id.tv_live_time) }
    private val tvAnchor by lazy { findViewById<TextView?>(R.id.tv_live_anchor) }

    override fun onInflateView() {
        inflater.inflate(
            if (!isSender) R.layout.row_received_live_share else R.layout.row_sent_live_share,
            this
        )
    }

    override fun onSetUpView() {
        val msg = message ?: return
        val body = msg.body as? EMCustomMessageBody ?: return
        // Only custom bodies with event xt_live_share are drawn. Any other message returns early
        // and leaves the views untouched.
        if (body.event() != "xt_live_share") return
        val map: Map<String, String> = LiveShareHelper.paramsFromMessage(msg)
        val name = map["name"] ?: ""
        val cover = map["cover"] ?: ""
        // A missing or non-numeric time becomes 0 before it reaches formatLiveShortTimeRange.
        val startTime = map["start_time"]?.toLongOrNull() ?: 0L
        val endTime = map["end_time"]?.toLongOrNull() ?: 0L
        val anchor = map["anchor_name"] ?: ""
        tvTitle?.text = name
        tvTime?.text = formatLiveShortTimeRange(startTime, endTime)
        val coverView = ivCover
        if (coverView != null) {
            // The cover value is turned into a loadable address by resolveLiveImageUrl. The
            // request then goes to Coil's shared loader with a crossfade.
            val url = resolveLiveImageUrl(cover)
            val loader = Coil.imageLoader(coverView.context)
            val request = ImageRequest.Builder(coverView.context)
                .data(url)
                .target(coverView)
                .apply {
                    crossfade(true)
                }
                .build()
            loader.enqueue(request)
        }
        // A blank anchor uses GONE, so the line takes no space in the row.
        if (anchor.isNotBlank()) {
            tvAnchor?.visibility = View.VISIBLE
            tvAnchor?.text = anchor
        } else {
            tvAnchor?.visibility = View.GONE
        }
    }
}
