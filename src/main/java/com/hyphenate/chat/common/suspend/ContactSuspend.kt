package com.hyphenate.chat.common.suspend

import com.hyphenate.chat.EMContactManager
import com.hyphenate.easeui.model.ChatUIKitUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The current user's contacts as the IM server has them, as UI kit users (ids only). Throws the SDK's
 * HyphenateException.
 */
suspend fun EMContactManager.fetchResultContactsFromServer(): List<ChatUIKitUser> = withContext(Dispatchers.IO) {
    allContactsFromServer.map { ChatUIKitUser(it) }
}

/** [fetchResultContactsFromServer] of [contactManager] (the form ChatContactRepository calls). */
@JvmName("fetchResultContactsFromServerOf")
suspend fun fetchResultContactsFromServer(contactManager: EMContactManager): List<ChatUIKitUser> =
    contactManager.fetchResultContactsFromServer()
