package com.hyphenate.chat.ui.conversation

import android.os.Bundle
import android.view.View
import com.hyphenate.easeui.feature.conversation.ChatUIKitConversationListFragment

/** The home tab's conversation list: the kit's, with the swipe menu (pin/unpin, delete) on its rows. */
class ConversationListFragment : ChatUIKitConversationListFragment() {
    private var swipeMenuHelper: ConversationSwipeMenuHelper? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = conversationListView ?: return
        swipeMenuHelper = ConversationSwipeMenuHelper(list, ::getConversation, ::loadData).also { it.attach() }
    }

    override fun onDestroyView() {
        swipeMenuHelper?.detach()
        swipeMenuHelper = null
        super.onDestroyView()
    }
}
