/*
 * Bridges a contact-fetch callback to a coroutine: success resumes the continuation with true and
 * failure with false, and both the fetched list and the error details are discarded.
 */
package com.hyphenate.chat.ui.chat

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMContact
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FetchAllContactsCallback(
    private val cont: Continuation<Boolean>
) : EMValueCallBack<List<EMContact>> {
    override fun onSuccess(value: List<EMContact>) {
        cont.resume(true)
    }

    override fun onError(error: Int, errorMsg: String?) {
        cont.resume(false)
    }
}
