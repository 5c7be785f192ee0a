package com.hyphenate.chat.common.room.extensions

import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chat.common.room.entity.UserEntity

/** The user info fetched from the IM server as the app keeps it locally (no remark); null without a user id. */
fun parseToDbBean(info: EMUserInfo): UserEntity? {
    val userId = info.userId?.trim().orEmpty()
    if (userId.isEmpty()) return null
    return UserEntity(userId, info.nickname, info.avatarUrl)
}
