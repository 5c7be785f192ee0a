/*
 * Holds the detail button's label, enabled flag and follow-up flags.
 */
package com.hyphenate.chat.ui.live

data class LiveDetailAction(
    val label: String,
    val enabled: Boolean,
    val shouldCallReservation: Boolean,
    val openPlayback: Boolean = false,
)
