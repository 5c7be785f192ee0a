/*
 * Reports a failed server login to the user as a toast.
 */
package com.hyphenate.chat.ui.login

import com.hyphenate.chat.R
import com.hyphenate.chat.utils.ToastUtils
import com.hyphenate.exceptions.HyphenateException

internal suspend fun loginToServerCatchException(e: HyphenateException) {
    // Code 202 shows a fixed resource string; any other code shows the exception's own
    // description.
    if (e.errorCode == 202) {
        ToastUtils.showToast(R.string.error_user_authentication_failed)
    } else {
        ToastUtils.showToast(e.description)
    }
}
