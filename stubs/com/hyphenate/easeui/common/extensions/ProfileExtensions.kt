// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.extensions

import com.hyphenate.easeui.model.ChatUIKitProfile
import com.hyphenate.easeui.model.ChatUIKitUser

/** The list user of this profile: its id, name (remark first) and avatar. */
fun ChatUIKitProfile.toUser(): ChatUIKitUser = ChatUIKitUser(id, getRemarkOrName(), avatar)
