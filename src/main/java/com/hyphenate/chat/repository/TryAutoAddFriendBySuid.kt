/*
 * Trims the suid and sends a contact request to it with an empty reason, returning true on success
 * and false for blank input or any thrown error.
 */
package com.hyphenate.chat.repository

import com.hyphenate.util.EMLog

internal suspend fun tryAutoAddFriendBySuid(suid: String): Boolean {
    val value = suid.trim()
    if (value.isEmpty()) return false
    return try {
        val contactRepository = ChatContactRepository()
        contactRepository.addContactByHandleHXApi(userName = value, reason = "")
        true
    } catch (e: Throwable) {
        EMLog.e("EMClientRepository", "tryAutoAddFriendBySuid error: ${e.message}")
        false
    }
}
