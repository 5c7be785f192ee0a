package com.hyphenate.chat.common.room.entity

import com.hyphenate.easeui.model.ChatUIKitProfile

/** A user's profile as the app keeps it locally (DataModel.getUser / insertUser). */
data class UserEntity(
    val userId: String,
    var name: String? = null,
    var avatar: String? = null,
    var remark: String? = null,
)

/** The profile the UI kit shows for this locally kept user: id, name, avatar and remark. */
fun UserEntity.parse(): ChatUIKitProfile = ChatUIKitProfile(userId, name, avatar, remark)
