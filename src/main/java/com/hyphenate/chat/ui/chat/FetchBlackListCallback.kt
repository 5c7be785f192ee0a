/*
 * Bridges a blacklist-fetch callback to a coroutine, resuming with true on success and false on
 * error, and keeps neither the returned names nor the error.
 */
package com.hyphenate.chat.ui.chat

import com.hyphenate.EMValueCallBack
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FetchBlackListCallback(
    private val cont: Continuation<Boolean>
) : EMValueCallBack<List<String>> {
    override fun onSuccess(value: List<String>) {
        cont.resume(true)
    }

    override fun onError(error: Int, errorMsg: String?) {
        cont.resume(false)
    }
}
