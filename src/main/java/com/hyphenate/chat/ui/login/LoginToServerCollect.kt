/*
 * Finishes a successful server login, and does nothing when the user is null.
 */
package com.hyphenate.chat.ui.login

import com.hyphenate.chat.Helper
import com.hyphenate.easeui.model.ChatUIKitUser

internal suspend fun loginToServerCollect(user: ChatUIKitUser?, fragment: LoginFragment) {
    // A null user skips every step, so the fragment stays on the login screen.
    user?.let {
        fragment.tryAutoAddFriendIfNeeded()
        Helper.getInstance().dataModel.clearPendingInviteSuid()
        // The database is set up here, before the main screen is opened on the next line.
        Helper.getInstance().dataModel.initDb()
        // 先请求通知权限，再打开主界面
        fragment.requestNotificationThenOpenMain()
    }
}
