/*
 * Holds one page of LiveRoomItem entries with per-page, total and page counts.
 */
package com.hyphenate.chat.bean

data class LiveRoomListPage(
    val list: List<LiveRoomItem>,
    val perPage: Int,
    val total: Int,
    val totalPage: Int
)
