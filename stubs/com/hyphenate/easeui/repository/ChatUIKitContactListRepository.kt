// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.repository

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMContactManager
import com.hyphenate.easeui.model.ChatUIKitUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the contact list that the kit's contact screens show; the app may subclass it. */
open class ChatUIKitContactListRepository(
    protected val chatContactManager: EMContactManager = EMClient.getInstance().contactManager(),
) {
    /** The current user's contacts, as the IM SDK holds them. Throws the SDK's HyphenateException. */
    open suspend fun loadData(): List<ChatUIKitUser> = withContext(Dispatchers.IO) {
        chatContactManager.contactsFromLocal.map { ChatUIKitUser(it) }
    }
}
