// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.provider

import android.os.Handler
import android.os.Looper
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.model.ChatUIKitProfile

/**
 * The profile of [userId] without waiting: the kit's cache (profiles given to ChatUIKitClient) first,
 * else what this provider holds, which is then cached. Null for a null id or an unknown user.
 */
fun ChatUIKitUserProfileProvider.getSyncUser(userId: String?): ChatUIKitProfile? {
    if (userId.isNullOrEmpty()) return null
    return ChatUIKitClient.getCachedUser(userId)
        ?: getUser(userId)?.also { ChatUIKitClient.cacheUser(it) }
}

/**
 * Asks this provider for the profiles of those of [userIds] that have none ([getSyncUser]); the kit's cache
 * takes what comes, and [onFetched] runs on the main thread when some came.
 */
fun ChatUIKitUserProfileProvider.fetchUsersWithoutProfile(userIds: Collection<String>, onFetched: () -> Unit) {
    val missing = userIds.filter { getSyncUser(it) == null }.distinct()
    if (missing.isEmpty()) return
    fetchUsers(missing) { profiles ->
        ChatUIKitClient.updateUsersInfo(profiles)
        if (profiles.isNotEmpty()) Handler(Looper.getMainLooper()).post(onFetched)
    }
}
