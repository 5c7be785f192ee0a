package com.hyphenate.chat.ui.live

import android.content.Context
import com.hyphenate.chat.R

/** Status label for a live room; empty for an unknown status. */
fun liveStatusText(context: Context, status: Int): String =
    when (status) {
        // Statuses 3 and 5 read from separate string resources, so each needs its own entry here.
        1 -> context.getString(R.string.live_status_pending)
        2 -> context.getString(R.string.live_status_living)
        3 -> context.getString(R.string.live_status_ended)
        4 -> context.getString(R.string.live_status_playback_ready)
        5 -> context.getString(R.string.live_status_ended_alt)
        else -> ""
    }
