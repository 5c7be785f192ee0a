/*
 * Read-only bundle of everything a player needs to open a live or playback room, built by
 * LivePlayerRouter.buildSession.
 */
package com.hyphenate.chat.ui.live.player

data class LiveWatchSession(
    val roomId: Long,
    val title: String,
    val sourceType: String,
    val vendor: LiveVendor,
    val accessToken: String,
    val webinarType: Int,
    val courseType: Int,
    val liveMode: Int? = null,
    val webinarRoomId: String = "",
    val isPlayback: Boolean,
    val fallbackUrl: String,
    val periodId: Long,
    val liveStatus: Int = 0,
)
