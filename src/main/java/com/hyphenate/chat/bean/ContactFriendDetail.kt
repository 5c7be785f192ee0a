package com.hyphenate.chat.bean

/** A contact as the app server describes it (getContactDetail): its app id, profile and tags. */
data class ContactFriendDetail(
    val id: Long,
    val name: String,
    val avatar: String,
    val mobileStr: String,
    val tags: List<ContactFriendTag>,
)

/** One tag put on a contact. */
data class ContactFriendTag(
    val appTagId: Int,
    val name: String,
)
