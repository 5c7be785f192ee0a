/*
 * Bridges the SDK's group-detail callback into a suspended coroutine, resuming it with a group
 * avatar URL or an empty string. On success the trimmed groupAvatar field wins, and the value
 * parsed from the group extension is the fallback. Errors are logged and also resume with an empty
 * string, so a failure reaches the caller as no avatar rather than as an exception.
 */
package com.hyphenate.chat.uikit

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.common.extensions.internal.parseGroupAvatarFromExtension
import com.hyphenate.util.EMLog

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GroupAvatarCallback(
    private val cont: Continuation<String>,
    private val groupId: String,
) : EMValueCallBack<EMGroup?> {
    override fun onSuccess(value: EMGroup?) {
        val fromGroupAvatar = value?.groupAvatar?.trim().orEmpty()
        val fromExt = parseGroupAvatarFromExtension(value?.extension)
        val result =
            when {
                fromGroupAvatar.isNotEmpty() -> fromGroupAvatar
                // The extension value is returned as parsed, without trimming; only a null or
                // blank value is skipped.
                !fromExt.isNullOrBlank() -> fromExt
                else -> ""
            }
        cont.resume(result)
    }

    override fun onError(error: Int, errorMsg: String?) {
        EMLog.d(
            "UIKitManager",
            "fetchAvatarFromHyphenateGroupDetail error groupId=$groupId code=$error msg=${errorMsg.orEmpty()}",
        )
        cont.resume("")
    }
}
