/*
 * Asks the server to send a verification code to a phone number by POSTing {"mobile": phoneNumber}
 * as JSON to EMClientRepository.SEND_SMS_URL on the IO dispatcher. The reply is checked in two
 * layers: first the HTTP status, then an optional business "code" inside the JSON body. On success
 * it returns the HTTP code, which can only be 200 at that point. Every failure surfaces as a
 * thrown HyphenateException.
 */
package com.hyphenate.chat.repository

import android.util.Log
import com.hyphenate.cloud.HttpClientManager
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun sendCodeFromServer(phoneNumber: String): Int = withContext(Dispatchers.IO) {
    try {
        val header = mutableMapOf<String, String>()
        header["Content-Type"] = "application/json"
        val body = JSONObject()
        body.putOpt("mobile", phoneNumber)
        EMLog.d("sendCodeFromServer", "url: ${EMClientRepository.SEND_SMS_URL}, request: $body")
        Log.e(
            "SMS_DEBUG",
            "sendCode request url=${EMClientRepository.SEND_SMS_URL} body=$body"
        )
        val response = HttpClientManager.httpExecute(
            EMClientRepository.SEND_SMS_URL, header, body.toString(),
            HttpClientManager.Method_POST
        )
        val httpCode = response.code
        val responseBody: String? = response.content
        EMLog.d("sendCodeFromServer", "code: $httpCode, response: $responseBody")
        Log.e(
            "SMS_DEBUG",
            "sendCode response httpCode=$httpCode body=$responseBody"
        )
        if (httpCode != 200) {
            // Prefer the server's "errorInfo" field; fall back to the raw body
            val msg = try {
                // A null or empty error body is passed through unchanged, so the exception message
                // may be null or empty.
                if (responseBody.isNullOrEmpty()) {
                    responseBody
                } else {
                    JSONObject(responseBody).optString("errorInfo", responseBody)
                }
            } catch (_: Exception) {
                responseBody
            }
            throw HyphenateException(httpCode, msg)
        }
        if (responseBody.isNullOrEmpty()) {
            return@withContext httpCode
        }
        // A 200 reply whose body is not a JSON object still counts as success and returns the HTTP
        // code.
        val json = runCatching { JSONObject(responseBody) }.getOrNull() ?: return@withContext httpCode
        // A missing "code" key defaults to 200, so {"msg":"ok"} succeeds and {"code":0} succeeds,
        // while {"code":1001,"msg":""} throws with code 1001 and the raw body as the message.
        val businessCode = json.optInt("code", 200)
        val msg = json.optString("msg")
        Log.e(
            "SMS_DEBUG",
            "sendCode businessCode=$businessCode msg=$msg"
        )
        // 业务码：0 或 200 视为成功，其余视为失败
        if (businessCode != 200 && businessCode != 0) {
            throw HyphenateException(businessCode, msg.ifEmpty { responseBody })
        }
        return@withContext httpCode
    } catch (e: Exception) {
        EMLog.e("sendCodeFromServer", "exception: ${e.message}")
        Log.e(
            "SMS_DEBUG",
            "sendCode exception=${e.message}",
            e
        )
        // Exceptions thrown above keep their own code. Anything else, such as a network or parsing
        // error, is rethrown with code 2 and the original message.
        if (e is HyphenateException) {
            throw e
        }
        throw HyphenateException(2, e.message)
    }
}
