// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.easeui.provider.getSyncUser
import com.hyphenate.easeui.widget.ChatUIKitListRow
import com.hyphenate.easeui.widget.ChatUIKitTwoLineList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The kit's conversation list: the current user's conversations, latest first, each with the peer's
 * name, the last message and the unread count. Reloads when shown and on the conversation update event.
 */
open class ChatUIKitConversationListFragment : Fragment() {
    private var list: ChatUIKitTwoLineList? = null

    class Builder {
        fun build(): ChatUIKitConversationListFragment = ChatUIKitConversationListFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ChatUIKitTwoLineList(inflater.context).also { list = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ChatUIKitFlowBus.withStick<ChatUIKitEvent>(ChatUIKitEvent.EVENT.UPDATE.name)
            .register(viewLifecycleOwner) { if (it.type == ChatUIKitEvent.TYPE.CONVERSATION) loadData() }
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onDestroyView() {
        list = null
        super.onDestroyView()
    }

    /** Loads the conversations from the IM SDK and shows them. */
    fun loadData() {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            val rows = withContext(Dispatchers.IO) {
                EMClient.getInstance().chatManager().allConversationsBySort.map { conversation ->
                    val id = conversation.conversationId()
                    val body = conversation.lastMessage?.body
                    ChatUIKitListRow(
                        id,
                        ChatUIKitClient.getUserProvider()?.getSyncUser(id)?.getRemarkOrName() ?: id,
                        (body as? EMTextMessageBody)?.message ?: body?.toString().orEmpty(),
                        conversation.unreadMsgCount,
                    )
                }
            }
            list?.show(rows)
        }
    }
}
