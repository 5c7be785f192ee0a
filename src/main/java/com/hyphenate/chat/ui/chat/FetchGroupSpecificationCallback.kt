/*
 * Bridges a group-fetch callback to a coroutine. It resumes with true when an EMGroup arrives and
 * with false on error, and ignores the group itself.
 */
package com.hyphenate.chat.ui.chat

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMGroup
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FetchGroupSpecificationCallback(
    private val cont: Continuation<Boolean>
) : EMValueCallBack<EMGroup> {
    override fun onSuccess(value: EMGroup) {
        cont.resume(true)
    }

    override fun onError(error: Int, errorMsg: String?) {
        cont.resume(false)
    }
}
