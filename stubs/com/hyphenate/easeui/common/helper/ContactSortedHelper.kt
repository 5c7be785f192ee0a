// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.helper

import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.model.nickname

/** Sorts contact lists the way the kit shows them. */
object ContactSortedHelper {
    /** The users by the name shown (case ignored), then by id. */
    fun sortedList(list: List<ChatUIKitUser>): List<ChatUIKitUser> =
        list.sortedWith(compareBy<ChatUIKitUser> { it.nickname.lowercase() }.thenBy { it.userId })
}
