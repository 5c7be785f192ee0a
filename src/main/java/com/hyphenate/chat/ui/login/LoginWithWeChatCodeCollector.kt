/*
 * Reacts to the WeChat login result: a non-null user triggers friend auto-add, clears the pending
 * invite suid, initialises the database and moves on to the main screen.
 */
package com.hyphenate.chat.ui.login

import com.hyphenate.chat.Helper
import com.hyphenate.easeui.model.ChatUIKitUser
import kotlinx.coroutines.flow.FlowCollector

/** Handles successful WeChat login (auto-friend, init db, navigate). */
internal class LoginWithWeChatCodeCollector(private val fragment: LoginFragment) :
    FlowCollector<ChatUIKitUser?> {
    override suspend fun emit(value: ChatUIKitUser?) {
        // A null user means login produced no account, so nothing runs.
        if (value != null) {
            fragment.tryAutoAddFriendIfNeeded()
            Helper.instance.dataModel.clearPendingInviteSuid()
            Helper.instance.dataModel.initDb()
            fragment.requestNotificationThenOpenMain()
        }
    }
}
