package com.hyphenate.chat.ui.login

import android.content.Intent
import com.hyphenate.chat.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/** A logged-in user goes on to the main screen; the initial false of the state flow is ignored. */
internal class LoginStateCollector(private val activity: SplashActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        activity.tryAutoAddFriendIfNeeded()
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
