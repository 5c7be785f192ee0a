package com.hyphenate.chat.common.suspend

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMContactManager
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.exceptions.HyphenateException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The current user's contacts as the IM server has them, each with the nickname and avatar of its IM
 * user info. Throws HyphenateException.
 */
suspend fun fetchResultContactsFromServer(contactManager: EMContactManager): List<ChatUIKitUser> =
    withContext(Dispatchers.IO) {
        val ids = contactManager.allContactsFromServer
        if (ids.isEmpty()) return@withContext emptyList()
        val infos = suspendCoroutine<Map<String, EMUserInfo>> { continuation ->
            EMClient.getInstance().userInfoManager().fetchUserInfoByAttribute(
                ids.toTypedArray(),
                arrayOf(EMUserInfo.EMUserInfoType.NICKNAME, EMUserInfo.EMUserInfoType.AVATAR_URL),
                object : EMValueCallBack<Map<String, EMUserInfo>> {
                    override fun onSuccess(value: Map<String, EMUserInfo>) = continuation.resume(value)
                    override fun onError(error: Int, errorMsg: String?) =
                        continuation.resumeWithException(HyphenateException(error, errorMsg))
                },
            )
        }
        ids.map { id -> ChatUIKitUser(id, infos[id]?.nickname, infos[id]?.avatarUrl) }
    }
