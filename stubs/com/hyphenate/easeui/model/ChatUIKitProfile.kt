// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.model

import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.provider.getSyncUser

/** A user's profile as the kit shows it: id, nickname, avatar URL and the remark the viewer gave. */
open class ChatUIKitProfile(
    val id: String,
    var name: String? = null,
    var avatar: String? = null,
    var remark: String? = null,
) {
    /** The remark if set, else the name if set, else the id. */
    fun getRemarkOrName(): String =
        remark?.takeIf { it.isNotEmpty() } ?: name?.takeIf { it.isNotEmpty() } ?: id

    companion object {
        /**
         * The profile of a group's member as the kit knows it (the app's provider, else its cache), or
         * null if it knows none; a member is shown under the same profile in every group.
         */
        fun getGroupMember(groupId: String?, userId: String?): ChatUIKitProfile? {
            if (userId.isNullOrEmpty()) return null
            return ChatUIKitClient.getUserProvider()?.getSyncUser(userId) ?: ChatUIKitClient.getCachedUser(userId)
        }
    }
}
