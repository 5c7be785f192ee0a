/*
 * Sends a partial update of the app user's name, avatar and share contact id to UPDATE_USER_URL as
 * a JSON POST, identified by the stored corp id, user id and IM token. Missing credentials, an
 * empty update, a non-200 HTTP status and a non-200 business code each throw HyphenateException.
 * runCatching turns these into a failed Result instead of letting them propagate.
 */
package com.hyphenate.chat.repository

import com.hyphenate.chat.Helper
import com.hyphenate.cloud.HttpClientManager
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import org.json.JSONObject

internal suspend fun updateAppUserFields(
    name: String? = null,
    avatar: String? = null,
    shareContactId: Long? = null,
): Result<Unit> = runCatching {
    val dataModel = Helper.getInstance().dataModel
    val accessToken = dataModel.appImToken
    if (accessToken.isBlank()) {
        throw HyphenateException(2, "missing app token")
    }
    val userId = dataModel.appUserId
    if (userId.isBlank()) {
        throw HyphenateException(2, "missing user_id")
    }
    val hasName = !name.isNullOrBlank()
    val hasAvatar = !avatar.isNullOrBlank()
    val hasShare = shareContactId != null
    // Blank strings count as absent, so name "  " with a null avatar and a null share id fails
    // with "no fields to update" before any request is sent.
    if (!hasName && !hasAvatar && !hasShare) {
        throw HyphenateException(2, "no fields to update")
    }
    val header = HashMap<String, String>()
    header["Content-Type"] = "application/json"

    val bodyJson = JSONObject().apply {
        put("corp_id", dataModel.appCorpId)
        put("user_id", userId)
        put("im_token", accessToken)
        if (hasName) {
            put("name", name!!.trim())
        }
        if (hasAvatar) {
            put("avatar", avatar!!.trim())
        }
        // The share id is sent whenever it is non-null, including zero.
        if (shareContactId != null) {
            put("share_contact_id", shareContactId)
        }
    }
    val url = EMClientRepository.UPDATE_USER_URL
    val kvImUserId = dataModel.imUserId
    EMLog.d(
        "updateAppUser",
        "url: $url imUserId(prefs)=$kvImUserId appUserId(body)=${bodyJson.optString("user_id")} fields: " +
                "name=${bodyJson.optString("name", "<omit>")} hasAvatar=${bodyJson.has("avatar")} share_contact_id=${bodyJson.opt("share_contact_id")}"
    )
    val response = HttpClientManager.httpExecute(
        url,
        header,
        bodyJson.toString(),
        HttpClientManager.Method_POST,
    )
    val httpCode = response.code
    // A null response body becomes an empty string, so the error message and the parse below
    // always get a string.
    val responseBody = response.content ?: ""
    if (httpCode != 200) {
        EMLog.e("updateAppUser", "http fail code=$httpCode bodySnippet=${responseBody.take(400)}")
        throw HyphenateException(httpCode, responseBody)
    }

    // A 200 response whose body is not JSON throws here and becomes a failed Result.
    val result = JSONObject(responseBody)
    // A body without a "code" field falls back to the HTTP status, which is 200 at this point, so
    // it counts as success.
    val bizCode = result.optInt("code", httpCode)
    if (bizCode != 200) {
        // When "msg" is missing, the whole response body becomes the exception message.
        val msg = result.optString("msg", responseBody)
        EMLog.e(
            "updateAppUser",
            "business fail code=$bizCode msg=${result.optString("msg")} snippet=${responseBody.take(400)}"
        )
        throw HyphenateException(bizCode, msg)
    }
    EMLog.d("updateAppUser", "success http=200 business=200 imUserId=$kvImUserId")
}
