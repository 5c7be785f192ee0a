/*
 * Once a code is sent, starts a countdown on the send view and confirms the send with a toast.
 */
package com.hyphenate.chat.ui.login

import android.util.Log
import android.widget.TextView
import com.hyphenate.chat.R
import com.hyphenate.chat.common.CustomCountDownTimer
import com.hyphenate.chat.utils.ToastUtils

internal suspend fun verificationCodeCollect(
    value: Int,
    view: TextView,
    fragment: LoginFragment
) {
    Log.e("SMS_DEBUG", "collect success, start countdown")
    // The old timer is cancelled first so that two countdowns never drive the same view; the field
    // then keeps the new one so a later call can cancel it.
    fragment.countDownTimer?.cancel()
    // The timer runs 60000 ms in steps of 1000 ms, which is 60 one-second steps.
    fragment.countDownTimer = CustomCountDownTimer(view, 60000L, 1000L).apply {
        start()
    }
    ToastUtils.showToast(R.string.em_login_post_code)
}
