/*
 * Maps a live room's status and the user's join and reservation flags to the detail page's button.
 * Status 2 and status 1 both give an enabled button that asks for a reservation call; it is
 * labelled enter when the user has joined or reserved, and join-now otherwise. Any other status
 * leads to playback, a disabled joined label, or a disabled status text, in that order of
 * preference.
 */
@file:JvmName("LiveDetailActionKt")

package com.hyphenate.chat.ui.live

import android.content.Context

import com.hyphenate.chat.R
import com.hyphenate.chat.bean.LiveJoinStatus
import com.hyphenate.chat.bean.LiveRoomDetail

/** 根据直播状态与报名/预约状态决定详情页按钮 */
fun resolveLiveDetailAction(
    context: Context,
    detail: LiveRoomDetail?,
    joinStatus: LiveJoinStatus?,
): LiveDetailAction {
    // A null detail counts as status 0, so it skips both live branches.
    val status = detail?.status ?: 0
    // A null joinStatus counts as neither joined nor reserved, so canWatch is false.
    val joined = joinStatus?.isJoin == 1
    val reserved = joinStatus?.isReservation == 1
    val canWatch = joined || reserved
    // The URL is trimmed, so a blank URL counts as empty and playback is not offered.
    val playbackUrl = detail?.webinarPlaybackUrl?.trim().orEmpty()
    // This is used only in the final branch; when liveStatusText gives empty text for the status,
    // the alternate ended string is shown.
    val endedText = liveStatusText(context, status)
        .toString()
        .ifEmpty { context.getString(R.string.live_status_ended_alt) }

    return when {
        status == 2 && canWatch -> LiveDetailAction(
            label = context.getString(R.string.live_action_enter),
            enabled = true,
            shouldCallReservation = true,
        )
        status == 2 -> LiveDetailAction(
            label = context.getString(R.string.live_action_join_now),
            enabled = true,
            shouldCallReservation = true,
        )
        status == 1 && canWatch -> LiveDetailAction(
            label = context.getString(R.string.live_action_enter),
            enabled = true,
            shouldCallReservation = true,
        )
        status == 1 -> LiveDetailAction(
            label = context.getString(R.string.live_action_join_now),
            enabled = true,
            shouldCallReservation = true,
        )
        // Example: status 3, reserved, with a non-blank playback URL, gives an enabled playback
        // button that opens playback and skips the reservation call.
        canWatch && playbackUrl.isNotEmpty() -> LiveDetailAction(
            label = context.getString(R.string.live_action_playback),
            enabled = true,
            shouldCallReservation = false,
            openPlayback = true,
        )
        // The same case with no playback URL gives a disabled joined label.
        canWatch -> LiveDetailAction(
            label = context.getString(R.string.live_action_joined),
            enabled = false,
            shouldCallReservation = false,
        )
        else -> LiveDetailAction(
            label = endedText,
            enabled = false,
            shouldCallReservation = false,
        )
    }
}
