// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.model

/** A group's profile as the kit shows it: group id, name and avatar URL. */
open class ChatUIKitGroupProfile(
    val id: String,
    var name: String? = null,
    var avatar: String? = null,
)
