package com.hyphenate.chat.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.hyphenate.chat.R

/** The presence states a user can show: the label and the icon of each. */
enum class PresenceData(@StringRes val presence: Int, @DrawableRes val presenceIcon: Int) {
    ONLINE(R.string.presence_online_text, R.drawable.presence_online_icon),
    BUSY(R.string.presence_busy_text, R.drawable.presence_busy_icon),
    DO_NOT_DISTURB(R.string.presence_dnd_text, R.drawable.presence_dnd_icon),
    AWAY(R.string.presence_away_text, R.drawable.presence_away_icon),
    OFFLINE(R.string.presence_offline_text, R.drawable.presence_offline_icon),
    CUSTOM(R.string.presence_custom_text, R.drawable.presence_custom_icon),
}
