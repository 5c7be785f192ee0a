// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.model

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
}
