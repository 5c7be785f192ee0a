package com.hyphenate.chat.ui.login

import android.content.Intent
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog

/** No logged-in user (or the auto login failed): the splash hands over to the login screen. */
internal class LoginErrorHandler(private val activity: SplashActivity) : suspend (HyphenateException) -> Unit {
    override suspend fun invoke(e: HyphenateException) {
        EMLog.d("SplashActivity", "not logged in: ${e.errorCode} ${e.description}")
        activity.startActivity(Intent(activity, LoginActivity::class.java))
        activity.finish()
    }
}
