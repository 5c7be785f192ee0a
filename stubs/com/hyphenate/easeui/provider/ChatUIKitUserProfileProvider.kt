// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.provider

import com.hyphenate.easeui.interfaces.OnValueSuccess
import com.hyphenate.easeui.model.ChatUIKitProfile

/** Supplies user profiles to the kit; the app sets one with ChatUIKitClient.setUserProfileProvider. */
interface ChatUIKitUserProfileProvider {
    /** The profile of [userId] that the provider holds now, or null. */
    fun getUser(userId: String?): ChatUIKitProfile?

    /** Fetches the profiles of [userIds] (from wherever the app keeps them) and gives them to [onValueSuccess]. */
    fun fetchUsers(userIds: List<String>, onValueSuccess: OnValueSuccess<List<ChatUIKitProfile>>)
}
