// Stand-in for the call kit (com.hyphenate.callkit; not served by any registry): see README, Stand-ins.
package com.hyphenate.callkit.interfaces

import com.hyphenate.EMCallBack

/** An IM callback made of three functions. */
class CallbackImpl(
    private val onSuccess: () -> Unit,
    private val onError: (code: Int, error: String?) -> Unit,
    private val onProgress: (progress: Int) -> Unit = {},
) : EMCallBack {
    override fun onSuccess() = onSuccess.invoke()

    override fun onError(code: Int, error: String?) = onError.invoke(code, error)

    override fun onProgress(progress: Int, status: String?) = onProgress.invoke(progress)
}
