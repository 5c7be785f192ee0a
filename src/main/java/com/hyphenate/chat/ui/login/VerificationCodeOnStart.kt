/*
 * Only logs that the verification-code flow has started; it changes no state.
 */
package com.hyphenate.chat.ui.login

import android.util.Log

internal suspend fun verificationCodeOnStart() {
    Log.e("SMS_DEBUG", "flow onStart")
}
