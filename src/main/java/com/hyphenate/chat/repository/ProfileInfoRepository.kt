package com.hyphenate.chat.repository

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chat.common.net.ApiPaths
import com.hyphenate.chat.common.net.AppServer
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The user's profile: avatar files uploaded to the app server, and the user info (nickname, avatar
 * URL) kept on the IM server. Errors are thrown as HyphenateException.
 */
class ProfileInfoRepository : BaseRepository() {

    /**
     * Uploads the image at [localPath] to the app server (multipart field "file") and returns the
     * URL it is kept at. [tag] names the caller in the log.
     */
    suspend fun uploadAvatar(localPath: String, tag: String): String = withContext(Dispatchers.IO) {
        val file = File(localPath)
        if (!file.isFile) throw HyphenateException(2, "no such file: $localPath")
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaType()))
            .build()
        val request = Request.Builder().url(AppServer.baseUrl + ApiPaths.upload).post(body).build()
        EMLog.d("AvatarUpload", "[$tag] upload ${file.name} (${file.length()} bytes)")
        httpClient.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (response.code != 200) throw HyphenateException(response.code, text)
            val json = JSONObject(text)
            val code = json.optInt("code", response.code)
            if (code != 200) throw HyphenateException(code, json.optString("msg", text))
            val url = json.optJSONObject("data")?.optString("url").orEmpty()
            if (url.isBlank()) throw HyphenateException(2, "upload answered no url")
            EMLog.d("AvatarUpload", "[$tag] uploaded -> $url")
            url
        }
    }

    /**
     * The avatar URL that the app server keeps for the group [groupId] (GET getGroupAvatar); "" if it
     * keeps none.
     */
    suspend fun getGroupAvatar(groupId: String): String = withContext(Dispatchers.IO) {
        val url = AppServer.baseUrl + ApiPaths.getGroupAvatar + "?group_id=" +
            java.net.URLEncoder.encode(groupId, "UTF-8")
        httpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (response.code != 200) throw HyphenateException(response.code, text)
            val json = JSONObject(text)
            val code = json.optInt("code", response.code)
            if (code != 200) throw HyphenateException(code, json.optString("msg", text))
            json.optJSONObject("data")?.optString("avatar").orEmpty()
        }
    }

    /** Sets the current user's nickname in the IM user info. */
    suspend fun updateNickname(nickname: String): String =
        updateOwnInfo(EMUserInfo.EMUserInfoType.NICKNAME, nickname)

    /** Sets the current user's avatar URL in the IM user info. */
    suspend fun uploadAvatarToChatServer(avatarUrl: String): String =
        updateOwnInfo(EMUserInfo.EMUserInfoType.AVATAR_URL, avatarUrl)

    /** The IM user info of [userIds] (those that exist), limited to [attributes]. */
    suspend fun getUserInfoAttribute(
        userIds: List<String>,
        attributes: List<EMUserInfo.EMUserInfoType>,
    ): Map<String, EMUserInfo> = withContext(Dispatchers.IO) {
        suspendCoroutine { continuation ->
            EMClient.getInstance().userInfoManager().fetchUserInfoByAttribute(
                userIds.toTypedArray(),
                attributes.toTypedArray(),
                object : EMValueCallBack<Map<String, EMUserInfo>> {
                    override fun onSuccess(value: Map<String, EMUserInfo>) = continuation.resume(value)
                    override fun onError(error: Int, errorMsg: String?) =
                        continuation.resumeWithException(HyphenateException(error, errorMsg))
                },
            )
        }
    }

    private suspend fun updateOwnInfo(type: EMUserInfo.EMUserInfoType, value: String): String =
        withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                EMClient.getInstance().userInfoManager().updateOwnInfoByAttribute(type, value,
                    object : EMValueCallBack<String> {
                        override fun onSuccess(value: String) = continuation.resume(value)
                        override fun onError(error: Int, errorMsg: String?) =
                            continuation.resumeWithException(HyphenateException(error, errorMsg))
                    })
            }
        }

    private companion object {
        val httpClient = OkHttpClient()
    }
}
