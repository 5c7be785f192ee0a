// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.viewmodel.group

import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMGroupOptions
import com.hyphenate.easeui.feature.group.interfaces.IUIKitGroupResultView

/** The group requests of the kit's group view model; results go to the attached view. */
interface IGroupRequest {
    fun attachView(view: IUIKitGroupResultView)
    fun createGroup(groupName: String, desc: String, members: List<String>, reason: String, options: EMGroupOptions)
    fun fetchGroupDetails(groupId: String)
    fun fetchGroupMemberFromService(groupId: String)
    fun makeSilentModeForConversation(conversationId: String, conversationType: EMConversation.EMConversationType)
    fun cancelSilentForConversation(conversationId: String, conversationType: EMConversation.EMConversationType)
    fun clearConversationMessage(conversationId: String)
    fun leaveChatGroup(groupId: String)
}
