/*
 * Posts the user's trimmed feedback text to EMClientRepository.APP_FEEDBACK_URL, authorised with
 * the stored app token as a Bearer header. The user id is added when one is stored. Every failure
 * comes back as Result.failure rather than being thrown.
 */
package com.hyphenate.chat.repository

import com.hyphenate.chat.Helper
import com.hyphenate.cloud.HttpClientManager
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun submitAppFeedback(content: String): Result<Unit> = withContext(Dispatchers.IO) {
    runCatching {
        val dataModel = Helper.instance.dataModel
        val token = dataModel.appImToken
        // Without a token no request is sent, and the Result fails with code 2.
        if (token.isNullOrBlank()) {
            throw HyphenateException(2, "missing app token")
        }
        val headers = HashMap<String, String>().apply {
            put("Content-Type", "application/json")
            put("Authorization", "Bearer $token")
        }
        val body = JSONObject().apply {
            put("content", content.trim())
            val userId = dataModel.appUserId
            if (!userId.isNullOrBlank()) {
                put("user_id", userId)
            }
        }
        val url = EMClientRepository.APP_FEEDBACK_URL
        EMLog.d("submitAppFeedback", "url: $url")
        val response = HttpClientManager.httpExecute(
            url,
            headers,
            body.toString(),
            HttpClientManager.Method_POST
        )
        val httpCode = response.code
        // A null body becomes "" so it can serve as an error message. On a 200 reply, though, an
        // empty body makes JSONObject throw, which also yields a failed Result.
        val responseBody = response.content ?: ""
        if (httpCode != 200) {
            throw HyphenateException(httpCode, responseBody)
        }
        val wrapped = JSONObject(responseBody)
        // A missing "code" defaults to the HTTP code, which is 200 here, so only an explicit
        // non-200 code fails. Unlike sendCodeFromServer, a code of 0 counts as failure.
        val wrappedCode = wrapped.optInt("code", httpCode)
        if (wrappedCode != 200) {
            throw HyphenateException(wrappedCode, wrapped.optString("msg", responseBody))
        }
    }
}
