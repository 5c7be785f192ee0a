/*
 * Turns room details into a watch session and hands it to the first player that supports the
 * session's vendor. buildSession maps the room's source code to a vendor and picks a fallback URL:
 * the reservation's watch URL for live rooms, or a normalized playback URL for replays. open falls
 * back to a new WebView player when no listed player claims the vendor.
 */
package com.hyphenate.chat.ui.live.player

import android.content.Context
import com.hyphenate.chat.bean.LiveReservationResult
import com.hyphenate.chat.bean.LiveRoomDetail

object LivePlayerRouter {

    /**
     * List order decides which player wins, so the vendor-specific player is asked before the
     * WebView one.
     */
    private val players: List<LivePlayer> = listOf(
        ZalrerexLivePlayer(),
        WebViewLivePlayer()
    )

    fun open(context: Context, session: LiveWatchSession) {
        players.firstOrNull { it.supports(session.vendor) }?.open(context, session)
            ?: WebViewLivePlayer().open(context, session)
    }

    fun buildSession(
        detail: LiveRoomDetail,
        sourceType: String,
        reservation: LiveReservationResult? = null,
        isPlayback: Boolean = false,
    ): LiveWatchSession {
        val fallbackUrl = if (isPlayback) {
            resolvePlaybackFallbackUrl(detail, reservation)
        } else {
            // With no reservation, a live session gets an empty fallback URL.
            reservation?.resolveWatchUrl().orEmpty()
        }
        return LiveWatchSession(
            roomId = detail.id,
            title = detail.name,
            sourceType = sourceType,
            vendor = LiveVendor.from(detail.source),
            accessToken = reservation?.accessToken.orEmpty(),
            webinarType = detail.webinarType,
            courseType = detail.courseType,
            liveMode = detail.liveMode,
            webinarRoomId = detail.webinarRoomId,
            isPlayback = isPlayback,
            fallbackUrl = fallbackUrl,
            periodId = detail.periodId ?: 0L,
            liveStatus = detail.status
        )
    }

    private fun resolvePlaybackFallbackUrl(
        detail: LiveRoomDetail,
        reservation: LiveReservationResult?,
    ): String {
        // Only liveMode 1 counts as portrait; null or any other value does not.
        val preferPortrait = detail.liveMode == 1
        val reservationPlayback = reservation
            ?.resolvePlaybackUrl(preferPortrait)
            .orEmpty()
            .takeIf { it.isNotEmpty() }
        // takeIf turns an empty reservation URL into null, so the room's own trimmed playback URL
        // is used instead.
        val rawUrl = reservationPlayback
            ?: detail.webinarPlaybackUrl.trim()
        return normalizePlaybackUrl(rawUrl, preferPortrait)
    }

    private fun normalizePlaybackUrl(url: String, preferPortrait: Boolean): String {
        if (url.isEmpty() || !preferPortrait) return url
        // Portrait mode switches the playback path from /playout/ to /play/.
        return url.replace("/playout/", "/play/")
    }
}
