/*
 * Sends a group to the server through a new GroupRepository on a fresh IO coroutine. It returns
 * immediately and reports the result only through the onSuccess or onError callback.
 */
package com.hyphenate.chat.common

import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.repository.GroupRepository
import com.hyphenate.easeui.common.extensions.catchChatException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

object RequestToAppServerManager {

    fun reportGroupIdToServer(
        group: EMGroup,
        onSuccess: (EMGroup) -> Unit,
        onError: (code: Int, error: String?) -> Unit
    ) {
        // The collector runs on an IO thread, so onSuccess is invoked off the main thread and
        // callers must switch threads before touching UI.
        CoroutineScope(Dispatchers.IO).launch {
            flow {
                val repository = GroupRepository()
                emit(repository.reportGroupIdToServer(group))
            }
                .catchChatException { e -> onError(e.errorCode, e.message) }
                .collect { onSuccess(it) }
        }
    }

}
