// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMServerStandIn
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.feature.invitation.ChatUIKitNewRequestsActivity
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.provider.getSyncUser
import com.hyphenate.easeui.repository.ChatUIKitContactListRepository
import com.hyphenate.easeui.widget.ChatUIKitListRow
import com.hyphenate.easeui.widget.ChatUIKitTitleBar
import com.hyphenate.easeui.widget.ChatUIKitTwoLineList
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.launch

/**
 * The kit's contact list: a title bar whose add action opens the add-contact screen, the new-requests
 * entry (with the number of pending requests) and the current user's contacts by name (else id), sorted;
 * a contact opens its details. Those screens start through the app's custom route. Reloads when shown and
 * when a contact is added, changed or removed.
 */
open class ChatUIKitContactsListFragment : Fragment() {
    private var list: ChatUIKitTwoLineList? = null
    private var rows: List<ChatUIKitListRow> = emptyList()
    private val repository = ChatUIKitContactListRepository()

    class Builder {
        fun build(): ChatUIKitContactsListFragment = ChatUIKitContactsListFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val titleBar = ChatUIKitTitleBar(context).apply {
            navigationIcon = null
            menu.add(0, ACTION_ADD_CONTACT, 0, "添加联系人").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { item ->
                if (item.itemId == ACTION_ADD_CONTACT) ChatUIKitContactCheckActivity.actionStart(context)
                true
            }
        }
        list = ChatUIKitTwoLineList(context).apply {
            onItemClick = { position ->
                val row = rows[position]
                if (row.id == NEW_REQUESTS) {
                    ChatUIKitNewRequestsActivity.actionStart(context)
                } else {
                    ChatUIKitContactDetailsActivity.actionStart(context, row.id)
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (event in listOf(ChatUIKitEvent.EVENT.ADD, ChatUIKitEvent.EVENT.UPDATE, ChatUIKitEvent.EVENT.REMOVE)) {
            ChatUIKitFlowBus.with<ChatUIKitEvent>(event + ChatUIKitEvent.TYPE.CONTACT).register(viewLifecycleOwner) { loadData() }
        }
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onDestroyView() {
        list = null
        super.onDestroyView()
    }

    private fun loadData() {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            try {
                loadContactListSuccess(repository.loadData().toMutableList())
            } catch (_: HyphenateException) {
                // Not logged in: the list stays as it is.
            }
        }
    }

    /** Shows the contacts just loaded, after the new-requests entry. */
    open fun loadContactListSuccess(userList: MutableList<ChatUIKitUser>) {
        val contacts = userList.map { user ->
            ChatUIKitListRow(user.userId, ChatUIKitClient.getUserProvider()?.getSyncUser(user.userId)?.getRemarkOrName() ?: user.userId)
        }
        // The kit counts the requests that the SDK's contact listener reported; the stand-in reads them from the IM server stand-in.
        val pending = EMClient.getInstance().currentUser?.let { EMServerStandIn.getInstance().getFriendRequests(it).size } ?: 0
        rows = listOf(ChatUIKitListRow(NEW_REQUESTS, "新的请求", count = pending)) + contacts.sortedBy { it.title.lowercase() }
        list?.show(rows)
    }

    companion object {
        /** The title bar's add-contact action. */
        const val ACTION_ADD_CONTACT = 1

        private const val NEW_REQUESTS = "\u0000new_requests"
    }
}
