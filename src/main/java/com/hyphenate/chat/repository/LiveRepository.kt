/*
 * Wraps the app server's live-room HTTP endpoints and turns their JSON replies into the bean
 * types. Each public suspend call switches to Dispatchers.IO, builds a URL from AppServer.baseUrl
 * and sends it with authHeaders(), which throws before any request if no app user id is stored.
 * The reply then goes through throwIfHttpNotOk and parseBusinessJson, in that order, and the
 * "data" object is mapped field by field with org.json opt defaults. Failures surface as
 * HyphenateException. Several calls log requests and replies through sanitizeForLog, which masks
 * token-like keys and truncates the text. resolveOpenId reads only locally cached user data.
 */
package com.hyphenate.chat.repository

import com.hyphenate.chat.Helper
import com.hyphenate.chat.bean.LiveJoinStatus
import com.hyphenate.chat.bean.LiveReservationResult
import com.hyphenate.chat.bean.LiveRoomDetail
import com.hyphenate.chat.bean.LiveRoomListPage
import com.hyphenate.chat.bean.toLiveRoomItem
import com.hyphenate.chat.common.net.AppServer
import com.hyphenate.cloud.HttpClientManager
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 直播相关 HTTP 请求，Base URL / Authorization 在本类内维护。
 */
class LiveRepository : BaseRepository() {
    /**
     * TAG labels every EMLog line here; LOG_BODY_MAX caps a logged body at 1200 characters after
     * redaction.
     */
    companion object {
        private const val TAG = "LiveRepository"
        private const val LOG_BODY_MAX = 1200
    }

    /**
     * A getter rather than a stored value, so each request re-reads AppServer.baseUrl and picks up
     * a changed server on the next call.
     */
    private val apiBaseUrl: String
        get() = AppServer.baseUrl

    /**
     * The trimmed app user id is sent as the bare Authorization value with no scheme prefix. A
     * blank id throws code 2 before any network work. A new mutable map is returned on every call.
     */
    private fun authHeaders(): MutableMap<String, String> {
        val token = Helper.getInstance().dataModel.appUserId.trim()
        if (token.isEmpty()) {
            throw HyphenateException(2, "missing app user id")
        }
        return mutableMapOf(
            "Authorization" to token,
            "Content-Type" to "application/json"
        )
    }

    // code 为 0 / 200 均视为业务成功
    private fun isBusinessSuccess(code: Int): Boolean = code == 0 || code == 200

    /**
     * A missing "code" field counts as 200, i.e. success. Int and Long values are used directly
     * and a numeric string such as "0" parses to 0. Any other string or type goes through optInt
     * with default 200, so an unparseable code like "abc" is also treated as success.
     */
    private fun readBusinessCode(root: JSONObject): Int {
        if (!root.has("code")) return 200
        return when (val v = root.opt("code")) {
            is Int -> v
            is Long -> v.toInt()
            is String -> v.toIntOrNull() ?: root.optInt("code", 200)
            else -> root.optInt("code", 200)
        }
    }

    /**
     * Null or blank input yields "". Text that parses as a JSON object is re-serialized with
     * sensitive values masked. Anything else, such as arrays or plain error text, is kept as the
     * trimmed raw string. The result is then cut to LOG_BODY_MAX characters.
     */
    private fun sanitizeForLog(raw: String?): String {
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isEmpty()) return ""
        val sanitized = runCatching {
            val root = JSONObject(trimmed)
            sanitizeJsonValue(root).toString()
        }.getOrElse { trimmed }
        return sanitized.take(LOG_BODY_MAX)
    }

    /**
     * Builds new JSONObject/JSONArray copies recursively, so the parsed source is left untouched;
     * primitive values pass through unchanged.
     */
    private fun sanitizeJsonValue(value: Any?): Any? {
        return when (value) {
            is JSONObject -> {
                val out = JSONObject()
                val keys = value.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val child = value.opt(key)
                    // For a redacted key the whole value is replaced by "***", even when it is a
                    // nested object or array.
                    out.put(
                        key,
                        if (shouldRedactKey(key)) {
                            "***"
                        } else {
                            sanitizeJsonValue(child)
                        }
                    )
                }
                out
            }

            is JSONArray -> {
                val out = JSONArray()
                for (index in 0 until value.length()) {
                    out.put(sanitizeJsonValue(value.opt(index)))
                }
                out
            }

            else -> value
        }
    }

    /**
     * The match is case-insensitive and by substring. So "accessToken", "refresh_token" and
     * "wx_openid" are all masked, and "AccessKey" matches through "accesskey".
     */
    private fun shouldRedactKey(key: String): Boolean {
        val normalized = key.lowercase()
        return normalized.contains("token") ||
            normalized.contains("access_key") ||
            normalized.contains("accesskey") ||
            normalized.contains("openid") ||
            normalized.contains("open_id")
    }

    /**
     * The body is appended only when it is non-blank, so GET calls log just the method and URL.
     */
    private fun logApiRequest(api: String, method: String, url: String, body: String? = null) {
        val bodyLog = body?.takeIf { it.isNotBlank() }?.let { " body=${sanitizeForLog(it)}" }.orEmpty()
        EMLog.d(TAG, "$api request method=$method url=$url$bodyLog")
    }

    /**
     * A null reply logs as bodyLen=0 with an empty body.
     */
    private fun logApiResponse(api: String, httpCode: Int, raw: String?) {
        val body = raw.orEmpty()
        EMLog.d(
            TAG,
            "$api response httpCode=$httpCode bodyLen=${body.length} body=${sanitizeForLog(body)}"
        )
    }

    /**
     * After trimming, the reply must start with '{'; otherwise it throws code 2 with the raw text
     * as the message. Malformed JSON that does start with '{' escapes as the JSONException from
     * org.json. On a business failure the message is "msg", else "message", else the first 400 raw
     * characters. For example, {"code":4001,"msg":""} throws code 4001 with the raw text.
     */
    private fun parseBusinessJson(responseInfo: String?): JSONObject {
        val raw = responseInfo?.trim().orEmpty()
        if (raw.isEmpty() || raw[0] != '{') {
            throw HyphenateException(2, raw)
        }
        val root = JSONObject(raw)
        val code = readBusinessCode(root)
        if (!isBusinessSuccess(code)) {
            val msg = root.optString("msg")
                .ifEmpty { root.optString("message") }
                .trim()
                .ifEmpty { raw.take(400) }
            throw HyphenateException(code, msg)
        }
        return root
    }

    /**
     * Only exactly 200 passes, so other 2xx codes also throw. A non-200 JSON body with a non-empty
     * msg/message throws its business code instead of the HTTP code. Because a missing code reads
     * as 200, a 500 reply of {"msg":"busy"} throws HyphenateException(200, "busy"). Otherwise the
     * HTTP code and the raw body are used.
     */
    private fun throwIfHttpNotOk(httpCode: Int, raw: String?) {
        if (httpCode == 200) return
        val body = raw.orEmpty()
        if (body.trimStart().startsWith("{")) {
            val businessError = runCatching {
                val root = JSONObject(body)
                val msg = root.optString("msg")
                    .ifEmpty { root.optString("message") }
                    .trim()
                if (msg.isNotEmpty()) HyphenateException(readBusinessCode(root), msg) else null
            }.getOrNull()
            if (businessError != null) throw businessError
        }
        throw HyphenateException(httpCode, body)
    }

    /**
     * Missing "data", "page" or "list" become empty objects, and non-object entries in the list
     * are skipped. Without a page block, perPage and total fall back to the parsed item count and
     * totalPage to 1. For example, 3 items give perPage=3, total=3, totalPage=1.
     */
    private fun parseListPage(root: JSONObject): LiveRoomListPage {
        val data = root.optJSONObject("data") ?: JSONObject()
        val page = data.optJSONObject("page") ?: JSONObject()
        val arr = data.optJSONArray("list") ?: JSONArray()
        val list = buildList {
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                add(o.toLiveRoomItem())
            }
        }
        return LiveRoomListPage(
            list = list,
            perPage = page.optInt("perPage", list.size),
            total = page.optInt("total", list.size),
            totalPage = page.optInt("totalPage", 1)
        )
    }

    /**
     * Returns a LiveRoomListPage. name and status are form-encoded, so a space becomes '+'. This
     * call logs nothing, unlike the detail and reservation calls.
     */
    suspend fun getSaleLiveRoomList(
        page: Int,
        perPage: Int,
        name: String,
        status: String
    ) = withContext(Dispatchers.IO) {
        val encodedName = URLEncoder.encode(name, StandardCharsets.UTF_8.toString())
        val encodedStatus = URLEncoder.encode(status, StandardCharsets.UTF_8.toString())
        val fullUrl = buildString {
            append(apiBaseUrl)
            append("/api/app/live/live/getSaleLiveRoomList")
            append("?page=")
            append(page)
            append("&perPage=")
            append(perPage)
            append("&name=")
            append(encodedName)
            append("&status=")
            append(encodedStatus)
        }
        // GET requests pass an empty body string.
        val response = HttpClientManager.httpExecute(
            fullUrl,
            authHeaders(),
            "",
            HttpClientManager.Method_GET
        )
        // The HTTP status is checked before the business JSON, so a non-200 reply never reaches
        // parseBusinessJson.
        throwIfHttpNotOk(response.code, response.content)
        parseListPage(parseBusinessJson(response.content))
    }

    /**
     * 获取当前用户已报名直播课列表，可选 live_course_id 过滤。
     */
    suspend fun getUserJoinCourseList(
        page: Int,
        perPage: Int,
        liveCourseId: Long?
    ) = withContext(Dispatchers.IO) {
        val fullUrl = buildString {
            append(apiBaseUrl)
            append("/api/app/live/live/getUserJoinCourseList")
            append("?page=")
            append(page)
            append("&perPage=")
            append(perPage)
            // A null or non-positive id omits live_course_id entirely, so 0 means no filter.
            if (liveCourseId != null && liveCourseId > 0) {
                append("&live_course_id=")
                append(liveCourseId)
            }
        }
        val response = HttpClientManager.httpExecute(
            fullUrl,
            authHeaders(),
            "",
            HttpClientManager.Method_GET
        )
        throwIfHttpNotOk(response.code, response.content)
        parseListPage(parseBusinessJson(response.content))
    }

    /**
     * 课程/直播间详情，请求带 source_type。
     */
    suspend fun getLiveDetail(roomId: Long, sourceType: String = "course") = withContext(Dispatchers.IO) {
        val fullUrl = "${apiBaseUrl}/api/app/live/periodCourse/getDetail?room_id=$roomId&source_type=$sourceType"
        logApiRequest("getLiveDetail", "GET", fullUrl)
        val response = HttpClientManager.httpExecute(
            fullUrl,
            authHeaders(),
            "",
            HttpClientManager.Method_GET
        )
        logApiResponse("getLiveDetail", response.code, response.content)
        throwIfHttpNotOk(response.code, response.content)
        val root = parseBusinessJson(response.content)
        // A missing "data" object leaves every field at its default. id falls back to the
        // requested roomId, strings to "" and ints to 0.
        val data = root.optJSONObject("data") ?: JSONObject()
        // For periodId, a missing field or JSON null gives null, numbers are truncated to Long and
        // numeric strings are parsed. For example "12" gives 12L, while "abc" or a boolean gives
        // null.
        val detail = LiveRoomDetail(
            id = data.optLong("id", roomId),
            name = data.optString("name"),
            startTime = data.optLong("start_time"),
            endTime = data.optLong("end_time"),
            status = data.optInt("status"),
            source = data.optInt("source"),
            cover = data.optString("cover"),
            courseType = data.optInt("course_type"),
            periodId = data.opt("period_id")?.takeIf { it != JSONObject.NULL }?.let { v ->
                when (v) {
                    is Number -> v.toLong()
                    is String -> v.toLongOrNull()
                    else -> null
                }
            },
            anchorName = data.optString("anchor_name"),
            anchorAvatar = data.optString("anchor_avatar"),
            webinarRoomId = data.optString("webinar_room_id"),
            webinarType = data.optInt("webinar_type"),
            liveMode = parseLiveMode(data),
            isPlayback = data.optInt("is_playback"),
            webinarPlaybackUrl = data.optString("webinar_playback_url")
        )
        EMLog.d(
            TAG,
            "getLiveDetail parsed requestRoomId=$roomId sourceType=$sourceType detailId=${detail.id} periodId=${detail.periodId} status=${detail.status} source=${detail.source} courseType=${detail.courseType} webinarType=${detail.webinarType} liveMode=${detail.liveMode}"
        )
        detail
    }

    /**
     * 报名/入场校验：corpId 大于 0 时附带 corp_id 查询参数。
     */
    suspend fun checkIsJoin(
        relationId: Long,
        relationType: String = "course",
        subRelationId: Long = 0,
        corpId: Long? = null
    ) = withContext(Dispatchers.IO) {
        // sub_relation_id is always sent, 0 by default. relationType is form-encoded, while the
        // numeric ids are appended as plain digits.
        val encodedRelationType = URLEncoder.encode(relationType, StandardCharsets.UTF_8.toString())
        val fullUrl = buildString {
            append(apiBaseUrl)
            append("/api/app/live/live/checkIsJoin")
            append("?relation_id=")
            append(relationId)
            append("&relation_type=")
            append(encodedRelationType)
            append("&sub_relation_id=")
            append(subRelationId)
            if (corpId != null && corpId > 0) {
                append("&corp_id=")
                append(corpId)
            }
        }
        logApiRequest("checkIsJoin", "GET", fullUrl)
        val response = HttpClientManager.httpExecute(
            fullUrl,
            authHeaders(),
            "",
            HttpClientManager.Method_GET
        )
        logApiResponse("checkIsJoin", response.code, response.content)
        throwIfHttpNotOk(response.code, response.content)
        val root = parseBusinessJson(response.content)
        // Absent flags read as 0.
        val data = root.optJSONObject("data") ?: JSONObject()
        val status = LiveJoinStatus(
            isReservation = data.optInt("is_reservation"),
            isJoin = data.optInt("is_join")
        )
        EMLog.d(
            TAG,
            "checkIsJoin parsed relationId=$relationId relationType=$relationType subRelationId=$subRelationId corpId=${corpId ?: 0L} isReservation=${status.isReservation} isJoin=${status.isJoin}"
        )
        status
    }

    /**
     * 报名/入场动作：suid 小于 0 时按 0 提交；corpId 未给或不大于 0 时使用本地 appCorpId。
     */
    suspend fun nextReservationAction(
        relationId: Long,
        relationType: String = "course",
        subRelationId: Long = 0,
        subChannelId: Int = 0,
        suid: Int = 0,
        corpId: Int? = null
    ) = withContext(Dispatchers.IO) {
        val fullUrl = "${apiBaseUrl}/api/app/live/live/nextReservationAction"
        // A positive corpId argument wins; otherwise the locally stored appCorpId is used. For
        // example, corpId=0 with appCorpId=15 sends 15.
        val resolvedCorpId = corpId?.takeIf { it > 0 }
            ?: Helper.getInstance().dataModel.appCorpId
        // Negative suid values are clamped, so -1 is submitted as 0. The log line fires for both 0
        // and clamped values.
        val actionSuid = suid.coerceAtLeast(0)
        if (actionSuid <= 0) {
            EMLog.d(TAG, "nextReservationAction use suid=0 relationId=$relationId")
        }
        val body = JSONObject().apply {
            put("relation_id", relationId)
            // A blank relationType is sent as "course", so the server never receives an empty
            // type.
            put("relation_type", relationType.ifBlank { "course" })
            put("sub_relation_id", subRelationId)
            put("sub_channel_id", subChannelId)
            put("suid", actionSuid)
            // corp_id is left out of the body when the resolved value is 0 or less.
            if (resolvedCorpId > 0) {
                put("corp_id", resolvedCorpId)
            }
        }
        val bodyStr = body.toString()
        logApiRequest("nextReservationAction", "POST", fullUrl, bodyStr)
        val response = HttpClientManager.httpExecute(
            fullUrl,
            authHeaders(),
            bodyStr,
            HttpClientManager.Method_POST
        )
        logApiResponse("nextReservationAction", response.code, response.content)
        throwIfHttpNotOk(response.code, response.content)
        val root = parseBusinessJson(response.content)
        val data = root.optJSONObject("data") ?: JSONObject()
        // Missing fields become "" or 0L, so callers test emptiness rather than null.
        val result = LiveReservationResult(
            accessKey = data.optString("access_key"),
            accessToken = data.optString("access_token"),
            miniprogramUrl = data.optString("miniprogramUrl"),
            liveUrl = data.optString("liveUrl"),
            liveVideoUrl = data.optString("liveVideoUrl"),
            playbackUrl = data.optString("playbackUrl"),
            playbackOutUrl = data.optString("playbackOutUrl"),
            joinId = data.optLong("join_id")
        )
        // Only whether each token or URL is non-blank is logged, never the values themselves.
        EMLog.d(
            TAG,
            "nextReservationAction parsed relationId=$relationId relationType=$relationType subRelationId=$subRelationId corpId=$resolvedCorpId suid=$actionSuid joinId=${result.joinId} hasAccessToken=${result.accessToken.isNotBlank()} hasLiveUrl=${result.liveUrl.isNotBlank()} hasLiveVideoUrl=${result.liveVideoUrl.isNotBlank()} hasPlaybackUrl=${result.playbackUrl.isNotBlank()} hasPlaybackOutUrl=${result.playbackOutUrl.isNotBlank()}"
        )
        result
    }

    /**
     * The reply is parsed only to check its business code; a non-success code throws, success
     * returns Unit. Every id field is sent even when it is 0.
     */
    suspend fun addActionLog(
        relationType: String,
        relationId: Long,
        actionType: String,
        subRelationId: Long = 0,
        goodsId: Long = 0,
        subChannelId: Long = 0
    ): Unit = withContext(Dispatchers.IO) {
        val fullUrl = "${apiBaseUrl}/api/app/actions/actionLogs/addActionLog"
        val body = JSONObject().apply {
            put("relation_type", relationType)
            put("relation_id", relationId)
            put("sub_relation_id", subRelationId)
            put("action_type", actionType)
            put("goods_id", goodsId)
            put("sub_channel_id", subChannelId)
        }.toString()
        logApiRequest("addActionLog", "POST", fullUrl, body)
        val response = HttpClientManager.httpExecute(
            fullUrl,
            authHeaders(),
            body,
            HttpClientManager.Method_POST
        )
        logApiResponse("addActionLog", response.code, response.content)
        throwIfHttpNotOk(response.code, response.content)
        parseBusinessJson(response.content)
    }

    /**
     * Runs on the caller's thread with no network call. The first non-blank of "openid",
     * "wx_openid" or "open_id" in the cached user-detail JSON is returned. If none is set, or the
     * cached text fails to parse as a JSON object, the trimmed appUserId is returned instead.
     */
    fun resolveOpenId(): String {
        val helper = Helper.getInstance().dataModel
        val fallback = helper.appUserId.trim()
        return runCatching {
            val root = JSONObject(helper.appUserDetailDataJson)
            listOf("openid", "wx_openid", "open_id")
                .asSequence()
                .map { key -> root.optString(key).trim() }
                .firstOrNull { it.isNotEmpty() }
                ?: fallback
        }.getOrDefault(fallback)
    }

    /**
     * "live_mode" is preferred, and "type" is used only when live_mode is missing or JSON null. A
     * live_mode present but unparseable such as "abc" returns null without trying "type". Numbers
     * are truncated, so 2.7 gives 2, and strings are trimmed, so " 1 " gives 1. Only 0..3 is
     * accepted, so "5" gives null.
     */
    private fun parseLiveMode(data: JSONObject): Int? {
        val raw = when {
            data.has("live_mode") && !data.isNull("live_mode") -> data.opt("live_mode")
            data.has("type") && !data.isNull("type") -> data.opt("type")
            else -> null
        } ?: return null
        val value = when (raw) {
            is Number -> raw.toInt()
            is String -> raw.trim().toIntOrNull()
            else -> null
        } ?: return null
        return value.takeIf { it in 0..3 }
    }
}
