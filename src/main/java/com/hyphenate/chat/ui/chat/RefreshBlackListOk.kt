package com.hyphenate.chat.ui.chat

/** 黑名单：从服务器拉取最新列表，失败时返回 false */
internal suspend fun ChatFragment.refreshBlackListOk(): Boolean =
    try { suspendFetchBlackListFromServer() } catch (_: Throwable) { false }
