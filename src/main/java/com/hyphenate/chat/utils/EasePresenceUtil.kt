/*
 * Maps a presence object to display text and to an icon resource id, and both methods apply the
 * same rule. The user counts as online when any statusList value equals 1, and the ext string then
 * picks the state. An empty ext or "Online", "Busy", "Do Not Disturb" and "Away" map to fixed
 * entries; any other text means a custom state. A null presence, or no value equal to 1, yields
 * offline. Change both methods together so text and icon agree.
 */
package com.hyphenate.chat.utils

import android.content.Context
import android.text.TextUtils
import com.hyphenate.chat.EMPresence
import com.hyphenate.chat.bean.PresenceData

object EasePresenceUtil {

    fun getPresenceString(context: Context, presence: EMPresence?): String {
        if (presence != null) {
            val statusList = presence.statusList
            // Keys are ignored; the loop returns on the first value equal to 1, so entries after
            // it are never checked.
            for ((_, value) in statusList.entries) {
                if (value == 1) {
                    val customStatus = presence.ext
                    // Matching is exact and case-sensitive, so "busy" falls through to the custom
                    // branch.
                    if (TextUtils.isEmpty(customStatus) || TextUtils.equals(customStatus, "Online")) {
                        return context.getString(PresenceData.ONLINE.presence)
                    } else if (TextUtils.equals(customStatus, "Busy")) {
                        return context.getString(PresenceData.BUSY.presence)
                    } else if (TextUtils.equals(customStatus, "Do Not Disturb")) {
                        return context.getString(PresenceData.DO_NOT_DISTURB.presence)
                    } else if (TextUtils.equals(customStatus, "Away")) {
                        return context.getString(PresenceData.AWAY.presence)
                    } else {
                        // The raw ext is shown as typed, with no string resource, for example "In
                        // a meeting".
                        return customStatus
                    }
                }
            }
        }
        return context.getString(PresenceData.OFFLINE.presence)
    }
    /**
     * Unknown ext values get the CUSTOM icon here, while getPresenceString shows their text.
     */
    fun getPresenceIcon(context: Context, presence: EMPresence?): Int {
        if (presence != null) {
            val statusList = presence.statusList
            for ((_, value) in statusList.entries) {
                if (value == 1) {
                    val customStatus = presence.ext
                    if (TextUtils.isEmpty(customStatus) || TextUtils.equals(customStatus, "Online")) {
                        return PresenceData.ONLINE.presenceIcon
                    } else if (TextUtils.equals(customStatus, "Busy")) {
                        return PresenceData.BUSY.presenceIcon
                    } else if (TextUtils.equals(customStatus, "Do Not Disturb")) {
                        return PresenceData.DO_NOT_DISTURB.presenceIcon
                    } else if (TextUtils.equals(customStatus, "Away")) {
                        return PresenceData.AWAY.presenceIcon
                    } else {
                        return PresenceData.CUSTOM.presenceIcon
                    }
                }
            }
        }
        return PresenceData.OFFLINE.presenceIcon
    }
}
