// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.repository

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMGroupManager
import com.hyphenate.easeui.common.extensions.toUser
import com.hyphenate.easeui.model.ChatUIKitProfile
import com.hyphenate.easeui.model.ChatUIKitUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The kit's group calls to the IM SDK; they throw the SDK's HyphenateException. */
open class ChatUIKitGroupRepository(
    private val groupManager: EMGroupManager = EMClient.getInstance().groupManager(),
) {
    /** The group as the server has it now. */
    suspend fun fetchGroupDetails(groupId: String): EMGroup = withContext(Dispatchers.IO) {
        groupManager.getGroupFromServer(groupId, true)
    }

    /** The group's members (the owner and admins too), with the profiles the kit knows. */
    suspend fun fetGroupMemberFromService(groupId: String): List<ChatUIKitUser> = withContext(Dispatchers.IO) {
        groupManager.getGroupFromServer(groupId, true).members.map { id ->
            ChatUIKitProfile.getGroupMember(groupId, id)?.toUser() ?: ChatUIKitUser(id)
        }
    }
}
