/*
 * Fetches a group's avatar URL, caches it and pushes it into the UI kit. The SDK group detail is
 * tried first, and the app server's profile repository only when that yields nothing; each lookup
 * failure becomes an empty string. A non-empty URL is stored in groupAvatarCache, sent to
 * ChatUIKitClient as a group profile and announced through notifyConversationGroupAvatarUpdated.
 * The finally block always removes gid from groupAvatarFetching, so a later call may fetch again.
 */
package com.hyphenate.chat.uikit

import com.hyphenate.chat.repository.ProfileInfoRepository
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.model.ChatUIKitGroupProfile
import com.hyphenate.util.EMLog

internal suspend fun UIKitManager.fetchGroupAvatarAsync(gid: String, groupName: String?) {
    try {
        // Group detail first, the app server only when that gives nothing.
        val fromGroup =
            runCatching { fetchAvatarFromHyphenateGroupDetail(gid)?.trim().orEmpty() }.getOrDefault("")
        val avatarUrl =
            if (fromGroup.isNotEmpty()) {
                fromGroup
            } else {
                runCatching { ProfileInfoRepository().getGroupAvatar(gid)?.trim().orEmpty() }
                    .getOrDefault("")
            }
        if (avatarUrl.isNotEmpty()) {
            groupAvatarCache[gid] = avatarUrl
            val profile = ChatUIKitGroupProfile(
                gid,
                groupName ?: gid,
            ).apply {
                this.avatar = avatarUrl
            }
            ChatUIKitClient.updateGroupInfo(listOf(profile))
            EMLog.d("UIKitManager", "fetchGroupAvatar success groupId=$gid avatarUrl=$avatarUrl")
            notifyConversationGroupAvatarUpdated(gid)
        } else {
            EMLog.d("UIKitManager", "fetchGroupAvatar empty groupId=$gid (hyphenate + app server)")
        }
    } catch (e: Exception) {
        EMLog.e("UIKitManager", "fetchGroupAvatar fail: ${e.message}")
    } finally {
        groupAvatarFetching.remove(gid)
    }
}
