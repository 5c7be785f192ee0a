// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.group.interfaces

import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMSilentModeResult
import com.hyphenate.easeui.model.ChatUIKitUser

/** Where the kit's group view model reports its results (on the main thread); each does nothing by default. */
interface IUIKitGroupResultView {
    fun createGroupSuccess(group: EMGroup) {}
    fun createGroupFail(code: Int, error: String) {}
    fun fetchGroupDetailSuccess(group: EMGroup) {}
    fun fetchGroupDetailFail(code: Int, error: String) {}
    fun fetchGroupMemberSuccess(user: MutableList<ChatUIKitUser>) {}
    fun fetchGroupMemberFail(code: Int, error: String) {}
    fun addGroupMemberSuccess() {}
    fun leaveChatGroupSuccess() {}
    fun destroyChatGroupSuccess() {}
    fun clearConversationByGroupSuccess(conversationId: String?) {}
    fun makeSilentForGroupSuccess(silentResult: EMSilentModeResult) {}
    fun makeSilentForGroupFail(code: Int, error: String?) {}
    fun cancelSilentForGroupSuccess() {}
    fun cancelSilentForGroupFail(code: Int, error: String?) {}
}
