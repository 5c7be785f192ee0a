// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.interfaces

import android.view.View
import com.hyphenate.chat.EMMessage

/** What the chat list tells its screen about taps on its rows. */
interface OnMessageListItemClickListener {
    fun onBubbleClick(message: EMMessage) {}

    /** A long press on a message's bubble; true when handled. */
    fun onBubbleLongClick(v: View, message: EMMessage): Boolean = false

    /** A long press on the avatar of the message's sender. */
    fun onUserAvatarLongClick(userId: String) {}
}
