// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.feature.chat.activities.UIKitChatActivity
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType
import com.hyphenate.easeui.model.ChatUIKitConversation
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.easeui.provider.fetchUsersWithoutProfile
import com.hyphenate.easeui.provider.getSyncUser
import com.hyphenate.easeui.widget.ChatUIKitListRow
import com.hyphenate.easeui.widget.ChatUIKitTwoLineList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The kit's conversation list: the current user's conversations in the IM SDK's order (pinned first,
 * then latest first), each with the peer's name (a group's name), the last message and the unread count.
 * A tap opens the chat (UIKitChatActivity.actionStart). Reloads when shown, when a message arrives and on
 * the conversation update event.
 */
open class ChatUIKitConversationListFragment : Fragment() {
    private var list: ChatUIKitTwoLineList? = null
    private var conversations: List<ChatUIKitConversation> = emptyList()
    private val messageListener = EMMessageListener { loadData() }

    class Builder {
        fun build(): ChatUIKitConversationListFragment = ChatUIKitConversationListFragment()
    }

    /** The list's view while the fragment has one. */
    val conversationListView: RecyclerView?
        get() = list

    /** The conversation shown at [position], or null. */
    fun getConversation(position: Int): ChatUIKitConversation? = conversations.getOrNull(position)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ChatUIKitTwoLineList(inflater.context).also { list = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list?.onRowClick = { _, row -> conversations.firstOrNull { it.conversationId == row.id }?.let { openChat(it) } }
        ChatUIKitFlowBus.withStick<ChatUIKitEvent>(ChatUIKitEvent.EVENT.UPDATE.name)
            .register(viewLifecycleOwner) { if (it.type == ChatUIKitEvent.TYPE.CONVERSATION) loadData() }
        EMClient.getInstance().chatManager().addMessageListener(messageListener)
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener)
        list = null
        super.onDestroyView()
    }

    private fun openChat(conversation: ChatUIKitConversation) {
        val type = if (conversation.conversationType == EMConversation.EMConversationType.GroupChat) {
            ChatUIKitType.GROUP_CHAT
        } else {
            ChatUIKitType.SINGLE_CHAT
        }
        UIKitChatActivity.actionStart(requireContext(), conversation.conversationId, type)
    }

    /**
     * Loads the conversations from the IM SDK and shows them; the user provider is asked for the
     * one-to-one peers without a profile, and the list shows again with their names.
     */
    fun loadData() {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            val loaded = withContext(Dispatchers.IO) {
                EMClient.getInstance().chatManager().allConversationsBySort.map { conversation ->
                    ChatUIKitConversation(
                        conversation.conversationId(),
                        conversation.type,
                        conversation.lastMessage,
                        conversation.unreadMsgCount,
                        conversation.isPinned,
                    )
                }
            }
            conversations = loaded
            list?.show(loaded.map { conversation ->
                val id = conversation.conversationId
                val title = if (conversation.conversationType == EMConversation.EMConversationType.GroupChat) {
                    EMClient.getInstance().groupManager().getGroup(id)?.groupName ?: id
                } else {
                    ChatUIKitClient.getUserProvider()?.getSyncUser(id)?.getRemarkOrName() ?: id
                }
                val body = conversation.lastMessage?.body
                ChatUIKitListRow(
                    id,
                    title,
                    (body as? EMTextMessageBody)?.message ?: body?.toString().orEmpty(),
                    conversation.unreadMsgCount,
                )
            })
            val peers = loaded.filter { it.conversationType != EMConversation.EMConversationType.GroupChat }
            ChatUIKitClient.getUserProvider()?.fetchUsersWithoutProfile(peers.map { it.conversationId }) { loadData() }
        }
    }
}
