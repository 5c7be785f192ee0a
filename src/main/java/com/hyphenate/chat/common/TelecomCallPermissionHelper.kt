/*
 * Runs an action once the missing call permissions are granted, showing a rationale dialog first.
 * runWithTelecomPermissions saves the action in one shared slot before requesting permissions. The
 * activity must forward its permission results to handlePermissionResult, which clears the slot
 * and runs the action only when every permission is granted.
 */
package com.hyphenate.chat.common

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.hyphenate.chat.R
import com.hyphenate.chat.common.dialog.SimpleDialog

/**
 * 缺少电话权限时先弹出说明，用户确认后申请权限，全部授权后再执行待办操作。
 */
object TelecomCallPermissionHelper {

    const val REQUEST_CODE_TELECOM = 1002

    /**
     * Holds at most one action, so a second request made before the result arrives replaces the
     * first.
     */
    private var pendingAfterTelecomGranted: (() -> Unit)? = null

    fun runWithTelecomPermissions(activity: Activity, action: () -> Unit) {
        val missing = AppStartupPermissions.missingTelecomCallPermissions(activity)
        if (missing.isEmpty()) {
            action()
            return
        }
        SimpleDialog.Builder(activity)
            .setTitle(activity.getString(R.string.permission_rationale_telecom_title))
            .setSubtitle(activity.getString(R.string.permission_rationale_telecom_message))
            .setNegativeButton(activity.getString(R.string.cancel)) {
                pendingAfterTelecomGranted = null
            }
            .setPositiveButton(activity.getString(R.string.confirm)) {
                pendingAfterTelecomGranted = action
                ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE_TELECOM)
            }
            .show()
    }

    /**
     * @return true 表示该结果已由本 helper 处理，调用方无需再处理同一 requestCode
     */
    fun handlePermissionResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Boolean {
        if (requestCode != REQUEST_CODE_TELECOM) return false
        val pending = pendingAfterTelecomGranted
        // Cleared before the grant check so that a denied request leaves no stale action for a
        // later result.
        pendingAfterTelecomGranted = null
        // An empty grantResults array counts as a denial.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            pending?.invoke()
        }
        return true
    }
}
