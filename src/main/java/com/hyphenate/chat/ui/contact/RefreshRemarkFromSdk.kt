/*
 * Reads the contact's remark from the SDK's local contact record on the IO dispatcher, and any
 * failure becomes a null remark. If the user exists in the local data model, that remark
 * overwrites the stored one and updates the UI kit cache. A null remark clears the stored one.
 */
package com.hyphenate.chat.ui.contact

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.Helper
import com.hyphenate.chat.common.room.entity.parse
import com.hyphenate.easeui.ChatUIKitClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatContactDetailActivity.refreshRemarkFromSdk(uid: String) {
    runCatching {
        withContext(Dispatchers.IO) {
            EMClient.getInstance().contactManager().fetchContactFromLocal(uid)?.remark
        }
    }.getOrNull().also { remark ->
        Helper.getInstance().dataModel.getUser(uid)?.let { dbUser ->
            val user = dbUser.parse()
            user.remark = remark
            Helper.getInstance().dataModel.insertUser(user)
            ChatUIKitClient.updateUsersInfo(mutableListOf(user))
        }
    }
    // This refresh runs even when the user is missing or the lookup failed.
    this@refreshRemarkFromSdk.updateUserInfo()
}
