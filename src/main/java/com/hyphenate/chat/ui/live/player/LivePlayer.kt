/*
 * Contract for players that claim a vendor and open a watch session.
 */
package com.hyphenate.chat.ui.live.player

import android.content.Context

interface LivePlayer {
    fun supports(vendor: LiveVendor): Boolean
    fun open(context: Context, session: LiveWatchSession)
}
