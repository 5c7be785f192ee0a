package com.hyphenate.chat.common.extensions.internal

import com.hyphenate.chat.EMGroup
import com.hyphenate.easeui.model.ChatUIKitGroupProfile
import org.json.JSONObject

/** The key of the avatar URL in a group's extension JSON. */
internal const val GROUP_EXT_AVATAR = "avatar"

/** The avatar URL in a group's extension JSON ({"avatar": url, ...}); null if there is none or it is not JSON. */
fun parseGroupAvatarFromExtension(extension: String?): String? {
    if (extension.isNullOrBlank()) return null
    return runCatching { JSONObject(extension).optString(GROUP_EXT_AVATAR) }.getOrNull()
        ?.trim()?.takeIf { it.isNotEmpty() }
}

/** The kit's profile of this group: id, name and avatar (the group's own, else the one in its extension). */
fun EMGroup.parse(): ChatUIKitGroupProfile =
    ChatUIKitGroupProfile(
        groupId,
        groupName,
        groupAvatar?.trim()?.takeIf { it.isNotEmpty() } ?: parseGroupAvatarFromExtension(extension),
    )
