package com.hyphenate.chat.bean

/**
 * 好友详情（getContactDetail 的 data）：id、名称、头像、手机号与其标签
 */
data class ContactFriendDetail(
    val id: Long,
    val name: String,
    val avatar: String,
    val mobileStr: String,
    val tags: List<ContactFriendTag>
)
