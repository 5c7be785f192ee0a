/*
 * Handles a failed verification-code request by logging it, making the send view clickable again
 * and showing a toast.
 */
package com.hyphenate.chat.ui.login

import android.util.Log
import android.widget.TextView
import com.hyphenate.chat.R
import com.hyphenate.chat.utils.ToastUtils
import com.hyphenate.exceptions.HyphenateException

internal suspend fun verificationCodeCatchException(
    e: HyphenateException,
    view: TextView,
    fragment: LoginFragment
) {
    Log.e("SMS_DEBUG", "catchChatException: ${e.description}")
    // Without this the view would stay unclickable, and the user could not ask for a new code.
    view.isClickable = true
    // A null description falls back to the fragment's resource string.
    val desc = e.description ?: fragment.getString(R.string.em_login_error_send_code_later)
    ToastUtils.showToast(desc)
}
