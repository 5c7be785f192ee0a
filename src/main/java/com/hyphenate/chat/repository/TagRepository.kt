/*
 * Wraps the app server's tag HTTP API for the signed-in user: a contact's detail with its tags,
 * the tag group list, creating, renaming and deleting tags, listing the users under a tag, and
 * setting a contact's tag set. Each public suspend method moves to Dispatchers.IO and builds
 * headers with authHeaders, which throws before any request is sent when there is no user id. It
 * sends the request through HttpClientManager.httpExecute, then runs the response through
 * throwIfHttpNotOk and then parseBusinessJson, so HTTP failures are reported before the business
 * code is read. Lenient parsers then turn the `data` field into beans, using defaults for missing
 * fields. The only shared state is the constants in the companion.
 */
package com.hyphenate.chat.repository

import android.util.Log
import com.hyphenate.chat.Helper
import com.hyphenate.chat.bean.ContactFriendDetail
import com.hyphenate.chat.bean.ContactFriendTag
import com.hyphenate.chat.bean.TagListItemDto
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
 * 标签相关 HTTP：`https://<服务端域名>/api/app/...`；Header **Authorization** 为当前用户账号，**无 Bearer**，取自 dataModel 的 appUserId。
 * **业务成功**：HTTP 200 且 JSON 中 `code` 缺失或 **`code == 200`**；否则抛出 [HyphenateException]（含 HTTP 200 但 `code != 200`）。
 * HTTP 非 200 且响应中没有可用的 `msg` 时，[HyphenateException.errorCode] 为 HTTP 状态码。
 */
class TagRepository : BaseRepository() {

    /**
     * Holds only constants, so the repository keeps no state between calls.
     */
    companion object {
        private const val TAG = "TagRepository"
        /**
         * Cap on body excerpts in error logs, and on the exception message when a failed business
         * response has no `msg`.
         */
        private const val LOG_BODY_MAX = 800
        /** 原始响应日志的最大长度，超出部分截断 */
        private const val LOG_RAW_RESPONSE_MAX = 8192
    }

    /**
     * 将原始响应体打到 Logcat + [EMLog]（未 JSON 美化，保留服务端原文；过长时截断）。
     */
    private fun logRawApiResponse(apiLabel: String, raw: String?) {
        // A null body is logged as a marker and not as an empty string, so a missing body can be
        // told apart from a blank one.
        if (raw == null) {
            Log.d(TAG, "$apiLabel rawResponse=null")
            EMLog.d(TAG, "$apiLabel rawResponse=null")
            return
        }
        // Example: a 10000-char body logs its first 8192 chars plus "...(truncated,
        // totalLen=10000)".
        val truncated = raw.length > LOG_RAW_RESPONSE_MAX
        val out = if (truncated) {
            raw.take(LOG_RAW_RESPONSE_MAX) + "...(truncated, totalLen=${raw.length})"
        } else {
            raw
        }
        Log.d(TAG, "$apiLabel rawResponse(len=${raw.length})=$out")
        EMLog.d(TAG, "$apiLabel rawResponse(len=${raw.length})=$out")
    }

    /** 打日志：请求头键值（按 key 排序）。 */
    private fun logRequestHeaders(apiLabel: String, headers: Map<String, String>) {
        // Keys are sorted so the log line is stable across calls; the Authorization value is
        // replaced by "***" whatever the case of the key.
        val line = headers.entries.sortedBy { it.key }.joinToString(", ") {
            // Authorization 为用户凭证，不写入日志
            val value = if (it.key.equals("Authorization", ignoreCase = true)) "***" else it.value
            "${it.key}=$value"
        }
        Log.d(TAG, "$apiLabel requestHeaders={ $line }")
        EMLog.d(TAG, "$apiLabel requestHeaders={ $line }")
    }

    /**
     * Read from AppServer on every call rather than cached in this class.
     */
    private fun getApiBaseUrl(): String {
        return AppServer.baseUrl
    }

    /**
     * 请求头：当前用户账号作为 **Authorization**（无 `Bearer ` 前缀）；账号为空时抛出 [HyphenateException]。
     */
    private fun authHeaders(): Map<String, String> {
        // The account id is trimmed, so an id made only of whitespace counts as missing and fails
        // with code 2 before any network work.
        val userId = Helper.getInstance().dataModel.appUserId.trim()
        if (userId.isEmpty()) {
            throw HyphenateException(2, "missing app user id")
        }
        // Content-Type is sent on GET requests as well as POST, since every method uses this same
        // map.
        return mutableMapOf(
            "Authorization" to userId,
            "Content-Type" to "application/json"
        )
    }

    /** JSON 根节点解析业务 `code`；缺失视为成功 200。 */
    private fun parseBusinessJson(responseInfo: String?): JSONObject {
        // A null, blank or non-object body (including a top-level JSON array) fails here with code
        // 2, and the trimmed body becomes the message.
        val trimmed = responseInfo?.trim().orEmpty()
        if (trimmed.isEmpty() || trimmed[0] != '{') {
            throw HyphenateException(2, trimmed)
        }
        // Malformed text that merely starts with '{' makes the org.json constructor throw
        // JSONException, which is not turned into a HyphenateException here.
        val root = JSONObject(trimmed)
        val code = readBusinessCode(root)
        if (code != 200) {
            // Uses the server `msg` when present; otherwise the first LOG_BODY_MAX chars of the
            // body become the exception message.
            var msg = root.optString("msg").trim()
            if (msg.isEmpty()) {
                msg = trimmed.take(LOG_BODY_MAX)
            }
            EMLog.e(TAG, "business fail code=$code msg=$msg")
            Log.e(TAG, "business fail code=$code msg=$msg")
            throw HyphenateException(code, msg)
        }
        return root
    }

    /** 读取业务 `code`（数字或数字字符串）；未携带 `code` 时返回 200。 */
    private fun readBusinessCode(root: JSONObject): Int {
        // No `code` key means success, so a bare `{"data":...}` passes.
        if (!root.has("code")) return 200
        return try {
            // Examples: 401 → 401; "403" → 403; "12.5" → toIntOrNull fails, optInt gives 12; 200.0
            // (Double) → else branch → 200.
            when (val raw = root.get("code")) {
                is Int -> raw
                is Long -> raw.toInt()
                is String -> raw.toIntOrNull() ?: root.optInt("code", 200)
                else -> root.optInt("code", 200)
            }
        } catch (e: Exception) {
            // If reading the value throws, optInt is tried with 200 as the fallback.
            root.optInt("code", 200)
        }
    }

    /**
     * Only HTTP 200 passes; any other status throws, with an error code taken from the JSON body
     * when it carries a `msg`.
     */
    private fun throwIfHttpNotOk(httpCode: Int, raw: String?) {
        if (httpCode == 200) return
        val body = raw.orEmpty()
        // Only a body that looks like a JSON object is parsed for a message; other bodies go
        // straight to the generic throw.
        if (body.trimStart().startsWith("{")) {
            try {
                val o = JSONObject(body)
                val msg = o.optString("msg").trim()
                if (msg.isNotEmpty()) {
                    // Example: HTTP 500 with {"code":401,"msg":"x"} throws (401,"x"); HTTP 500
                    // with {"msg":"x"} throws (500,"x").
                    val errCode = if (o.has("code")) readBusinessCode(o) else httpCode
                    throw HyphenateException(errCode, msg)
                }
            } catch (e: HyphenateException) {
                throw e
            } catch (_: Exception) {
            }
        }
        // The message is the raw body, which is empty when the response had no content.
        throw HyphenateException(httpCode, body)
    }

    /**
     * `GET /api/app/user/getContactDetail?id=:imUserId`。
     * `data` 为 null、[]、首元素非对象或其它类型时返回空详情（无 tags）。
     */
    suspend fun getContactDetail(imUserId: String): ContactFriendDetail = withContext(Dispatchers.IO) {
        val headers = authHeaders()
        logRequestHeaders("getContactDetail", headers)
        // The IM user id is URL-encoded because it is placed in the query string.
        val id = URLEncoder.encode(imUserId, StandardCharsets.UTF_8.toString())
        val url = "${getApiBaseUrl()}/api/app/user/getContactDetail?id=$id"
        EMLog.d(TAG, "getContactDetail GET url=$url imUserId=$imUserId")
        Log.d(TAG, "getContactDetail request: $url (imUserId=$imUserId)")
        val info = HttpClientManager.httpExecute(url, headers, "", HttpClientManager.Method_GET)
        val raw = info.content
        EMLog.d(TAG, "getContactDetail http code=${info.code} bodyLen=${raw?.length ?: 0}")
        Log.d(TAG, "getContactDetail response: http=${info.code} len=${raw?.length ?: 0}")
        logRawApiResponse("getContactDetail", raw)
        // This branch only logs; the throw for a non-200 status happens in throwIfHttpNotOk just
        // below.
        if (info.code != 200) {
            Log.e(TAG, "getContactDetail HTTP failed: code=${info.code} body=${raw?.take(LOG_BODY_MAX)}")
            EMLog.e(TAG, "getContactDetail HTTP failed: ${info.code} ${raw?.take(LOG_BODY_MAX)}")
        }
        throwIfHttpNotOk(info.code, raw)
        // Business validation runs after the HTTP check, so a non-200 status never reaches JSON
        // code parsing here.
        val root = parseBusinessJson(raw)
        val bizMsg = root.optString("msg")
        EMLog.d(TAG, "getContactDetail business code=200 msg=$bizMsg")
        Log.d(TAG, "getContactDetail business msg=$bizMsg")
        // Never throws for an odd `data` shape; an unusable payload gives the empty detail.
        val detail = parseContactDetailPayload(root)
        EMLog.d(TAG, "getContactDetail ok: contactId=${detail.id} tagCount=${detail.tags.size} names=${detail.tags.map { it.name }}")
        Log.d(TAG, "getContactDetail ok: contactId=${detail.id} tags=${detail.tags.size}")
        Log.d(TAG, "getContactDetail parsed=$detail")
        EMLog.d(TAG, "getContactDetail parsed=$detail")
        detail
    }

    /**
     * Id 0, empty strings and no tags mark the "no data" result.
     */
    private fun emptyContactFriendDetail(): ContactFriendDetail =
        ContactFriendDetail(0L, "", "", "", emptyList())

    /**
     * 解析 `data` 容错：
     * - `data` 缺失/`null`：空详情
     * - `data` 为 JSON 对象：正常展开
     * - `data` 为数组：取首元素（空数组或首元素非对象时为空详情）
     * - 其它类型（字符串等）：空详情
     */
    private fun parseContactDetailPayload(root: JSONObject): ContactFriendDetail {
        // opt returns null for a missing key, while a JSON null is JSONObject.NULL, so both cases
        // are checked.
        val dataVal = root.opt("data")
        val desc = when {
            dataVal == null -> "null"
            dataVal == JSONObject.NULL -> "JSON.null"
            else -> "${dataVal.javaClass.simpleName} ${dataVal.toString().take(400)}"
        }
        EMLog.d(TAG, "getContactDetail data field: $desc")
        Log.d(TAG, "getContactDetail data field: $desc")
        if (dataVal == null || dataVal === JSONObject.NULL) {
            EMLog.d(TAG, "getContactDetail -> empty (data null)")
            return emptyContactFriendDetail()
        }
        return when (dataVal) {
            is JSONArray -> {
                if (dataVal.length() == 0) {
                    EMLog.d(TAG, "getContactDetail -> empty (data is [])")
                    emptyContactFriendDetail()
                } else {
                    // Only the first array element is used; later elements are ignored even when
                    // they are objects.
                    val first = dataVal.optJSONObject(0)
                    if (first != null) {
                        buildContactFriendDetailFromDataObject(first)
                    } else {
                        EMLog.d(TAG, "getContactDetail -> empty (array first not object)")
                        emptyContactFriendDetail()
                    }
                }
            }
            is JSONObject -> buildContactFriendDetailFromDataObject(dataVal)
            else -> {
                EMLog.d(TAG, "getContactDetail -> empty (unexpected data type)")
                emptyContactFriendDetail()
            }
        }
    }

    /**
     * 由 `data` 对象构建详情：**id、name、avatar、mobile_str** 与 **tags[].app_tag_id / tags[].name**；
     * `app_tag_id` 为 0 的标签跳过。
     */
    private fun buildContactFriendDetailFromDataObject(data: JSONObject): ContactFriendDetail {
        // A missing or non-array `tags` field gives an empty tag list, not an error.
        val tagsArr = data.optJSONArray("tags") ?: JSONArray()
        val tags = mutableListOf<ContactFriendTag>()
        for (i in 0 until tagsArr.length()) {
            val o = tagsArr.optJSONObject(i) ?: continue
            // optInt turns "5" into 5; a missing or non-numeric id gives 0, and that tag is
            // skipped.
            val id = o.optInt("app_tag_id", 0)
            if (id == 0) continue
            // Tag names are trimmed, while the contact's name, avatar and mobile_str are kept as
            // sent.
            tags.add(ContactFriendTag(appTagId = id, name = o.optString("name").trim()))
        }
        return ContactFriendDetail(
            id = data.optLong("id", 0L),
            name = data.optString("name"),
            avatar = data.optString("avatar"),
            mobileStr = data.optString("mobile_str"),
            tags = tags
        )
    }

    /**
     * `GET /api/app/tag/getTagList`
     */
    suspend fun getTagList(): List<TagListItemDto> = withContext(Dispatchers.IO) {
        val headers = authHeaders()
        logRequestHeaders("getTagList", headers)
        val url = "${getApiBaseUrl()}/api/app/tag/getTagList"
        EMLog.d(TAG, "getTagList GET $url")
        val info = HttpClientManager.httpExecute(url, headers, "", HttpClientManager.Method_GET)
        val raw = info.content
        // throwIfHttpNotOk is reached only on failure here; it would return without effect for 200
        // anyway.
        if (info.code != 200) {
            EMLog.e(TAG, "getTagList http failed: code=${info.code} body=${raw?.take(LOG_BODY_MAX)?.trim()}")
            throwIfHttpNotOk(info.code, raw)
        }
        EMLog.d(TAG, "getTagList http ok: code=${info.code} bodyLen=${raw?.length ?: 0}")
        logRawApiResponse("getTagList", raw)
        val root = parseBusinessJson(raw)
        // A missing or non-array `data` yields an empty list rather than an exception.
        val arr = root.optJSONArray("data") ?: JSONArray()

        val result = mutableListOf<TagListItemDto>()
        for (i in 0 until arr.length()) {
            // Non-object entries are skipped, so the result can be shorter than the JSON array.
            val o = arr.optJSONObject(i) ?: continue
            result.add(parseTagTreeNode(o))
        }
        // Counts only the second level, which is the deepest level that parseTagTreeNode builds.
        val leaves = result.sumOf { it.subList.size }
        EMLog.d(
            TAG,
            "getTagList parsed: topGroups=${result.size} leafTags=$leaves groupNames=${result.joinToString { it.name }}"
        )
        result
    }

    /** 解析一个分组节点及其 `sub_list`（子项不再向下展开）。 */
    private fun parseTagTreeNode(o: JSONObject): TagListItemDto {
        // Only two levels are built: each child gets an empty subList, and any `sub_list` it has
        // is ignored.
        val subArr = o.optJSONArray("sub_list") ?: JSONArray()
        val subList = mutableListOf<TagListItemDto>()
        for (i in 0 until subArr.length()) {
            val s = subArr.optJSONObject(i) ?: continue
            subList.add(
                TagListItemDto(
                    id = s.optInt("id", 0),
                    name = s.optString("name"),
                    pid = s.optInt("pid", 0),
                    subList = mutableListOf()
                )
            )
        }
        // Missing id or pid default to 0 and a missing name to an empty string, so a malformed
        // node is kept, not dropped.
        return TagListItemDto(
            id = o.optInt("id", 0),
            name = o.optString("name"),
            pid = o.optInt("pid", 0),
            subList = subList
        )
    }

    /**
     * 新建子标签：`POST /api/app/tag/addTag`，JSON：`{ "pid": number, "name": string }`。
     * 业务成功后 **`data.id`** 为新标签 id。
     *
     * @return 新建标签的 id；缺失或无效时抛出 [HyphenateException]。
     */
    suspend fun addTag(pid: Int, name: String): Int = withContext(Dispatchers.IO) {
        val headers = authHeaders()
        logRequestHeaders("addTag", headers)
        val body = JSONObject().apply {
            put("pid", pid)
            // The name is trimmed before sending; pid is sent as given.
            put("name", name.trim())
        }
        val url = "${getApiBaseUrl()}/api/app/tag/addTag"
        val bodyStr = body.toString()
        EMLog.d(TAG, "addTag POST url=$url body=$bodyStr")
        Log.d(TAG, "addTag POST url=$url body=$bodyStr")
        val info = HttpClientManager.httpExecute(url, headers, bodyStr, HttpClientManager.Method_POST)
        val raw = info.content
        EMLog.d(TAG, "addTag http code=${info.code} bodyLen=${raw?.length ?: 0}")
        Log.d(TAG, "addTag http code=${info.code} bodyLen=${raw?.length ?: 0}")
        logRawApiResponse("addTag", raw)
        if (info.code != 200) {
            EMLog.e(TAG, "addTag HTTP failed: ${info.code} ${raw?.take(LOG_BODY_MAX)}")
            Log.e(TAG, "addTag HTTP failed: ${info.code} ${raw?.take(LOG_BODY_MAX)}")
        }
        throwIfHttpNotOk(info.code, raw)
        val root = parseBusinessJson(raw)
        val bizMsg = root.optString("msg")
        EMLog.d(TAG, "addTag business code=200 msg=$bizMsg")
        Log.d(TAG, "addTag business msg=$bizMsg")
        // `data` must be a JSON object; an array or a missing value fails with code 2 even though
        // the business code was 200.
        val data = root.optJSONObject("data")
        if (data == null) {
            EMLog.e(TAG, "addTag data is null raw=${raw?.take(LOG_BODY_MAX)}")
            Log.e(TAG, "addTag data is null")
            throw HyphenateException(2, "data is null")
        }
        // A missing, non-numeric or zero id fails with code 2, so a returned id is always
        // non-zero.
        val newId = data.optInt("id", 0)
        if (newId == 0) {
            EMLog.e(TAG, "addTag invalid id in data=$data")
            Log.e(TAG, "addTag invalid id in data=$data")
            throw HyphenateException(2, "invalid tag id")
        }
        EMLog.d(TAG, "addTag success pid=$pid name=${name.trim()} newId=$newId")
        Log.d(TAG, "addTag success newId=$newId")
        newId
    }

    /**
     * `POST /api/app/tag/updateTag`，JSON：`{ "id": number, "name": string }`
     */
    suspend fun updateTag(id: Int, name: String): JSONObject = withContext(Dispatchers.IO) {
        // Returns the whole response root after validation, so callers read any `data` themselves.
        val headers = authHeaders()
        logRequestHeaders("updateTag", headers)
        val body = JSONObject().apply {
            put("id", id)
            put("name", name.trim())
        }
        val url = "${getApiBaseUrl()}/api/app/tag/updateTag"
        val info = HttpClientManager.httpExecute(url, headers, body.toString(), HttpClientManager.Method_POST)
        val raw = info.content
        // Unlike the read methods, this writes no response logs; only the request headers are
        // logged.
        throwIfHttpNotOk(info.code, raw)
        parseBusinessJson(raw)
    }

    /**
     * `POST /api/app/tag/delTag`，JSON：`{ "id": number }`
     */
    suspend fun delTag(id: Int): JSONObject = withContext(Dispatchers.IO) {
        // Same flow as updateTag, with only the id in the body.
        val headers = authHeaders()
        logRequestHeaders("delTag", headers)
        val body = JSONObject().apply { put("id", id) }
        val url = "${getApiBaseUrl()}/api/app/tag/delTag"
        val info = HttpClientManager.httpExecute(url, headers, body.toString(), HttpClientManager.Method_POST)
        val raw = info.content
        throwIfHttpNotOk(info.code, raw)
        parseBusinessJson(raw)
    }

    /**
     * `GET /api/app/tag/getTagUsers?tag_id=:id` — 返回**该标签下所有用户**的 IM 标识，解析 **`data`**：
     * - **JSON 字符串数组** → 逐项 trim；
     * - **对象数组**：每项依次取 **`im_user_id`**、**`user_id`**、**`username`** 或 **`id`**；
     * - **`data` 为对象**时再尝试内层 **`list` / `users` / `user_ids`**。
     *
     * 返回 [List] 前会对每条做 trim，过滤空串并去重。
     */
    suspend fun getTagUsers(tagId: Int): List<String> = withContext(Dispatchers.IO) {
        val headers = authHeaders()
        logRequestHeaders("getTagUsers", headers)
        // tagId is an Int, so it goes into the query without encoding.
        val url = "${getApiBaseUrl()}/api/app/tag/getTagUsers?tag_id=$tagId"
        EMLog.d(TAG, "getTagUsers GET $url")
        Log.d(TAG, "getTagUsers GET $url")
        val info = HttpClientManager.httpExecute(url, headers, "", HttpClientManager.Method_GET)
        val raw = info.content
        if (info.code != 200) {
            EMLog.e(TAG, "getTagUsers http failed: code=${info.code} body=${raw?.take(LOG_BODY_MAX)}")
            throwIfHttpNotOk(info.code, raw)
        }
        EMLog.d(TAG, "getTagUsers http ok: code=${info.code} bodyLen=${raw?.length ?: 0}")
        logRawApiResponse("getTagUsers", raw)
        val root = parseBusinessJson(raw)
        // Every parsed entry is trimmed, blanks are dropped and duplicates removed, keeping the
        // order of first occurrence: ["a"," a",""] becomes ["a"].
        val ids = parseTagUsersData(root.opt("data"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
        EMLog.d(TAG, "getTagUsers parsed count=${ids.size}")
        ids
    }

    private fun parseTagUsersData(data: Any?): List<String> {
        // A missing or JSON-null `data` means the tag has no users.
        if (data == null || data === JSONObject.NULL) return emptyList()
        return when (data) {
            is JSONArray -> buildList {
                for (i in 0 until data.length()) {
                    when (val item = data.opt(i)) {
                        null -> Unit
                        is String -> if (item.isNotBlank()) add(item.trim())
                        is JSONObject -> {
                            // Fallback chain: {"im_user_id":"","user_id":"u1"} gives "u1";
                            // {"id":42} gives "42"; an item where none of the four fields gives a
                            // value is skipped.
                            val im = item.optString("im_user_id").trim().ifEmpty {
                                item.optString("user_id").trim()
                            }.ifEmpty { item.optString("username").trim() }.ifEmpty {
                                when (val v = item.opt("id")) {
                                    is String -> v.trim()
                                    is Number -> v.toString()
                                    else -> ""
                                }
                            }
                            if (im.isNotEmpty()) add(im)
                        }
                        is Number -> add(item.toString())
                        else -> {
                            val s = item.toString().trim()
                            if (s.isNotEmpty()) add(s)
                        }
                    }
                }
            }
            is JSONObject -> {
                // The first of `list`, `users`, `user_ids` that is an array wins; its items then
                // go through the array branch.
                val inner = data.optJSONArray("list")
                    ?: data.optJSONArray("users")
                    ?: data.optJSONArray("user_ids")
                inner?.let { parseTagUsersData(it) } ?: emptyList()
            }
            else -> emptyList()
        }
    }

    /**
     * `POST /api/app/tag/handleUserTags`，JSON 根字段：
     * - **`contact_id`**：用户 id（**数字**）。
     * - **`tag_ids`**：整数数组（去重并升序）。
     */
    suspend fun handleUserTags(contactId: Long, tagIds: List<Int>): JSONObject = withContext(Dispatchers.IO) {
        val headers = authHeaders()
        logRequestHeaders("handleUserTags", headers)
        // Example: [3,1,3] is sent as [1,3]; an empty list sends an empty `tag_ids` array.
        val idsSorted = tagIds.distinct().sorted()
        val tagIdsArr = JSONArray().apply {
            idsSorted.forEach { put(it) }
        }
        val body = JSONObject().apply {
            // contact_id is written as a JSON number (Long), not a string.
            put("contact_id", contactId)
            put("tag_ids", tagIdsArr)
        }
        val url = "${getApiBaseUrl()}/api/app/tag/handleUserTags"
        val bodyStr = body.toString()
        EMLog.d(
            TAG,
            "handleUserTags POST url=$url body=$bodyStr " +
                "(contactId=$contactId, tagIdsSorted=$idsSorted)"
        )
        Log.d(
            TAG,
            "handleUserTags POST url=$url body=$bodyStr " +
                "(contactId=$contactId, tagIdsSorted=$idsSorted)"
        )
        val info = HttpClientManager.httpExecute(url, headers, bodyStr, HttpClientManager.Method_POST)
        val raw = info.content
        // The response is checked the same way as the other calls, and the validated root is
        // returned as the result.
        throwIfHttpNotOk(info.code, raw)
        parseBusinessJson(raw)
    }

}
