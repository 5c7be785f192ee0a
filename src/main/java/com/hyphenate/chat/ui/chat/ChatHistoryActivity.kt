/*
 * Replaces the message adapter of the inherited chat-history screen with ChatHistoryAdapter.
 * onCreate queues the swap on the fragment container. The swap finds the history fragment in that
 * container, reaches its chat layout through the fragment's binding, and installs a new adapter
 * with a default item config.
 */
package com.hyphenate.chat.ui.chat

import android.os.Bundle
import com.hyphenate.easeui.databinding.UikitActivityChatBinding
import com.hyphenate.easeui.databinding.UikitFragmentChatHistoryBinding
import com.hyphenate.easeui.feature.chat.activities.ChatUIKitHistoryActivity
import com.hyphenate.easeui.feature.chat.chathistory.ChatUIKitHistoryFragment
import com.hyphenate.easeui.feature.chat.config.ChatUIKitMessageItemConfig

class ChatHistoryActivity : ChatUIKitHistoryActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as UikitActivityChatBinding).flFragment.post {
            applyClickableHistoryAdapter()
        }
    }

    private fun applyClickableHistoryAdapter() {
        // If the fragment or its binding is not of the expected type, the method returns and the
        // list keeps its current adapter.
        val historyFragment = supportFragmentManager
            .findFragmentById((binding as UikitActivityChatBinding).flFragment.id) as? ChatUIKitHistoryFragment
            ?: return
        val historyBinding = historyFragment.binding as? UikitFragmentChatHistoryBinding ?: return
        val adapter = ChatHistoryAdapter()
        val itemConfig = ChatUIKitMessageItemConfig()
        adapter.itemConfig = itemConfig
        historyBinding.layoutChat.setMessagesAdapter(adapter)
    }
}
