/*
 * Shows the loading indicator when the WeChat login starts.
 */
package com.hyphenate.chat.ui.login

internal suspend fun loginWeChatOnStart(fragment: LoginFragment) {
    fragment.showLoading(true)
}
