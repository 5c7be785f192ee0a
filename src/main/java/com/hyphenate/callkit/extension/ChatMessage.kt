/*
 * Extension functions on EMMessage that send it with per-message status callbacks, write and read
 * the sender's nickname and avatar in a JSON attribute, and check send status. getUserInfo first
 * tries the provider's synchronous lookup, then the attribute written by addUserInfo, then a
 * result holding only the user id.
 */
package com.hyphenate.callkit.extension

import com.hyphenate.callkit.CallKitClient
import com.hyphenate.callkit.bean.CallKitUserInfo
import com.hyphenate.callkit.interfaces.CallbackImpl
import com.hyphenate.callkit.interfaces.getSyncUser
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.util.EMLog
import org.json.JSONObject

fun EMMessage.send(
    onSuccess: () -> Unit = {},
    onError: (code: Int, error: String?) -> Unit = { _, _ -> },
    onProgress: (progress: Int) -> Unit = {}
) {
    // The callback is set before sending so it is in place when the send reports status.
    setMessageStatusCallback(
        CallbackImpl(
            onSuccess = onSuccess,
            onError = onError,
            onProgress = onProgress
        )
    )
    EMClient.getInstance().chatManager().sendMessage(this)
}

fun EMMessage.addUserInfo(nickname : String?, avatarUrl:String?){
    // With both values null or empty no attribute is written, so getUserInfo falls back to the
    // bare user id.
    if (nickname.isNullOrEmpty() && avatarUrl.isNullOrEmpty()){
        return
    }
    val userInfoJson = JSONObject()
    // Empty values are left out, e.g. nickname "Ann" with a null avatar writes only the nickname
    // key.
    if (nickname != null && nickname.isNotEmpty()){
        userInfoJson.put("nickname", nickname)
    }
    if (avatarUrl  != null && avatarUrl.isNotEmpty()){
        userInfoJson.put("avatarURL", avatarUrl)
    }

    setAttribute("ease_chat_uikit_user_info", userInfoJson)
}

fun EMMessage.getUserInfo(): CallKitUserInfo {
    val userInfo = CallKitClient.callInfoProvider?.getSyncUser(this.from)
    if (userInfo != null) {
        return userInfo
    }

    val userId = this.from
    val defaultUserInfo = CallKitUserInfo(userId = userId)
    try {
        val userInfoJson = getJSONObjectAttribute("ease_chat_uikit_user_info")
        userInfoJson?.let {
            // optString gives an empty string for a missing key, so a missing avatar yields ""
            // rather than null.
            return CallKitUserInfo(
                userId = this.from,
                nickname = it.optString("nickname"),
                avatarUrl = it.optString("avatarURL")
            )
        }
    } catch (e: Exception) {
        // On a read or parse error, the error is logged and the id-only result is returned.
        EMLog.e("ChatMessage", "Error parsing user info from message:) ${e.message}")
    }
    return defaultUserInfo
}



fun EMMessage.isSuccess(): Boolean{
    return this.status() == EMMessage.Status.SUCCESS
}
fun EMMessage.isFail(): Boolean{
    return this.status() == EMMessage.Status.FAIL
}
fun EMMessage.inProgress(): Boolean{
    return this.status() == EMMessage.Status.INPROGRESS
}
