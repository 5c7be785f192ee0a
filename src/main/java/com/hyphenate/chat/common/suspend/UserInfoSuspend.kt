package com.hyphenate.chat.common.suspend

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chat.EMUserInfoManager
import com.hyphenate.exceptions.HyphenateException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The IM server's info of [userIds] (user id -> info, unknown users left out), limited to
 * [attributes]. Throws the SDK's HyphenateException.
 */
suspend fun EMUserInfoManager.fetUserInfo(
    userIds: List<String>,
    attributes: List<EMUserInfo.EMUserInfoType>,
): Map<String, EMUserInfo> = suspendCoroutine { cont ->
    fetchUserInfoByAttribute(userIds.toTypedArray(), attributes.toTypedArray(),
        object : EMValueCallBack<Map<String, EMUserInfo>> {
            override fun onSuccess(value: Map<String, EMUserInfo>) = cont.resume(value)
            override fun onError(error: Int, errorMsg: String?) =
                cont.resumeWithException(HyphenateException(error, errorMsg))
        })
}
