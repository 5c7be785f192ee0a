/*
 * Connects the WeChat auth event stream to the login fragment through a fresh collector on each
 * call.
 */
package com.hyphenate.chat.ui.login

import com.hyphenate.chat.wechat.WeChatAuthBridge

/**
 * Collects [WeChatAuthBridge.events] and delegates to [WeChatAuthEventCollector].
 */
internal class WeChatAuthResultsObserver(private val fragment: LoginFragment) {
    suspend operator fun invoke() {
        // Collects in the caller's coroutine, so cancelling that coroutine stops it.
        WeChatAuthBridge.events.collect(WeChatAuthEventCollector(fragment))
    }
}
