package com.hyphenate.chat.callkit

import android.app.Activity
import com.hyphenate.callkit.CallKitClient
import com.hyphenate.chat.common.TelecomCallPermissionHelper

/**
 * The app's entry to the call kit.
 */
object CallKitManager {

    /**
     * Starts a group call in [groupId]: once the call permissions are granted (asked for with their
     * rationale first; the activity passes the result to TelecomCallPermissionHelper), the call kit lets
     * the user pick the members to call.
     */
    fun startGroupCall(groupId: String, activity: Activity) {
        TelecomCallPermissionHelper.runWithTelecomPermissions(activity) {
            CallKitClient.startGroupCall(activity, groupId)
        }
    }
}
