package com.hyphenate.chat.bean

/**
 * 好友身上的一个标签：app_tag_id 与名称
 */
data class ContactFriendTag(
    val appTagId: Int,
    val name: String
)
