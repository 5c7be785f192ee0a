/*
 * Gathers owner, admin and member IDs of a group into a set, fetches their profiles from the user
 * provider in batches, and refreshes the message list on the main thread once every batch has
 * called back.
 */
package com.hyphenate.chat.ui.chat

import android.os.Handler
import android.os.Looper
import com.hyphenate.chat.EMClient
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.repository.ChatUIKitGroupRepository
import java.util.concurrent.atomic.AtomicInteger

/**
 * 预拉群主、管理员和群成员的资料（排除当前用户），每批 80 个。
 * 所有批次的 [com.hyphenate.easeui.provider.ChatUIKitUserProfileProvider.fetchUsers] 完成后在主线程刷新消息列表。
 */
internal suspend fun ChatFragment.prefetchGroupMemberProfilesForConversation(gid: String) {
    val userIds = mutableSetOf<String>()
    try {
        // Failures reading the local group are swallowed so the server member list is still
        // fetched.
        EMClient.getInstance().groupManager().getGroup(gid)?.let { g ->
            g.owner?.trim()?.takeIf { it.isNotEmpty() }?.let { userIds.add(it) }
            g.adminList?.mapNotNull { it?.trim()?.takeIf { s -> s.isNotEmpty() } }?.forEach { userIds.add(it) }
        }
    } catch (_: Throwable) { }
    try {
        val repo = ChatUIKitGroupRepository()
        val members = repo.fetGroupMemberFromService(gid)
        members.forEach { m ->
            m.userId?.trim()?.takeIf { it.isNotEmpty() }?.let { userIds.add(it) }
        }
    } catch (_: Throwable) { }
    val me = EMClient.getInstance().currentUser?.trim().orEmpty()
    if (me.isNotEmpty()) userIds.remove(me)
    val ids = userIds.toList()
    if (ids.isEmpty()) return
    val provider = ChatUIKitClient.getUserProvider() ?: return
    // For example, 170 IDs give batches of 80, 80 and 10, so pending starts at 3.
    val chunks = ids.chunked(80)
    val pending = AtomicInteger(chunks.size)
    val main = Handler(Looper.getMainLooper())
    for (chunk in chunks) {
        provider.fetchUsers(chunk) {
            // Only the last callback to finish reaches zero and posts the single refresh.
            if (pending.decrementAndGet() == 0) {
                main.post {
                    // The fragment may have been detached before the last callback.
                    if (!isAdded) return@post
                    try {
                        binding?.layoutChat?.chatMessageListLayout?.refreshMessages()
                    } catch (_: Throwable) { }
                }
            }
        }
    }
}
