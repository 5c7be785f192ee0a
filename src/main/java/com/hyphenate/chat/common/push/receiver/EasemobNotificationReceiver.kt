package com.hyphenate.chat.common.push.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.hyphenate.chat.common.badge.LauncherBadgeManager
import com.hyphenate.util.EMLog

class EasemobNotificationReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "EasemobNotificationReceiver"
        private const val ACTION_RECEIVE_MESSAGE = "com.hyphenate.notification.intent.RECEIVE_MESSAGE"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_RECEIVE_MESSAGE) {
            return
        }

        EMLog.d(TAG, "receive notification intent extras=${intent.extras}")
        LauncherBadgeManager.syncUnreadBadge(context)
    }
}
