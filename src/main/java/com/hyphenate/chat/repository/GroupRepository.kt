package com.hyphenate.chat.repository

import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.Helper
import com.hyphenate.chat.common.extensions.internal.GROUP_EXT_AVATAR
import com.hyphenate.chat.common.net.ApiPaths
import com.hyphenate.chat.common.net.AppServer
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * A group's records beyond the IM SDK's own calls: the avatar URL on the IM server (the group's avatar
 * and its extension JSON, key "avatar") and the report of a new group to the app server. Errors are
 * thrown as HyphenateException.
 */
class GroupRepository : BaseRepository() {

    /**
     * Tells the app server of a group just created (POST reportGroup: group_id, group_name, owner,
     * avatar, user_id); returns the group.
     */
    suspend fun reportGroupIdToServer(group: EMGroup): EMGroup = withContext(Dispatchers.IO) {
        val body = JSONObject()
            .put("group_id", group.groupId)
            .put("group_name", group.groupName.orEmpty())
            .put("owner", group.owner.orEmpty())
            .put("avatar", group.groupAvatar.orEmpty())
            .put("user_id", Helper.getInstance().dataModel.appUserId.orEmpty())
        val request = Request.Builder()
            .url(AppServer.baseUrl + ApiPaths.reportGroup)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        val call = try {
            httpClient.newCall(request).execute()
        } catch (e: java.io.IOException) {
            throw HyphenateException(2, e.message ?: "network error")
        }
        call.use { response ->
            val text = response.body?.string().orEmpty()
            if (response.code != 200) throw HyphenateException(response.code, text)
            val code = try {
                JSONObject(text).optInt("code", 200)
            } catch (e: JSONException) {
                throw HyphenateException(2, text)
            }
            if (code != 200) throw HyphenateException(code, JSONObject(text).optString("msg", text))
        }
        EMLog.d(TAG, "reportGroupIdToServer ok groupId=${group.groupId}")
        group
    }

    /** Writes [avatarUrl] into the group's extension JSON (key "avatar"), keeping its other keys. */
    suspend fun mergeGroupAvatarExtensionOnly(groupId: String, avatarUrl: String) = withContext(Dispatchers.IO) {
        val manager = EMClient.getInstance().groupManager()
        val current = manager.getGroupFromServer(groupId, false).extension.orEmpty()
        // An extension that is not a JSON object is replaced.
        val json = runCatching { JSONObject(current) }.getOrElse { JSONObject() }
        json.put(GROUP_EXT_AVATAR, avatarUrl)
        manager.updateGroupExtension(groupId, json.toString())
        Unit
    }

    /** Sets [avatarUrl] as the group's avatar on the IM server, then in its extension too. */
    suspend fun pushGroupAvatarToHyphenateServer(groupId: String, avatarUrl: String) {
        withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                EMClient.getInstance().groupManager().asyncChangeGroupAvatar(groupId, avatarUrl, object : EMCallBack {
                    override fun onSuccess() = continuation.resume(Unit)
                    override fun onError(code: Int, error: String?) =
                        continuation.resumeWithException(HyphenateException(code, error))
                })
            }
        }
        mergeGroupAvatarExtensionOnly(groupId, avatarUrl)
    }

    private companion object {
        const val TAG = "GroupRepository"
        val httpClient = OkHttpClient()
    }
}
