// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.model

import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.provider.getSyncUser

/** The name to show: the user's own name if set, else the remark or name of the profile the kit knows, else the id. */
val ChatUIKitUser.nickname: String
    get() = name?.takeIf { it.isNotBlank() }
        ?: ChatUIKitClient.getUserProvider()?.getSyncUser(userId)?.getRemarkOrName()
        ?: ChatUIKitClient.getCachedUser(userId)?.getRemarkOrName()
        ?: userId
