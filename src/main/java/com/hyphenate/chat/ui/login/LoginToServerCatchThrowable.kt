/*
 * Hides the loading indicator when the server login throws.
 */
package com.hyphenate.chat.ui.login

internal suspend fun loginToServerCatchThrowable(e: Throwable, fragment: LoginFragment) {
    fragment.dismissLoading()
}
