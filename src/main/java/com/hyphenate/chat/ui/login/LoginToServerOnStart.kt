/*
 * Shows the loading indicator when the server login starts.
 */
package com.hyphenate.chat.ui.login

internal suspend fun loginToServerOnStart(fragment: LoginFragment) {
    fragment.showLoading(true)
}
