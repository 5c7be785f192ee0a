package com.hyphenate.chat.ui.live.player

import android.content.Context
import android.widget.Toast
import com.hyphenate.chat.R
import com.hyphenate.chat.ui.live.LiveWatchActivity

/**
 * Plays any vendor's room as its H5 page (LiveWatchActivity): the session's fallback URL, live or
 * playback. Without a URL there is nothing to open and the user is told so.
 */
class WebViewLivePlayer : LivePlayer {

    override fun supports(vendor: LiveVendor): Boolean = true

    override fun open(context: Context, session: LiveWatchSession) {
        val url = session.fallbackUrl.trim()
        if (url.isEmpty()) {
            Toast.makeText(context.applicationContext, context.getString(R.string.live_open_fail), Toast.LENGTH_SHORT).show()
            return
        }
        LiveWatchActivity.start(
            context,
            url = url,
            title = session.title,
            roomId = session.roomId,
            sourceType = session.sourceType,
            subRelationId = session.periodId,
            isPlayback = session.isPlayback,
        )
    }
}
