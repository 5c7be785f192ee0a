package com.hyphenate.chat.common.extensions.internal

import com.hyphenate.chat.EMUserInfo
import com.hyphenate.easeui.model.ChatUIKitProfile

/** The UI kit profile of this IM user info: id, nickname and avatar URL. */
fun EMUserInfo.toProfile(): ChatUIKitProfile = ChatUIKitProfile(userId, nickname, avatarUrl)
