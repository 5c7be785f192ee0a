package com.hyphenate.chat.common.room.entity

/** A user's profile as the app keeps it locally (DataModel.getUser / insertUser). */
data class UserEntity(
    val userId: String,
    var name: String? = null,
    var avatar: String? = null,
    var remark: String? = null,
)
