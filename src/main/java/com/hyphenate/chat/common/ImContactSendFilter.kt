/*
 * Narrows a list of user ids to those that messages may be sent to. Before any comparison, the
 * input ids, the current user, the local contacts and the blacklist are all normalized through
 * toHyphenateUsername. Duplicates that appear after normalization are then removed.
 */
package com.hyphenate.chat.common

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.Helper

/**
 * IM 发送侧：筛选允许发送的用户 ID（与本地联系人、黑名单一致）。
 * 比较时统一转换为 `hyphenate` 形式。
 */
object ImContactSendFilter {

    /**
     * 从 [userIds] 中保留：非空、非自己、在本地联系人列表中、且非黑名单。
     */
    fun filterSendable(userIds: List<String>): List<String> {
        if (userIds.isEmpty()) return emptyList()
        val dm = Helper.getInstance().dataModel
        val self = EMClient.getInstance().currentUser?.trim().orEmpty()
        val selfHx = dm.toHyphenateUsername(self)
        val contacts = EMClient.getInstance().contactManager()
            .getContactsFromLocal()
            ?.asSequence()
            ?.map { dm.toHyphenateUsername(it) }
            ?.filter { it.isNotEmpty() }
            ?.toSet()
            ?: emptySet()
        // With no local contacts, no id can pass the contact check, so the method returns early
        // and never loads the blacklist.
        if (contacts.isEmpty()) return emptyList()
        val blacklist = loadBlacklist(dm)
        return userIds
            .map { dm.toHyphenateUsername(it) }
            .filter { u ->
                u.isNotEmpty() &&
                    u != selfHx &&
                    contacts.contains(u) &&
                    !isBlacklisted(u, blacklist)
            }
            .distinct()
    }

    private fun loadBlacklist(dm: DataModel): Set<String> {
        // A failure while reading the blacklist is caught and treated as an empty blacklist.
        val raw = runCatching {
            EMClient.getInstance().contactManager().getBlackListUsernames()
        }.getOrNull()
        return raw?.asSequence()
            ?.map { dm.toHyphenateUsername(it) }
            ?.filter { it.isNotEmpty() }
            ?.toSet()
            ?: emptySet()
    }

    /** 完全匹配，或以 "_" 分隔的后缀匹配 */
    private fun isBlacklisted(userId: String, blacklist: Set<String>): Boolean {
        if (blacklist.isEmpty()) return false
        if (blacklist.contains(userId)) return true
        // Suffix matching works in both directions. A blacklisted "x_abc" blocks "abc", and a
        // blacklisted "abc" blocks "x_abc".
        return blacklist.any { target ->
            target.endsWith("_$userId") || userId.endsWith("_$target")
        }
    }
}
