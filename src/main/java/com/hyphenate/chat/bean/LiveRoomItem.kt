package com.hyphenate.chat.bean

/**
 * 直播列表项
 */
data class LiveRoomItem(
    val id: Long,
    val name: String,
    val startTime: Long,
    val endTime: Long,
    val status: Int,
    val source: Int,
    val cover: String,
    val courseType: Int,
    val periodId: Long?,
    val corpId: Long,
    val tenantId: Long,
    val realityStartTime: Long?,
    val realityEndTime: Long?
)
