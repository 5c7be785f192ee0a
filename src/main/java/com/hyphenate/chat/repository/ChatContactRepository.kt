/*
 * Resolves a phone number or id to an IM user name and adds contacts through an HTTP server, on
 * top of the UI kit's contact list repository. Public suspend methods move work to Dispatchers.IO.
 * The lookup bridges the callback-based checkByServer into a coroutine. The add path builds a JSON
 * request envelope, posts it with a plain HttpURLConnection, and then checks the response body for
 * a business-level error. Both error paths take their text from parseErrorMessage. Failures reach
 * callers as HyphenateException; local and parse failures use code 2 and HTTP failures use the
 * status code.
 */
package com.hyphenate.chat.repository

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.ChatApplication
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.common.net.AppServer
import com.hyphenate.chat.common.suspend.fetchResultContactsFromServer
import com.hyphenate.cloud.HttpClientManager
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.repository.ChatUIKitContactListRepository
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

class ChatContactRepository : ChatUIKitContactListRepository() {
    override suspend fun loadData(): List<ChatUIKitUser> {
        // Runs the contact fetch on the IO dispatcher, handing it the inherited
        // chatContactManager.
        return withContext(Dispatchers.IO) {
            fetchResultContactsFromServer(chatContactManager)
        }
    }

    /**
     * POST handleHXApi to add [userName] as a contact of the current IM user.
     * Returns the added user's IM name.
     */
    suspend fun addContactByHandleHXApi(userName: String, reason: String): String {
        return withContext(Dispatchers.IO) {
            requestAddContactByHandleHXApi(userName)
        }
    }

    suspend fun checkPhoneNumOrIdFromServer(phoneNumberOrId: String): String {
        return withContext(Dispatchers.IO) {
            // Suspends until checkByServer reports. onSuccess resumes the caller with the resolved
            // IM name, and onError makes the suspend call throw a HyphenateException carrying the
            // same code and message.
            suspendCoroutine<String> { continuation ->
                checkByServer(phoneNumberOrId, object : EMValueCallBack<String> {
                    override fun onSuccess(value: String) {
                        continuation.resume(value)
                    }

                    override fun onError(error: Int, errorMsg: String?) {
                        continuation.resumeWithException(
                            HyphenateException(error, errorMsg)
                        )
                    }
                })
            }
        }
    }

    private fun checkByServer(phoneNumberOrId: String, callBack: EMValueCallBack<String>) {
        try {
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"
            val imToken = Helper.getInstance().dataModel.appImToken.trim()
            val sdkToken = EMClient.getInstance().accessToken?.trim().orEmpty()
            // The app IM token is preferred. The SDK access token is used only when the trimmed
            // app token is empty, and with neither no Authorization header is sent.
            val bearer = imToken.ifEmpty { sdkToken }
            if (bearer.isNotEmpty()) {
                // The prefix is added only when missing, compared case-insensitively: "abc"
                // becomes "Bearer abc", while "bearer abc" is sent unchanged.
                headers["Authorization"] = if (bearer.startsWith("Bearer ", ignoreCase = true)) bearer
                else "Bearer $bearer"
            }
            // The URL is the resolve base, then "/" and the raw id, then "?operator=" and the
            // current UI kit user id. A null current user appends the text "null".
            val url = buildUserResolveBaseUrl() + "/" + phoneNumberOrId + OPERATOR +
                    ChatUIKitClient.getCurrentUser()?.id
            EMLog.d(" checkByServer url : ", url)
            val response = HttpClientManager.httpExecute(
                url,
                headers,
                "",
                HttpClientManager.Method_GET
            )
            val code = response.code
            val responseInfo = response.content
            EMLog.d(
                "ChatContactRepo",
                "checkByServer id=$phoneNumberOrId httpCode=$code bodySnippet=${responseInfo?.take(300)}"
            )
            if (code == 200) {
                EMLog.d("checkByServer success : ", responseInfo)
                val raw = responseInfo?.trim().orEmpty()
                // Only a body beginning with '{' is parsed as JSON. Anything else, including an
                // empty 200 body, is reported as code 2 carrying the raw body.
                if (raw.isEmpty() || raw[0] != '{') {
                    callBack.onError(2, responseInfo ?: "")
                    return
                }
                val infoJson = try {
                    JSONObject(raw)
                } catch (e: JSONException) {
                    callBack.onError(2, e.message ?: raw)
                    return
                }
                val chatUserName = try {
                    infoJson.getString("chatUserName")
                } catch (e: JSONException) {
                    callBack.onError(2, e.message ?: raw)
                    return
                }
                // An IM name already in the local contact list is reported through onError with
                // code 200 and a localized message, so the caller does not add it again.
                val contactsFromLocal = EMClient.getInstance().contactManager().contactsFromLocal
                if (contactsFromLocal != null && contactsFromLocal.contains(chatUserName)) {
                    callBack.onError(code, ChatApplication.instance.getString(R.string.add_contact_already_exist))
                } else {
                    callBack.onSuccess(chatUserName)
                }
            } else {
                EMLog.d(
                    "ChatContactRepo",
                    "checkByServer non-200 id=$phoneNumberOrId code=$code will callback onError"
                )
                // For non-200 responses the error text is the JSON errorInfo when present. Any
                // errorInfo containing "App user does not exist" becomes the localized not-exist
                // string, and a body that fails to parse is passed on unchanged.
                var finalResponseInfo = responseInfo
                if (finalResponseInfo != null && finalResponseInfo.isNotEmpty()) {
                    try {
                        val resJson = JSONObject(responseInfo)
                        val errorInfo = resJson.getString("errorInfo")
                        finalResponseInfo = if (errorInfo.contains("App user does not exist")) {
                            ChatApplication.instance.getString(R.string.add_contact_not_exist)
                        } else {
                            errorInfo
                        }
                    } catch (jsonException: JSONException) {
                        // keep the raw response body as the error message
                    }
                    callBack.onError(code, finalResponseInfo)
                } else {
                    callBack.onError(code, finalResponseInfo ?: "")
                }
            }
        } catch (exception: Exception) {
            // Any exception in the steps above, including a network failure, is reported as code 2
            // with the exception message, which may be null.
            callBack.onError(2, exception.message)
        }
    }

    /**
     * Builds the base URL of the user resolve endpoint, falling back to localhost when no host is set.
     */
    private fun buildUserResolveBaseUrl(): String {
        val path = normalizedBaseUserPath()
        val override = "null".trim()
        if (override.isNotEmpty() && override != "null") {
            return "https://$override$path"
        }
        val baseUrl = AppServer.baseUrl.trim().removeSuffix("/")
        if (baseUrl.isEmpty() || baseUrl == "null") {
            return "https://localhost$path"
        }
        return when {
            baseUrl.startsWith("http://") || baseUrl.startsWith("https://") ->
                "$baseUrl$path"
            else -> "https://$baseUrl$path"
        }
    }

    /** Returns the user resolve path with a leading `/`, or the default path when none is set. */
    private fun normalizedBaseUserPath(): String {
        val raw = "null".trim()
        if (raw.isEmpty() || raw == "null") {
            return DEFAULT_USER_RESOLVE_PATH
        }
        // Guarantees a leading slash, so "x" becomes "/x".
        return if (raw.startsWith("/")) raw else "/$raw"
    }

    private fun apiBaseUrl(): String {
        return AppServer.baseUrl
    }

    private fun requestAddContactByHandleHXApi(userName: String): String {
        val dataModel = Helper.getInstance().dataModel
        // Takes the first non-empty value among the data model's IM user id, the SDK's current
        // user and the UI kit's current user.
        val imNodeId = dataModel.getImUserId().ifEmpty {
            EMClient.getInstance().currentUser?.trim().orEmpty()
        }.ifEmpty {
            ChatUIKitClient.getCurrentUser()?.id?.trim().orEmpty()
        }
        val imFriendId = dataModel.toHyphenateUsername(userName).trim()
        val docsAppUserId = dataModel.getAppUserId().trim()
        val docsCorpId = dataModel.getAppCorpId()

        // All three ids are checked before any network call. Each missing one throws code 2, so no
        // request is sent with an empty path segment.
        if (imNodeId.isEmpty()) {
            throw HyphenateException(2, "missing current im user")
        }
        if (imFriendId.isEmpty()) {
            throw HyphenateException(2, "missing target im user")
        }
        if (docsAppUserId.isEmpty()) {
            throw HyphenateException(2, "missing app user id")
        }
        // The envelope describes an IM REST call: a POST to the contacts path with a null body and
        // JSON headers. It is sent together with the corp id and the app user id.
        val body = JSONObject().apply {
            put("path", "/users/$imNodeId/contacts/users/$imFriendId")
            put("body", JSONObject.NULL)
            put("corp_id", docsCorpId)
            put("type", "post")
            put("user_id", docsAppUserId)
            put(
                "headers",
                JSONObject().apply {
                    put("Content-Type", "application/json")
                    put("Accept", "application/json")
                }
            )
        }
        val url = apiBaseUrl() + "/api/im/handleHXApi"
        EMLog.d("ChatContactRepo", "addContact POST $url body=$body")
        val responseText = postJsonPlainHttp(url, body.toString())
        // A 2xx response can still carry a failure in its JSON, so the body is inspected
        // separately.
        throwIfBusinessError(responseText)
        // The result is the requested friend id, not a value read from the response.
        return imFriendId
    }

    /**
     * Plain [HttpURLConnection]: POST body as UTF-8 bytes, fixed-length streaming, Accept-Encoding identity.
     * Throws [HyphenateException] on a non-2xx response.
     */
    private fun postJsonPlainHttp(url: String, jsonBody: String): String {
        val bodyBytes = jsonBody.toByteArray(Charsets.UTF_8)
        var conn: HttpURLConnection? = null
        try {
            conn = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 20_000
                readTimeout = 20_000
                doOutput = true
                useCaches = false
                instanceFollowRedirects = true
                // The length is the UTF-8 byte count rather than the character count, and it must
                // equal the bytes written below.
                setFixedLengthStreamingMode(bodyBytes.size)
                setRequestProperty("User-Agent", "ChatDemo-Android")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "*/*")
                setRequestProperty("Connection", "keep-alive")
                // Asking for no compression lets readText treat the body as plain UTF-8 text.
                setRequestProperty("Accept-Encoding", "identity")
            }
            conn.outputStream.use { os ->
                os.write(bodyBytes)
                os.flush()
            }
            val code = conn.responseCode
            // Non-2xx bodies come from errorStream, which can be null; a null stream gives an
            // empty text.
            val stream = if (code in 200..299) conn.inputStream else conn.errorStream
            val text = stream?.let { st ->
                BufferedReader(InputStreamReader(st, Charsets.UTF_8)).use { it.readText() }
            }.orEmpty()
            EMLog.d(
                "ChatContactRepo",
                "addContact resp httpCode=$code bodyLen=${bodyBytes.size} text=${text.take(500)}"
            )
            if (code !in 200..299) {
                // Throws with the HTTP status as the code and the parsed server message as the
                // text.
                throw HyphenateException(code, parseErrorMessage(text))
            }
            return text
        } finally {
            // Runs on both success and throw, releasing the connection either way.
            conn?.disconnect()
        }
    }

    private fun throwIfBusinessError(raw: String?) {
        val text = raw?.trim().orEmpty()
        // Bodies that are empty or not a JSON object count as success.
        if (text.isEmpty() || text[0] != '{') {
            return
        }
        // A body that starts with '{' but fails to parse also counts as success.
        val root = runCatching { JSONObject(text) }.getOrNull() ?: return
        // When "code" is present it alone decides. {"code":500,"msg":"x"} throws code 500 with
        // "x", and {"code":200,"success":false} passes, because success is then not read.
        if (root.has("code")) {
            val code = root.optInt("code", 200)
            if (code != 200) {
                throw HyphenateException(code, parseErrorMessage(text))
            }
            return
        }
        // Checked only without "code". A missing success defaults to true, and success false
        // throws code 2.
        if (!root.optBoolean("success", true)) {
            throw HyphenateException(2, parseErrorMessage(text))
        }
    }

    private fun parseErrorMessage(raw: String?): String {
        val text = raw?.trim().orEmpty()
        if (text.isEmpty()) {
            return ""
        }
        if (text[0] != '{') {
            return text
        }
        return runCatching {
            val root = JSONObject(text)
            // Returns the first non-empty value among msg, errorInfo and error, since optString
            // gives "" for a missing key. For example {"error":"bad"} yields "bad", and when none
            // is set the whole text is returned.
            root.optString("msg").ifEmpty {
                root.optString("errorInfo")
            }.ifEmpty {
                root.optString("error")
            }.ifEmpty {
                text
            }
        }.getOrDefault(text)
    }

    companion object {
        /**
         * Query prefix placed after the id in the resolve URL; the current user id follows it.
         */
        const val OPERATOR = "?operator="

        /** Default path of the user resolve endpoint. */
        private const val DEFAULT_USER_RESOLVE_PATH = "/inside/app/user"
    }
}
