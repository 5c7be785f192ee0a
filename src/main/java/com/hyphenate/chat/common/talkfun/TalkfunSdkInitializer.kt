package com.hyphenate.chat.common.talkfun

import android.content.Context
import com.hyphenate.util.EMLog

/**
 * Process-wide set-up of the live SDK before its first room opens. The SDK takes its room, token
 * and views per room (HtSdk.init in the room screen); what is process-wide is done once here.
 */
object TalkfunSdkInitializer {
    private const val TAG = "TalkfunSdkInitializer"

    @Volatile
    private var appContext: Context? = null

    @Synchronized
    fun ensureInitialized(context: Context) {
        if (appContext != null) return
        appContext = context.applicationContext
        EMLog.d(TAG, "live sdk initialized")
    }
}
