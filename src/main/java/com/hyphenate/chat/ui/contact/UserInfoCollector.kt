/*
 * Acts on each emitted user-info map only for this collector's user and ignores other keys. The
 * entry is converted to a database bean and back, then given the remark from the local contact
 * record. The result goes to the UI kit cache and the data model, and then the activity refreshes
 * and posts a remark update.
 */
package com.hyphenate.chat.ui.contact

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chat.Helper
import com.hyphenate.chat.common.room.entity.parse
import com.hyphenate.chat.common.room.extensions.parseToDbBean
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.model.ChatUIKitUser

import kotlinx.coroutines.flow.FlowCollector

internal class UserInfoCollector(
    private val user: ChatUIKitUser,
    private val activity: ChatContactDetailActivity
) : FlowCollector<Map<String, EMUserInfo>> {
    override suspend fun emit(value: Map<String, EMUserInfo>) {
        // A missing entry, or a conversion that returns null, changes nothing.
        value[user.userId]?.let { im ->
            parseToDbBean(im)?.let {
                val newUser = it.parse()
                // The fetched info has no remark of its own, so it is taken from the local
                // contact. A null result clears any earlier remark.
                val remark = EMClient.getInstance().contactManager().fetchContactFromLocal(newUser.id)?.remark
                newUser.remark = remark
                ChatUIKitClient.updateUsersInfo(mutableListOf(newUser))
                Helper.getInstance().dataModel.insertUser(newUser)
                activity.updateUserInfo()
                activity.notifyUpdateRemarkEvent()
            }
        }
    }
}
