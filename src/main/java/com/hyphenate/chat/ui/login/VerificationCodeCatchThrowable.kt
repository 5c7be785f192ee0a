/*
 * Handles any other error from the verification-code request in the same way: log it, unlock the
 * send view, show a toast.
 */
package com.hyphenate.chat.ui.login

import android.util.Log
import android.widget.TextView
import com.hyphenate.chat.R
import com.hyphenate.chat.utils.ToastUtils

internal suspend fun verificationCodeCatchThrowable(
    e: Throwable,
    view: TextView,
    fragment: LoginFragment
) {
    Log.e("SMS_DEBUG", "catch throwable: ${e.message}", e)
    view.isClickable = true
    // A null message falls back to the fragment's resource string.
    val desc = e.message ?: fragment.getString(R.string.em_login_error_send_code_later)
    ToastUtils.showToast(desc)
}
