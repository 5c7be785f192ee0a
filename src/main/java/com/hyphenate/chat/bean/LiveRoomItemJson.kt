package com.hyphenate.chat.bean

import org.json.JSONObject

/** One live room of a list answer (getSaleLiveRoomList, getUserJoinCourseList). */
fun JSONObject.toLiveRoomItem(): LiveRoomItem = LiveRoomItem(
    id = optLong("id"),
    name = optString("name"),
    startTime = optLong("start_time"),
    endTime = optLong("end_time"),
    status = optInt("status"),
    source = optInt("source"),
    cover = optString("cover"),
    courseType = optInt("course_type"),
    periodId = optLongOrNull("period_id"),
    corpId = optLong("corp_id"),
    tenantId = optLong("tenant_id"),
    realityStartTime = optLongOrNull("reality_start_time"),
    realityEndTime = optLongOrNull("reality_end_time"),
)

/** A number or numeric string under [key]; null when absent, JSON null or not a number. */
private fun JSONObject.optLongOrNull(key: String): Long? = when (val v = opt(key)) {
    is Number -> v.toLong()
    is String -> v.trim().toLongOrNull()
    else -> null
}
