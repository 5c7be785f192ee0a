/*
 * Places an explanation dialog before the notification permission request and skips the dialog
 * when nothing is missing. onContinue runs when no permission is missing or when the user cancels.
 * Confirm runs only onRequestLaunch, so the caller must resume its own flow after the system
 * request.
 */
package com.hyphenate.chat.common

import android.app.Activity
import com.hyphenate.chat.R
import com.hyphenate.chat.common.dialog.SimpleDialog

/** 系统通知权限前说明，仅在系统弹窗前展示（已授予时直接回调继续） */
object NotificationPermissionUiHelper {

    fun showRationaleThen(activity: Activity, onRequestLaunch: () -> Unit, onContinue: () -> Unit) {
        val missing = AppStartupPermissions.missingNotificationPermissions(activity)
        if (missing.isEmpty()) {
            onContinue()
            return
        }
        SimpleDialog.Builder(activity)
            .setTitle(activity.getString(R.string.permission_rationale_notification_title))
            .setSubtitle(activity.getString(R.string.permission_rationale_notification_message))
            .setNegativeButton(activity.getString(R.string.cancel)) { onContinue() }
            .setPositiveButton(activity.getString(R.string.confirm)) { onRequestLaunch() }
            .show()
    }
}
