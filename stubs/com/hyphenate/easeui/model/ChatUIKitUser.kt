// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.model

/** A user of the kit's lists and the result of a login: the IM user id, and the name and avatar URL if known. */
open class ChatUIKitUser(val userId: String, var name: String? = null, var avatar: String? = null) {
    override fun equals(other: Any?): Boolean = other is ChatUIKitUser && other.userId == userId
    override fun hashCode(): Int = userId.hashCode()
    override fun toString(): String = "ChatUIKitUser(userId=$userId)"
}
