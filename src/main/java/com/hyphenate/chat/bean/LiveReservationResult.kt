/*
 * Carries a live reservation's access and URL fields and picks which non-blank URL to open,
 * trimming each candidate and trying them in a fixed order.
 */
package com.hyphenate.chat.bean

data class LiveReservationResult(
    val accessKey: String,
    val accessToken: String,
    val miniprogramUrl: String,
    val liveUrl: String,
    val liveVideoUrl: String,
    val playbackUrl: String,
    val playbackOutUrl: String,
    val joinId: Long
) {
    /**
     * Falls back to the trimmed playbackOutUrl, which may itself be empty, when both earlier URLs
     * are blank.
     */
    fun resolveWatchUrl(): String {
        return liveUrl.trim().takeIf { it.isNotEmpty() }
            ?: liveVideoUrl.trim().takeIf { it.isNotEmpty() }
            ?: playbackOutUrl.trim()
    }

    /**
     * playbackUrl, then miniprogramUrl, win whatever the flag is; preferPortraitPage only orders
     * the remaining candidates, and all blank gives an empty string.
     */
    fun resolvePlaybackUrl(preferPortraitPage: Boolean = true): String {
        val officialPlaybackUrl = playbackUrl.trim().takeIf { it.isNotEmpty() }
        if (!officialPlaybackUrl.isNullOrEmpty()) return officialPlaybackUrl

        val fallbackPagePlayback = miniprogramUrl.trim().takeIf { it.isNotEmpty() }
        if (!fallbackPagePlayback.isNullOrEmpty()) return fallbackPagePlayback

        return if (preferPortraitPage) {
            liveUrl.trim().takeIf { it.isNotEmpty() }
                ?: liveVideoUrl.trim().takeIf { it.isNotEmpty() }
                ?: playbackOutUrl.trim().takeIf { it.isNotEmpty() }?.replace("/playout/", "/play/")
                ?: ""
        } else {
            playbackOutUrl.trim().takeIf { it.isNotEmpty() }
                ?: liveUrl.trim().takeIf { it.isNotEmpty() }
                ?: liveVideoUrl.trim().takeIf { it.isNotEmpty() }
                ?: ""
        }
    }
}
