// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.repository

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMGroupManager
import com.hyphenate.easeui.model.ChatUIKitUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads group data for the kit's group screens. */
open class ChatUIKitGroupRepository(
    private val groupManager: EMGroupManager = EMClient.getInstance().groupManager(),
) {
    /** The group as the server has it now. Throws the SDK's HyphenateException. */
    suspend fun fetchGroupDetails(groupId: String): EMGroup = withContext(Dispatchers.IO) {
        groupManager.getGroupFromServer(groupId, true)
    }

    /**
     * The group's members other than the owner and the admins, all pages, from the server. Throws the SDK's
     * HyphenateException.
     */
    suspend fun fetGroupMemberFromService(groupId: String): List<ChatUIKitUser> = withContext(Dispatchers.IO) {
        val members = mutableListOf<ChatUIKitUser>()
        var cursor = ""
        do {
            val page = groupManager.fetchGroupMembers(groupId, cursor, 200)
            page.data.forEach { members.add(ChatUIKitUser(it)) }
            cursor = page.cursor
        } while (cursor.isNotEmpty())
        members
    }
}
