package com.hyphenate.chat.callkit

import android.app.Activity
import com.hyphenate.chat.common.TelecomCallPermissionHelper

/**
 * Calls: the group detail screen's entry [startGroupCall]. Placeholder: it asks for the call permissions
 * only; the call on the call kit is the chat part's job (issue 6, H6), which writes this object in full.
 */
object CallKitManager {
    fun startGroupCall(groupId: String, activity: Activity) {
        TelecomCallPermissionHelper.runWithTelecomPermissions(activity) {}
    }
}
