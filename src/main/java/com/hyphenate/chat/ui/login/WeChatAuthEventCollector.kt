/*
 * Turns each WeChat authorization event into an outcome for the user: success passes the auth code
 * to the fragment's login, and the other events shown each display a localized toast.
 */
package com.hyphenate.chat.ui.login

import com.hyphenate.chat.R
import com.hyphenate.chat.utils.ToastUtils
import com.hyphenate.chat.wechat.WeChatAuthBridge
import kotlinx.coroutines.flow.FlowCollector

/** Handles WeChat auth events (success/cancel/deny/state mismatch/fail). */
internal class WeChatAuthEventCollector(private val fragment: LoginFragment) :
    FlowCollector<WeChatAuthBridge.Event> {
    override suspend fun emit(value: WeChatAuthBridge.Event) {
        when (value) {
            is WeChatAuthBridge.Event.Success -> fragment.loginWithWeChatCodeInternal(value.authCode)
            is WeChatAuthBridge.Event.Cancelled ->
                ToastUtils.showToast(fragment.mContext.getString(R.string.login_wechat_cancelled))
            is WeChatAuthBridge.Event.Denied ->
                ToastUtils.showToast(fragment.mContext.getString(R.string.login_wechat_denied))
            is WeChatAuthBridge.Event.StateMismatch ->
                ToastUtils.showToast(fragment.mContext.getString(R.string.login_wechat_state_error))
            is WeChatAuthBridge.Event.Failure -> {
                // A null or blank errStr falls back to the formatted failure string with errCode,
                // so errStr "  " and errCode -1 show login_wechat_failed filled with -1.
                val errStr = value.errStr?.takeIf { it.isNotBlank() }
                    ?: fragment.mContext.getString(R.string.login_wechat_failed, value.errCode)
                ToastUtils.showToast(errStr)
            }
        }
    }
}
