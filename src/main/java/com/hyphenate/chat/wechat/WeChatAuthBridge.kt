/*
 * Connects the WeChat authorization callback to the login UI. A caller records the expected state
 * with startAuthSession, the callback handler passes the response to emitSendAuthResponse, and the
 * outcome goes out as an Event on events. The first SendAuth response consumes the pending state,
 * so each session validates at most one callback.
 */
package com.hyphenate.chat.wechat

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 微信授权回调与登录界面之间的桥接。
 *
 * 发起授权前写入期望的 state，收到授权回调后校验并通过 [events] 通知登录 UI。
 */
object WeChatAuthBridge {

    sealed class Event {
        /** 授权成功，返回 [authCode] 供换码。 */
        data class Success(val authCode: String) : Event()

        data object Cancelled : Event()

        data object Denied : Event()

        /** 授权失败，携带微信返回的错误码与错误信息。 */
        data class Failure(val errCode: Int, val errStr: String?) : Event()

        data object StateMismatch : Event()
    }

    @Volatile
    private var pendingState: String? = null

    /**
     * With no replay and one extra slot that drops the oldest, tryEmit never suspends or fails.
     * Events emitted while nobody collects are lost, and a slow collector sees only the newest.
     */
    private val _events = MutableSharedFlow<Event>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: SharedFlow<Event> = _events.asSharedFlow()

    fun startAuthSession(state: String) {
        pendingState = state
    }

    fun clearSession() {
        pendingState = null
    }

    /** 处理微信授权回调结果，校验 state 后发出对应事件。 */
    fun emitSendAuthResponse(resp: BaseResp) {
        if (resp !is SendAuth.Resp) {
            tryEmitFailure(resp.errCode, resp.errStr)
            return
        }
        val expected = pendingState
        // The state is cleared before the result is checked. A repeated successful callback then
        // finds null and yields StateMismatch instead of a second Success.
        pendingState = null
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val st = resp.state.orEmpty()
                val code = resp.code?.trim().orEmpty()
                if (expected != null && st == expected && code.isNotEmpty()) {
                    _events.tryEmit(Event.Success(code))
                } else {
                    _events.tryEmit(Event.StateMismatch)
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> _events.tryEmit(Event.Cancelled)
            BaseResp.ErrCode.ERR_AUTH_DENIED -> _events.tryEmit(Event.Denied)
            else -> tryEmitFailure(resp.errCode, resp.errStr)
        }
    }

    private fun tryEmitFailure(errCode: Int, errStr: String?) {
        _events.tryEmit(Event.Failure(errCode, errStr))
    }
}
