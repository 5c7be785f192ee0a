// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.provider.getSyncUser
import com.hyphenate.easeui.repository.ChatUIKitContactListRepository
import com.hyphenate.easeui.widget.ChatUIKitListRow
import com.hyphenate.easeui.widget.ChatUIKitTwoLineList
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.launch

/** The kit's contact list: the current user's contacts by name (else id), sorted. Reloads when shown. */
open class ChatUIKitContactsListFragment : Fragment() {
    private var list: ChatUIKitTwoLineList? = null
    private val repository = ChatUIKitContactListRepository()

    class Builder {
        fun build(): ChatUIKitContactsListFragment = ChatUIKitContactsListFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ChatUIKitTwoLineList(inflater.context).also { list = it }

    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                loadContactListSuccess(repository.loadData().toMutableList())
            } catch (_: HyphenateException) {
                // Not logged in: the list stays as it is.
            }
        }
    }

    override fun onDestroyView() {
        list = null
        super.onDestroyView()
    }

    /** Shows the contacts just loaded. */
    open fun loadContactListSuccess(userList: MutableList<ChatUIKitUser>) {
        val rows = userList.map { user ->
            ChatUIKitListRow(user.userId, ChatUIKitClient.getUserProvider()?.getSyncUser(user.userId)?.getRemarkOrName() ?: user.userId)
        }
        list?.show(rows.sortedBy { it.title.lowercase() })
    }
}
