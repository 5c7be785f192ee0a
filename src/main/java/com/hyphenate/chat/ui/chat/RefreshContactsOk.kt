package com.hyphenate.chat.ui.chat

/** 好友列表：从服务器拉取最新联系人，失败时返回 false */
internal suspend fun ChatFragment.refreshContactsOk(): Boolean =
    try { suspendFetchAllContactsFromServer() } catch (_: Throwable) { false }
