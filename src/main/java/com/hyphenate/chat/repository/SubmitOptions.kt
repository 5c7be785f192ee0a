/*
 * Submits an action about a target, built from eight caller-supplied fields, to
 * EMClientRepository.SUBMIT_OPTIONS_URL with the stored app token as a Bearer header. The request
 * and response checks match submitAppFeedback: HTTP status first, then the wrapped "code". Any
 * failure is returned as Result.failure instead of being thrown.
 */
package com.hyphenate.chat.repository

import com.hyphenate.chat.Helper
import com.hyphenate.cloud.HttpClientManager
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun submitOptions(
    corpId: Int,
    userId: String,
    type: String,
    targetType: String,
    targetId: String,
    reason: String,
    actionType: String,
    opinion: String
): Result<Unit> = withContext(Dispatchers.IO) {
    // Exceptions from the token check, the HTTP call or JSON parsing are all captured into the
    // Result.
    runCatching {
        val token = Helper.instance.dataModel.appImToken
        if (token.isNullOrBlank()) {
            throw HyphenateException(2, "missing app token")
        }
        val headers = HashMap<String, String>().apply {
            put("Content-Type", "application/json")
            put("Authorization", "Bearer $token")
        }
        val body = JSONObject().apply {
            // All eight arguments are sent as given under snake_case keys. None are trimmed or
            // left out when blank.
            put("corp_id",corpId)
            put("user_id",userId)
            put("type",type)
            put("target_type",targetType)
            put("target_id",targetId)
            put("reason",reason)
            put("action_type",actionType)
            put("opinion",opinion)
        }
        val url = EMClientRepository.SUBMIT_OPTIONS_URL
        EMLog.d("submitOptions", "url: $url")
        val response = HttpClientManager.httpExecute(
            url,
            headers,
            body.toString(),
            HttpClientManager.Method_POST
        )
        val httpCode = response.code
        val responseBody = response.content ?: ""
        if (httpCode != 200) {
            throw HyphenateException(httpCode, responseBody)
        }
        // An empty or non-JSON body on a 200 reply throws here and becomes a failed Result.
        val wrapped = JSONObject(responseBody)
        // An absent "code" falls back to 200, so that reply succeeds, while
        // {"code":403,"msg":"denied"} fails with code 403 and the message "denied".
        val wrappedCode = wrapped.optInt("code", httpCode)
        if (wrappedCode != 200) {
            throw HyphenateException(wrappedCode, wrapped.optString("msg", responseBody))
        }
    }
}
