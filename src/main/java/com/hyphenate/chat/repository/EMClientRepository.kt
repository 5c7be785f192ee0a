/*
 * Wraps the chat SDK client and the app's HTTP backend in suspend functions for registration,
 * login, logout, account cancellation, profile and feedback updates, and remote configuration.
 * Callback-style SDK and app-server calls are bridged into coroutines with suspendCoroutine on
 * Dispatchers.IO, and the blocking HTTP helpers run inside those suspended blocks. A successful
 * app-server login goes through parseAndApplyLoginData, which caches the login fields in Helper's
 * data model, merges any share_contact_id into the cached user-detail JSON and then fetches the
 * full user detail. After an SDK login, groups are loaded and a background conversation fetch
 * starts; when that fetch succeeds, a sticky conversation UPDATE event is posted to the UI kit
 * bus. Endpoint URLs are companion getters over AppServer.baseUrl, so each request reads the base
 * URL when it is made.
 */
package com.hyphenate.chat.repository

import android.util.Base64
import android.util.Log
import com.hyphenate.EMCallBack
import com.hyphenate.EMError
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.ChatApplication
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.bean.LoginResult
import com.hyphenate.chat.common.DataModel
import com.hyphenate.chat.common.net.AppServer
import com.hyphenate.cloud.HttpClientManager
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.common.extensions.mainScope
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps no instance state of its own. All persistent data is read from and written to
 * Helper.getInstance().dataModel, and session state lives in the EMClient singleton. Most HTTP
 * methods read a second status from the JSON "code" field, which defaults to the HTTP code when
 * absent, so a 200 response with no "code" counts as business success.
 */
class EMClientRepository : BaseRepository() {

    /**
     * 缓存会话和群组信息
     */
    suspend fun loadAllInfoFromHX() = withContext(Dispatchers.IO) {
        EMLog.e(
            "login info",
            "isLoggedInBefore ${EMClient.getInstance().isLoggedInBefore()} - autoLogin ${EMClient.getInstance().options.autoLogin}"
        )
        // Returns true only when the SDK reports an earlier login and autoLogin is enabled. In
        // that case it first loads groups and starts the background conversation fetch. Otherwise
        // it throws HyphenateException with code -8 and an empty message, so callers get an
        // exception rather than false.
        if (EMClient.getInstance().isLoggedInBefore() && EMClient.getInstance().options.autoLogin) {
            loadAllConversationsAndGroups()
            fetchConversationsFromServerAsync()
            true
        } else {
            throw HyphenateException(-8, "")
        }
    }

    /**
     * Fire-and-forget: launches on a fresh IO scope and returns at once, and no Job is kept, so
     * the caller cannot wait for or cancel the fetch. Any exception, including one thrown by a
     * reflective invoke, is caught by runCatching and only logged.
     */
    fun fetchConversationsFromServerAsync() {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                // A null chat manager ends the coroutine quietly, without any log line.
                val chatManager = EMClient.getInstance().chatManager() ?: return@launch
                // On success the size is logged as 0 for a null list, and the UI refresh is
                // triggered either way. On error only a log line is written, and no event is
                // posted.
                val callback = object : EMValueCallBack<List<EMConversation>> {
                    override fun onSuccess(value: List<EMConversation>?) {
                        EMLog.d(TAG, "conversations fetched: ${value?.size ?: 0}")
                        notifyConversationRefresh()
                    }

                    override fun onError(error: Int, errorMsg: String?) {
                        EMLog.e(TAG, "fetch conversations failed: $error - $errorMsg")
                    }
                }
                val chatManagerClass = chatManager.javaClass

                // The SDK method name differs between versions, so look it up at runtime.
                val apiVariants = listOf(
                    "asyncFetchConversationsFromServer" to arrayOf(EMValueCallBack::class.java),
                    "asyncFetchConversationsFromServerByPage" to arrayOf(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, EMValueCallBack::class.java)
                )

                var triggeredMethodName: String? = null
                // Variants are tried in list order. getMethod sees public methods only, and a name
                // that does not resolve is skipped. The first match is invoked and the loop
                // breaks, so at most one fetch starts per call; if nothing matches, only a warning
                // is logged.
                for ((methodName, paramTypes) in apiVariants) {
                    val method = runCatching { chatManagerClass.getMethod(methodName, *paramTypes) }.getOrNull() ?: continue
                    when (paramTypes.size) {
                        // The three-parameter variant receives the two int arguments as 1 and 50,
                        // followed by the callback.
                        3 -> method.invoke(chatManager, 1, 50, callback)
                        else -> method.invoke(chatManager, callback)
                    }
                    triggeredMethodName = methodName
                    break
                }

                if (triggeredMethodName != null) {
                    EMLog.d(TAG, "fetchConversationsFromServer triggered via $triggeredMethodName")
                } else {
                    EMLog.w(TAG, "fetchConversationsFromServer: no matching SDK method")
                }
            }.onFailure { error ->
                EMLog.e(TAG, "fetchConversationsFromServer exception: ${error.message}")
            }
        }
    }

    /**
     * Returns without posting when ChatUIKitClient.context is null, and runCatching swallows any
     * failure while posting. The event goes to the sticky "UPDATE" channel on the context's main
     * scope, so subscribers that attach later still receive the latest conversation UPDATE.
     */
    internal fun notifyConversationRefresh() {
        runCatching {
            val context = ChatUIKitClient.context ?: return
            ChatUIKitFlowBus.withStick<ChatUIKitEvent>("UPDATE")
                .post(
                    context.mainScope(),
                    ChatUIKitEvent(
                        "UPDATE",
                        ChatUIKitEvent.TYPE.CONVERSATION
                    )
                )
        }
    }

    /**
     * 加载所有群组
     */
    private fun loadAllConversationsAndGroups() {
        // Only groups are loaded here. Conversations are requested separately by
        // fetchConversationsFromServerAsync, which callers start right after this.
        EMClient.getInstance().groupManager().loadAllGroups()
    }

    /**
     * 注册环信
     * @param userName
     * @param pwd
     */
    suspend fun registerToHx(userName: String, pwd: String): String = withContext(Dispatchers.IO) {
        // createAccount runs synchronously on the IO thread, and any exception it throws
        // propagates to the caller. When it returns, the given userName is handed back unchanged.
        EMClient.getInstance().createAccount(userName, pwd)
        userName
    }

    /**
     * 在环信登录
     * @param userName
     * @param pwd
     * @param isTokenFlag 是否是token登录，true为token登录，false为密码登录
     */
    suspend fun loginToServer(userName: String, pwd: String, isTokenFlag: Boolean): ChatUIKitUser =
        withContext(Dispatchers.IO) {
            // The coroutine stays suspended until the SDK calls one of the two callback methods.
            // Each continuation must be resumed exactly once.
            suspendCoroutine { continuation ->
                val callBack = object : EMCallBack {
                    override fun onSuccess() {
                        // The success path resumes with the current user, then loads groups and
                        // starts the conversation fetch.
                        successForCallBack(continuation)
                    }

                    override fun onError(code: Int, error: String?) {
                        // SDK failures surface from loginToServer as a thrown HyphenateException
                        // that carries the SDK's code and message.
                        continuation.resumeWithException(HyphenateException(code, error))
                    }
                }
                // When isTokenFlag is true, the pwd argument is sent as the login token instead of
                // a password.
                if (isTokenFlag) {
                    EMClient.getInstance().loginWithToken(userName, pwd, callBack)
                } else {
                    EMClient.getInstance().login(userName, pwd, callBack)
                }
            }
        }

    /**
     * 退出登录
     * @param unbindDeviceToken 是否解绑推送 Token
     */
    suspend fun logout(unbindDeviceToken: Boolean): Int = withContext(Dispatchers.IO) {
        // Never throws for SDK failures. It resumes with EMError.EM_NO_ERROR on success or with
        // the SDK error code otherwise, so callers compare the returned Int against EM_NO_ERROR.
        suspendCoroutine { continuation ->
            EMClient.getInstance().logout(unbindDeviceToken, object : EMCallBack {
                override fun onSuccess() {
                    continuation.resume(EMError.EM_NO_ERROR)
                }

                override fun onError(code: Int, error: String?) {
                    continuation.resume(code)
                }
            })
        }
    }

    /**
     * Resumes the continuation before doing the follow-up work, so the login caller receives the
     * user without waiting. loadAllGroups then runs synchronously on the SDK callback thread, and
     * the conversation fetch is launched. A second resume of the same continuation throws
     * IllegalStateException, so this must be called only once per login.
     */
    internal fun successForCallBack(continuation: Continuation<ChatUIKitUser>) {
        // The user id comes from EMClient.currentUser, read after the SDK has reported a
        // successful login.
        val userInfo = ChatUIKitUser(EMClient.getInstance().currentUser)
        continuation.resume(userInfo)
        loadAllConversationsAndGroups()
        fetchConversationsFromServerAsync()
    }

    /**
     * The app-server request runs synchronously inside suspendCoroutine on the IO thread. The
     * callback resumes with the parsed LoginResult or throws HyphenateException, including code 2
     * when the request itself threw.
     */
    suspend fun loginFromServer(
        userName: String,
        userPassword: String,
        shareContactId: String?
    ): LoginResult =
        withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                loginFromAppServer(userName, userPassword, shareContactId, object : EMValueCallBack<LoginResult> {
                    override fun onSuccess(value: LoginResult) {
                        continuation.resume(value)
                    }

                    override fun onError(error: Int, errorMsg: String?) {
                        continuation.resumeWithException(HyphenateException(error, errorMsg))
                    }
                })
            }
        }

    /**
     * Same bridge as loginFromServer, but it authenticates with a WeChat authorization code.
     * Errors come back as HyphenateException with the HTTP code, the business code or 2.
     */
    suspend fun loginFromWeChatServer(
        wxCode: String,
        shareContactId: String?
    ): LoginResult =
        withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                loginFromWeChatAppServer(wxCode, shareContactId, object : EMValueCallBack<LoginResult> {
                    override fun onSuccess(value: LoginResult) {
                        continuation.resume(value)
                    }

                    override fun onError(error: Int, errorMsg: String?) {
                        continuation.resumeWithException(HyphenateException(error, errorMsg))
                    }
                })
            }
        }

    /**
     * Builds the LoginResult from the response's "data" object, caches it, merges the share id and
     * then fetches user detail, all on the calling thread. Missing numeric fields become 0 and
     * missing string fields become "", because of optInt and optString defaults.
     */
    private fun parseAndApplyLoginData(dataObj: JSONObject, code: Int): LoginResult {
        val loginResult = LoginResult()

        loginResult.apply {
            this.code = code
            corpId = dataObj.optInt("corp_id", 0)
            clientIp = dataObj.optString("client_ip")
            saleUserId = dataObj.optInt("sale_user_id", 0)
            imUuid = dataObj.optString("im_uuid")
            mobile = dataObj.optString("mobile")
            name = dataObj.optString("name")
            imToken = dataObj.optString("im_token")
            userId = dataObj.optString("user_id")
            // The IM id is the part of user_id before the first "|". For example, "u1|9" gives
            // "u1", and an id with no "|" is used whole.
            userImId = userId?.substringBefore("|")
            phone = mobile
            username = userImId
            token = imToken
        }

        // The login fields are cached before the share id merge and the detail fetch. The merge
        // writes share_contact_id into the cached detail JSON, and executeFetchAppUserDetail later
        // keeps that cached id when the server's detail has none, so this order preserves it.
        Helper.getInstance().dataModel.apply {
            cacheAppLoginResult(
                loginResult.corpId,
                loginResult.clientIp,
                loginResult.saleUserId,
                loginResult.imUuid,
                loginResult.mobile,
                loginResult.name,
                loginResult.imToken,
                loginResult.userId,
                loginResult.userImId
            )

            // A missing, zero or negative share_contact_id skips the merge, leaving the cached
            // detail unchanged.
            val shareId = dataObj.optLong("share_contact_id", 0)
            if (shareId > 0) {
                mergeShareContactIdIntoCachedUserDetail(this, shareId)
            }
        }

        // This blocking GET's Boolean result is ignored, so a failed detail fetch does not fail
        // the login. An empty user id skips the request entirely.
        executeFetchAppUserDetail(loginResult.userId ?: "")

        return loginResult
    }

    /**
     * Sends the corp id as a string, the WeChat code, and share_contact_id as "" when null; the
     * key is always present. Success needs HTTP 200, a business code of 200 and a non-null "data"
     * object. Every outcome is reported through exactly one callback call.
     */
    private fun loginFromWeChatAppServer(
        wxCode: String,
        shareContactId: String?,
        callBack: EMValueCallBack<LoginResult>
    ) {
        try {
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"

            val jsonBody = JSONObject().apply {
                put("corp_id", Helper.getInstance().dataModel.appCorpId.toString())
                put("code", wxCode)
                put("share_contact_id", shareContactId ?: "")
            }

            val url = WECHAT_OAUTH_URL
            EMLog.d(TAG_WECHAT_LOGIN, "url: $url")
            val httpResponse = HttpClientManager.httpExecute(
                url,
                headers,
                jsonBody.toString(),
                HttpClientManager.Method_POST
            )

            val httpCode = httpResponse.code
            var responseBody = httpResponse.content

            if (httpCode == 200) {
                EMLog.d(TAG_WECHAT_LOGIN, jsonBody.toString())
                // The raw body is logged with the im_token value masked by the regex.
                EMLog.d(
                    TAG_WECHAT_LOGIN,
                    "success raw: ${responseBody?.replace(Regex("\"im_token\"\\s*:\\s*\"[^\"]*\""), "\"im_token\":\"***\"")}"
                )
                // A body that is not a JSON object throws here. The outer catch then reports it as
                // error code 2.
                val responseJson = JSONObject(responseBody)
                // For example, HTTP 200 with {"code":401,"msg":"x"} leads to onError(401, "x"),
                // and a body with no "code" is treated as 200.
                val code = responseJson.optInt("code", httpCode)
                val msg = responseJson.optString("msg")

                if (code != 200) {
                    callBack.onError(code, msg)
                    return
                }

                val dataObj = responseJson.optJSONObject("data")
                if (dataObj == null) {
                    callBack.onError(code, "data is null")
                    return
                }

                val loginResult = parseAndApplyLoginData(dataObj, code)

                callBack.onSuccess(loginResult)
            } else {
                // An empty or null body is passed on as the message, together with the HTTP code.
                if (responseBody.isNullOrEmpty()) {
                    callBack.onError(httpCode, responseBody)
                    return
                }

                try {
                    val responseObj = JSONObject(responseBody)
                    // The message is taken from "msg" if present, otherwise "errorInfo", otherwise
                    // the raw body. For example, {"errorInfo":"bad"} gives "bad". A non-JSON body
                    // is kept as-is because the JSONException is ignored.
                    responseBody = responseObj.optString("msg", responseObj.optString("errorInfo", responseBody))
                } catch (_: JSONException) {
                }
                callBack.onError(httpCode, responseBody)
                return
            }
        } catch (e: Exception) {
            // Any exception, including network and JSON failures, is reported with code 2 and the
            // exception message.
            callBack.onError(2, e.message)
        }
    }

    /**
     * Mobile login: userPassword is sent in the "code" field next to the mobile number and the
     * corp id as a string. Unlike the WeChat variant, share_contact_id is added only when it is
     * non-empty.
     */
    private fun loginFromAppServer(
        userName: String,
        userPassword: String,
        shareContactId: String?,
        callBack: EMValueCallBack<LoginResult>
    ) {
        try {
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"
            
            val jsonBody = JSONObject().apply {
                putOpt("mobile", userName)
                putOpt("corp_id", Helper.getInstance().dataModel.appCorpId.toString())
                putOpt("code", userPassword)
                if (!shareContactId.isNullOrEmpty()) {
                    putOpt("share_contact_id", shareContactId)
                }
            }

            val url = LOGIN_URL
            EMLog.d("LoginToAppServer url : ", url)
            // The code itself is not logged, only its length.
            EMLog.d(
                TAG_MOBILE_LOGIN,
                "POST /api/app/users/mobileLogin url=$url mobile=$userName corp_id=${Helper.getInstance().dataModel.appCorpId} code_len=${userPassword.length} share_contact_id=${shareContactId ?: "-"}"
            )
            val httpResponse = HttpClientManager.httpExecute(
                url,
                headers,
                jsonBody.toString(),
                HttpClientManager.Method_POST
            )

            val httpCode = httpResponse.code
            var responseBody = httpResponse.content

            if (httpCode == 200) {
                EMLog.d(
                    "LoginToAppServer success : ",
                    responseBody?.replace(Regex("\"im_token\"\\s*:\\s*\"[^\"]*\""), "\"im_token\":\"***\"")
                )
                val responseJson = JSONObject(responseBody)
                
                val code = responseJson.optInt("code", httpCode)
                val msg = responseJson.optString("msg")

                if (code != 200) {
                    callBack.onError(code, msg)
                    return
                }

                val dataObj = responseJson.optJSONObject("data")
                if (dataObj == null) {
                    callBack.onError(code, "data is null")
                    return
                }

                val loginResult = parseAndApplyLoginData(dataObj, code)

                callBack.onSuccess(loginResult)
            } else {
                // The three length and emptiness checks all test the same condition: a non-empty
                // body.
                if (responseBody != null && responseBody.isNotEmpty() && responseBody.length > 0) {
                    try {
                        // getString throws when "errorInfo" is missing. The catch below then
                        // leaves responseBody as the raw text.
                        val errorInfo = JSONObject(responseBody).getString("errorInfo")
                        // Known server phrases are mapped to localized strings, and two different
                        // phrases map to the same em_login_illegal_code text. Any other errorInfo
                        // is passed through unchanged.
                        when {
                            errorInfo.contains("phone number illegal") ->
                                responseBody = ChatApplication.getInstance().getString(R.string.em_login_phone_illegal)
                            errorInfo.contains("verification code error") ->
                                responseBody = ChatApplication.getInstance().getString(R.string.em_login_illegal_code)
                            errorInfo.contains("send SMS to get mobile phone verification code") ->
                                responseBody = ChatApplication.getInstance().getString(R.string.em_login_illegal_code)
                            else -> responseBody = errorInfo
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    callBack.onError(httpCode, responseBody)
                } else {
                    callBack.onError(httpCode, responseBody)
                }
            }
        } catch (e: Exception) {
            callBack.onError(2, e.message)
        }
    }

    /**
     * Synchronous GET that returns true only after the detail JSON has been cached. It never
     * throws: a blank id, a non-200 HTTP or business code, missing "data" and any exception are
     * all logged and return false.
     */
    private fun executeFetchAppUserDetail(userId: String): Boolean {
        if (userId.isBlank()) {
            EMLog.e(TAG_FETCH_APP_USER_DETAIL, "userId empty, skip")
            return false
        }
        return try {
            // The id is URL-encoded as UTF-8 before being placed in the query. For example, "u1|9"
            // becomes "u1%7C9".
            val encodedUserId = URLEncoder.encode(userId, StandardCharsets.UTF_8.toString())
            val url = "${GET_APP_USER_DETAIL_URL}?user_id=$encodedUserId"
            EMLog.d("getUserDetail", "url: $url")
            val httpResponse = HttpClientManager.httpExecute(
                url,
                hashMapOf(),
                "",
                HttpClientManager.Method_GET
            )
            val httpCode = httpResponse.code
            val responseBody = httpResponse.content

            if (httpCode != 200) {
                EMLog.e(TAG_FETCH_APP_USER_DETAIL, "httpCode=$httpCode url=$url response=$responseBody")
                return false
            }

            val responseJson = JSONObject(responseBody)
            val code = responseJson.optInt("code", httpCode)
            if (code != 200) {
                EMLog.e(TAG_FETCH_APP_USER_DETAIL, "businessCode=$code url=$url response=$responseBody")
                return false
            }

            val dataObj = responseJson.optJSONObject("data")
            if (dataObj == null) {
                EMLog.e(TAG_FETCH_APP_USER_DETAIL, "data is null url=$url response=$responseBody")
                return false
            }

            Helper.getInstance().dataModel.apply {
                // Keep a previously cached share_contact_id when the server returns none.
                val merged = JSONObject(dataObj.toString())
                // An empty or unparsable cached detail gives 0, meaning there is no cached id.
                val cachedShareId = runCatching {
                    JSONObject(appUserDetailDataJson).optLong("share_contact_id", 0)
                }.getOrDefault(0L)
                // A cached id is kept only when the server's value is 0 or missing. For example,
                // server 0 with cached 42 stores 42, while server 7 with cached 42 stores 7.
                if (merged.optLong("share_contact_id", 0) == 0L && cachedShareId > 0) {
                    merged.put("share_contact_id", cachedShareId)
                }
                cacheAppUserDetailDataJson(merged.toString())
            }
            true
        } catch (e: Exception) {
            EMLog.e(TAG_FETCH_APP_USER_DETAIL, e.message)
            false
        }
    }

    /**
     * Overwrites any share_contact_id already in the cached detail. A blank cache becomes an
     * object holding only that key. Unparsable cached JSON is logged and left unchanged.
     */
    private fun mergeShareContactIdIntoCachedUserDetail(dataModel: DataModel, shareContactId: Long) {
        if (shareContactId <= 0) return
        try {
            val cached = dataModel.appUserDetailDataJson.trim()
            val merged = if (cached.isBlank()) {
                JSONObject().apply {
                    put("share_contact_id", shareContactId)
                }.toString()
            } else {
                JSONObject(cached).apply {
                    put("share_contact_id", shareContactId)
                }.toString()
            }
            dataModel.cacheAppUserDetailDataJson(merged)
        } catch (e: JSONException) {
            EMLog.e("mergeShareContactIdIntoCachedUserDetail", e.message)
        }
    }

    suspend fun refreshCachedAppUserDetail(): Boolean = withContext(Dispatchers.IO) {
        // Uses the cached appUserId. If that id is blank, no request is made and the result is
        // false.
        executeFetchAppUserDetail(Helper.getInstance().dataModel.appUserId)
    }

    /**
     * user_id is always sent, and each null argument is left out of the body. HTTP or business
     * codes other than 200 make check throw IllegalStateException with the codes in its message.
     * runCatching returns that, like any network or JSON exception, as a failed Result.
     */
    suspend fun updateAppUserFields(
        name: String? = null,
        avatar: String? = null,
        shareContactId: Long? = null
    ): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json"
                val jsonBody = JSONObject().apply {
                    put("user_id", Helper.getInstance().dataModel.appUserId)
                    name?.let { put("name", it) }
                    avatar?.let { put("avatar", it) }
                    shareContactId?.let { put("share_contact_id", it) }
                }
                val httpResponse = HttpClientManager.httpExecute(
                    UPDATE_USER_URL,
                    headers,
                    jsonBody.toString(),
                    HttpClientManager.Method_POST
                )
                check(httpResponse.code == 200) { "httpCode=${httpResponse.code} response=${httpResponse.content}" }
                // A response body with no "code" field passes, because the HTTP code 200 is used
                // as the default.
                val code = JSONObject(httpResponse.content).optInt("code", httpResponse.code)
                check(code == 200) { "businessCode=$code response=${httpResponse.content}" }
            }
        }

    /**
     * Sends only user_id and share_contact_id, since name and avatar stay null and are omitted.
     */
    suspend fun updateAppUserShareContactId(shareContactId: Long): Result<Unit> =
        updateAppUserFields(shareContactId = shareContactId)

    /**
     * Same request and validation pattern as updateAppUserFields, posting user_id and the feedback
     * content.
     */
    suspend fun submitAppFeedback(content: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json"
                val jsonBody = JSONObject().apply {
                    put("user_id", Helper.getInstance().dataModel.appUserId)
                    put("content", content)
                }
                val httpResponse = HttpClientManager.httpExecute(
                    APP_FEEDBACK_URL,
                    headers,
                    jsonBody.toString(),
                    HttpClientManager.Method_POST
                )
                check(httpResponse.code == 200) { "httpCode=${httpResponse.code} response=${httpResponse.content}" }
                val code = JSONObject(httpResponse.content).optInt("code", httpResponse.code)
                check(code == 200) { "businessCode=$code response=${httpResponse.content}" }
            }
        }

    /**
     * All eight fields are always sent, with corpId as a JSON number and the rest as strings.
     * Success needs HTTP 200 and a business code of 200.
     */
    suspend fun submitOptions(
        corpId: Int,
        userId: String,
        type: String,
        targetType: String,
        targetId: String,
        reason: String,
        actionType: String,
        opinion: String
    ): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json"
                val jsonBody = JSONObject().apply {
                    put("corp_id", corpId)
                    put("user_id", userId)
                    put("type", type)
                    put("target_type", targetType)
                    put("target_id", targetId)
                    put("reason", reason)
                    put("action_type", actionType)
                    put("opinion", opinion)
                }
                val httpResponse = HttpClientManager.httpExecute(
                    SUBMIT_OPTIONS_URL,
                    headers,
                    jsonBody.toString(),
                    HttpClientManager.Method_POST
                )
                check(httpResponse.code == 200) { "httpCode=${httpResponse.code} response=${httpResponse.content}" }
                val code = JSONObject(httpResponse.content).optInt("code", httpResponse.code)
                check(code == 200) { "businessCode=$code response=${httpResponse.content}" }
            }
        }

    /**
     * Pushes the cached name and avatar into the SDK's own user profile. Blank values are skipped,
     * and each attribute is a separate update call. The callbacks are null, so update results are
     * not observed, and an unparsable cache is only logged.
     */
    suspend fun syncImProfileFromCachedAppDetail() {
        withContext(Dispatchers.IO) {
            runCatching {
                val cachedDetail = JSONObject(Helper.getInstance().dataModel.appUserDetailDataJson)
                val nickname = cachedDetail.optString("name").trim()
                val avatarUrl = cachedDetail.optString("avatar").trim()
                val userInfoManager = EMClient.getInstance().userInfoManager()
                if (nickname.isNotEmpty()) {
                    userInfoManager.updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.NICKNAME, nickname, null)
                }
                if (avatarUrl.isNotEmpty()) {
                    userInfoManager.updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.AVATAR_URL, avatarUrl, null)
                }
            }.onFailure { error ->
                EMLog.e(TAG, "syncImProfileFromCachedAppDetail error: ${error.message}")
            }
        }
    }

    /**
     * Returns an Int rather than throwing. On HTTP 200 it returns the body's business code, or 200
     * when that code is absent; otherwise it returns the HTTP code, and 2 when any exception
     * occurs.
     */
    suspend fun sendCodeFromServer(phoneNumber: String): Int = withContext(Dispatchers.IO) {
        try {
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"
            val jsonBody = JSONObject().apply {
                put("mobile", phoneNumber)
            }
            val httpResponse = HttpClientManager.httpExecute(
                SEND_SMS_URL,
                headers,
                jsonBody.toString(),
                HttpClientManager.Method_POST
            )
            if (httpResponse.code == 200) {
                JSONObject(httpResponse.content).optInt("code", httpResponse.code)
            } else {
                httpResponse.code
            }
        } catch (e: Exception) {
            EMLog.e(TAG, "sendCodeFromServer error: ${e.message}")
            2
        }
    }

    /**
     * Non-200 responses, empty bodies, a non-200 business code and a missing "data" object all end
     * early as a successful Result with nothing cached. Only thrown exceptions produce a failure,
     * which is logged and still returned.
     */
    suspend fun fetchAndCacheAppConfig(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"
            // APP_CONFIG_VALUE is sent as the value for the "name" field in the config lookup
            // query.
            val url = "$APP_CONFIG_URL?field=name&value=$APP_CONFIG_VALUE"
            val httpResponse = HttpClientManager.httpExecute(
                url,
                headers,
                "",
                HttpClientManager.Method_GET
            )
            if (httpResponse.code != 200 || httpResponse.content.isNullOrEmpty()) {
                return@runCatching
            }
            val responseJson = JSONObject(httpResponse.content)
            val code = responseJson.optInt("code", httpResponse.code)
            if (code != 200) {
                return@runCatching
            }
            val dataObj = responseJson.optJSONObject("data") ?: return@runCatching
            val configJsonRaw = dataObj.optString("config_json", "")

            // The raw config string is cached before parsing, even when it is empty. A later parse
            // error therefore still leaves the new raw value stored.
            Helper.getInstance().dataModel.cacheAppConfigRaw(configJsonRaw)

            if (configJsonRaw.isNotEmpty()) {
                val configJsonObj = JSONObject(configJsonRaw)
                val configCorpId = configJsonObj.optInt("cid", 0)
                // A positive "cid" in the config wins, and otherwise data.corp_id is used. For
                // example, cid 0 with corp_id 5 gives 5, and cid 3 gives 3.
                val bootstrapCorpId = when {
                    configCorpId > 0 -> configCorpId
                    else -> dataObj.optInt("corp_id", 0)
                }
                val privacyPolicyContent = configJsonObj.optString("privacyPolicyContent", "")
                Helper.getInstance().dataModel.cachePrivacyPolicyContent(privacyPolicyContent)

                // Both values are trimmed before decoding. An empty value stays empty, because
                // decodeAtobOrNull returns null for blank input.
                val rawAppKey = configJsonObj.optString("hxImAppKey", "").trim()
                val rawWechatAppId = configJsonObj.optString("wechatAppId", "").trim()
                // Values are Base64-encoded; fall back to the raw value when decoding fails.
                val hxImAppKey = decodeAtobOrNull(rawAppKey) ?: rawAppKey
                val wechatAppId = decodeAtobOrNull(rawWechatAppId) ?: rawWechatAppId

                // The corp id, app key and WeChat app id are cached together only when config_json
                // is non-empty.
                Helper.getInstance().dataModel.cacheRemoteBootstrapConfig(
                    bootstrapCorpId,
                    hxImAppKey,
                    wechatAppId
                )

                EMLog.d(
                    TAG,
                    "fetchAndCacheAppConfig parsed: bootstrapCorpId=$bootstrapCorpId (config.cid=$configCorpId data.corp_id=${dataObj.optInt("corp_id", 0)}) hxImAppKey(rawLen=${rawAppKey.length},len=${hxImAppKey.length}) wechatAppId(rawLen=${rawWechatAppId.length},len=${wechatAppId.length})"
                )
            }
        }.onFailure { error ->
            EMLog.e(TAG, "fetchAndCacheAppConfig error: ${error.message}")
        }
    }

    /**
     * Tries the standard Base64 alphabet first, then URL-safe with NO_WRAP. It returns null for
     * blank input, for input neither alphabet accepts, and for decoded text that is blank after
     * trimming. A plain value that happens to be valid Base64 is also decoded, so the caller's raw
     * fallback applies only when decoding fails.
     */
    private fun decodeAtobOrNull(raw: String): String? {
        val s = raw.trim()
        if (s.isEmpty()) return null
        return runCatching {
            val bytes = runCatching {
                Base64.decode(s, Base64.DEFAULT)
            }.getOrElse {
                Base64.decode(s, Base64.URL_SAFE or Base64.NO_WRAP)
            }
            String(bytes, Charsets.UTF_8).trim()
        }.getOrNull()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Never throws. It resumes with EMError.EM_NO_ERROR on success or with the error code from
     * cancelAccountFromServer, which is 2 when an exception occurred.
     */
    suspend fun cancelAccount(): Int = withContext(Dispatchers.IO) {
        suspendCoroutine { continuation ->
            cancelAccountFromServer(
                onSuccess = {
                    continuation.resume(EMError.EM_NO_ERROR)
                },
                onError = { errCode, _ ->
                    continuation.resume(errCode)
                }
            )
        }
    }

    /**
     * Posts user_id only when it is not blank; otherwise the body is "{}". Success means HTTP 200
     * with either an empty body or a business code of 0 or 200. Exactly one of onSuccess or
     * onError is invoked.
     */
    private fun cancelAccountFromServer(
        onSuccess: () -> Unit,
        onError: (Int, String?) -> Unit
    ) {
        try {
            val phoneNumber = Helper.getInstance().dataModel.phoneNumber
            val appUserId = Helper.getInstance().dataModel.appUserId

            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"

            val url = CANCEL_ACCOUNT_URL
            val body = JSONObject().apply {
                if (appUserId.isNotBlank()) {
                    put("user_id", appUserId)
                }
            }
            EMLog.d(
                TAG_CANCEL,
                "request method=${HttpClientManager.Method_POST} url=$url"
            )
            EMLog.d(TAG_CANCEL, "request headers=$headers")
            EMLog.d(
                TAG_CANCEL,
                "request body=${body} phoneNumber=${phoneNumber}"
            )
            Log.e(TAG_CANCEL_DEBUG, "request method=${HttpClientManager.Method_POST} url=$url")
            Log.e(TAG_CANCEL_DEBUG, "request headers=$headers")
            Log.e(TAG_CANCEL_DEBUG, "request body=${body} phoneNumber=${phoneNumber}")

            val httpResponse = HttpClientManager.httpExecute(
                url,
                headers,
                body.toString(),
                HttpClientManager.Method_POST
            )

            val httpCode = httpResponse.code
            val responseBody = httpResponse.content
            EMLog.d(TAG_CANCEL, "response httpCode=$httpCode body=$responseBody")
            Log.e(TAG_CANCEL_DEBUG, "response httpCode=$httpCode body=$responseBody")
            // This parse is for logging only. Its failure is logged and does not affect the
            // outcome decided below.
            if (responseBody.isNullOrEmpty().not()) {
                runCatching {
                    val json = JSONObject(responseBody as String)
                    // Int.MIN_VALUE marks an absent code in the log line only.
                    val code = json.optInt("code", Int.MIN_VALUE)
                    val msg = json.optString("msg")
                    val errorInfo = json.optString("errorInfo")
                    val data = json.opt("data")
                    EMLog.d(
                        TAG_CANCEL,
                        "response parsed businessCode=$code msg=$msg errorInfo=$errorInfo data=$data"
                    )
                    Log.e(
                        TAG_CANCEL_DEBUG,
                        "response parsed businessCode=$code msg=$msg errorInfo=$errorInfo data=$data"
                    )
                }.onFailure {
                    EMLog.d(TAG_CANCEL, "response parse json failed: ${it.message}")
                    Log.e(TAG_CANCEL_DEBUG, "response parse json failed: ${it.message}")
                }
            }

            if (httpCode == 200) {
                if (responseBody.isNullOrEmpty()) {
                    onSuccess.invoke()
                    return
                }
                // A non-JSON body on HTTP 200 throws here and ends in the outer catch as error
                // code 2.
                val responseJson = JSONObject(responseBody)
                val businessCode = responseJson.optInt("code", httpCode)
                // Unlike the other endpoints, a business code of 0 is also accepted. For example,
                // {"code":0} succeeds, and {"code":500,"msg":"x"} gives onError(500, "x").
                if (businessCode == 0 || businessCode == 200) {
                    onSuccess.invoke()
                } else {
                    onError.invoke(businessCode, responseJson.optString("msg", responseBody))
                }
            } else {
                if (responseBody != null && responseBody.isNotEmpty()) {
                    var errorMsg: String? = responseBody
                    try {
                        val responseObj = JSONObject(responseBody)
                        // The fallback order is "msg", then "errorInfo", then the raw body. A
                        // non-JSON body is reported unchanged.
                        errorMsg = responseObj.optString("msg", responseObj.optString("errorInfo", responseBody))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    onError.invoke(httpCode, errorMsg)
                } else {
                    onError.invoke(httpCode, responseBody)
                }
            }
        } catch (e: Exception) {
            EMLog.e(TAG_CANCEL, "exception: ${e.message}")
            Log.e(TAG_CANCEL_DEBUG, "exception: ${e.message}", e)
            // Every exception, including a JSON parse failure on a 200 response, is reported as
            // code 2.
            onError.invoke(2, e.message)
        }
    }

    /**
     * 尝试通过 suid 自动加好友。
     * @return 是否已自动发起加好友请求
     */
    suspend fun tryAutoAddFriendBySuid(suid: String): Boolean = withContext(Dispatchers.IO) {
        // A blank suid returns false without calling the SDK.
        if (suid.isBlank()) return@withContext false
        runCatching {
            // The contact request is sent with an empty reason. true means only that addContact
            // returned without throwing, and any exception is logged and gives false.
            EMClient.getInstance().contactManager().addContact(suid, "")
            true
        }.getOrElse { error ->
            EMLog.e(TAG, "tryAutoAddFriendBySuid error: ${error.message}")
            false
        }
    }

    // Intentionally does nothing.
    private fun logLongDebug(tag: String, label: String, payload: String) {
    }

    companion object {
        private const val TAG = "EMClientRepository"
        private const val TAG_MOBILE_LOGIN = "mobileLogin"
        private const val TAG_WECHAT_LOGIN = "WeChatOAuth"
        private const val TAG_CANCEL = "cancelAccountFromServer"
        private const val TAG_CANCEL_DEBUG = "CANCEL_ACCOUNT_DEBUG"
        private const val TAG_FETCH_APP_USER_DETAIL = "executeFetchAppUserDetail"
        private const val TAG_FETCH_APP_CONFIG = "fetchAppConfig"
        private const val APP_CONFIG_VALUE = "cn.xingtu.shenmangtalk"

        /**
         * These URLs are getters rather than stored values, so a change to AppServer.baseUrl takes
         * effect on the next request.
         */
        private val API_BASE_URL get() = AppServer.baseUrl
        private val LOGIN_URL get() = "$API_BASE_URL/api/app/users/mobileLogin"
        private val WECHAT_OAUTH_URL get() = "$API_BASE_URL/api/app/users/wechatOAuth"
        internal val SEND_SMS_URL get() = "$API_BASE_URL/api/h5/aliMsg/sendMsg"
        private val APP_CONFIG_URL get() = "$API_BASE_URL/api/app/getConfig"
        private val GET_APP_USER_DETAIL_URL get() = "$API_BASE_URL/api/app/user/getUserDetail"
        internal val UPDATE_USER_URL get() = "$API_BASE_URL/api/app/users/updateUser"
        internal val APP_FEEDBACK_URL get() = "$API_BASE_URL/api/app/user/feedback"
        internal val SUBMIT_OPTIONS_URL get() = "$API_BASE_URL/api/v2/users/user/submitOptions"
        private val CANCEL_ACCOUNT_URL get() = "$API_BASE_URL/api/app/users/appUserLogOut"
    }
}
