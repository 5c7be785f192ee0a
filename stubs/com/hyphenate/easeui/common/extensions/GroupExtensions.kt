// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.extensions

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroup

/** Whether the logged-in user owns this group. */
fun EMGroup.isOwner(): Boolean = owner != null && owner == EMClient.getInstance().currentUser
