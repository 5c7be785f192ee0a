/*
 * Plain data holder for a live room: start and end times, integer status codes, anchor info and
 * webinar fields; only periodId and liveMode may be null.
 */
package com.hyphenate.chat.bean

data class LiveRoomDetail(
    val id: Long,
    val name: String,
    val startTime: Long,
    val endTime: Long,
    val status: Int,
    val source: Int,
    val cover: String,
    val courseType: Int,
    val periodId: Long?,
    val anchorName: String,
    val anchorAvatar: String,
    val webinarRoomId: String,
    val webinarType: Int,
    val liveMode: Int?,
    val isPlayback: Int,
    val webinarPlaybackUrl: String
)
