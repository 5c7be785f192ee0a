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
import com.hyphenate.easeui.common.enums.ChatUIKitListViewType
import com.hyphenate.easeui.feature.invitation.ChatUIKitNewRequestsActivity
import com.hyphenate.easeui.feature.search.ChatUIKitSearchType
import com.hyphenate.easeui.interfaces.OnContactSelectedListener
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
 * The kit's contact list: the current user's contacts by name (else id), sorted. Reloads when shown and
 * when a contact is added, changed or removed.
 * As the contacts tab: a title bar whose add action opens the add-contact screen, the new-requests entry
 * (with the number of pending requests) before the contacts; a contact opens its details. Those screens
 * start through the app's custom route.
 * As a selection list (LIST_SELECT_CONTACT) a tap ticks or unticks a contact and the
 * OnContactSelectedListener hears the picked ones; [getSelectedMembers] holds them, and the list's adapter
 * ([binding]) can tick a given set.
 */
open class ChatUIKitContactsListFragment : Fragment() {
    private var list: ChatUIKitTwoLineList? = null
    private val repository = ChatUIKitContactListRepository()
    private var users: List<ChatUIKitUser> = emptyList()
    private val selected = mutableListOf<String>()

    /** The views while the fragment has a view: the title bar (if used) and the list. */
    var binding: ChatUIKitContactsListBinding? = null
        private set
    private var selectedListener: OnContactSelectedListener? = null

    private val selectable: Boolean
        get() = arguments?.getString(KEY_LIST_VIEW_TYPE) == ChatUIKitListViewType.LIST_SELECT_CONTACT.name

    class Builder {
        private val args = Bundle()
        private var selectedListener: OnContactSelectedListener? = null
        private var customFragment: ChatUIKitContactsListFragment? = null

        fun setListViewType(type: ChatUIKitListViewType) = apply { args.putString(KEY_LIST_VIEW_TYPE, type.name) }
        fun useTitleBar(use: Boolean) = apply { args.putBoolean(KEY_USE_TITLE, use) }
        fun setSideBarVisible(visible: Boolean) = apply { args.putBoolean("key_sidebar_visible", visible) }
        fun useSearchBar(use: Boolean) = apply { args.putBoolean("key_use_search", use) }
        fun setSearchType(type: ChatUIKitSearchType) = apply { args.putString("key_search_type", type.name) }
        fun setOnContactSelectedListener(listener: OnContactSelectedListener) = apply { selectedListener = listener }

        /** Builds [fragment] (a subclass) instead of a plain list. */
        fun setCustomFragment(fragment: ChatUIKitContactsListFragment?) = apply { customFragment = fragment }

        fun build(): ChatUIKitContactsListFragment = (customFragment ?: ChatUIKitContactsListFragment()).also {
            it.arguments = args
            it.selectedListener = selectedListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        list = ChatUIKitTwoLineList(context).apply {
            onRowClick = { v, row ->
                when {
                    selectable -> {
                        if (!selected.remove(row.id)) selected.add(row.id)
                        show()
                        selectedListener?.onContactSelectedChanged(v, selected.toMutableList())
                    }
                    row.id == NEW_REQUESTS -> ChatUIKitNewRequestsActivity.actionStart(context)
                    else -> ChatUIKitContactDetailsActivity.actionStart(context, row.id)
                }
            }
        }
        val listLayout = ChatUIKitContactListLayout(ChatUIKitContactListAdapter { members ->
            selected.clear()
            selected.addAll(members.distinct())
            show()
        })
        if (arguments?.getBoolean(KEY_USE_TITLE, true) == false) {
            binding = ChatUIKitContactsListBinding(list!!, null, listLayout)
            return list!!
        }
        val titleBar = ChatUIKitTitleBar(context).apply {
            navigationIcon = null
            menu.add(0, ACTION_ADD_CONTACT, 0, "添加联系人").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { item ->
                if (item.itemId == ACTION_ADD_CONTACT) ChatUIKitContactCheckActivity.actionStart(context)
                true
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }.also { binding = ChatUIKitContactsListBinding(it, titleBar, listLayout) }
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
        binding = null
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

    /** The ids ticked in a selection list (the list itself: changes show once the adapter is told). */
    fun getSelectedMembers(): MutableList<String> = selected

    /** Shows the contacts just loaded. */
    open fun loadContactListSuccess(userList: MutableList<ChatUIKitUser>) {
        users = userList
        show()
    }

    private fun show() {
        val contacts = users.map { user ->
            ChatUIKitListRow(
                user.userId,
                ChatUIKitClient.getUserProvider()?.getSyncUser(user.userId)?.getRemarkOrName() ?: user.userId,
                checked = if (selectable) user.userId in selected else null,
            )
        }.sortedBy { it.title.lowercase() }
        if (selectable) {
            list?.show(contacts)
            return
        }
        // The kit counts the requests that the SDK's contact listener reported; the stand-in reads them from the IM server stand-in.
        val pending = EMClient.getInstance().currentUser?.let { EMServerStandIn.getInstance().getFriendRequests(it).size } ?: 0
        list?.show(listOf(ChatUIKitListRow(NEW_REQUESTS, "新的请求", count = pending)) + contacts)
    }

    companion object {
        /** The title bar's add-contact action. */
        const val ACTION_ADD_CONTACT = 1

        private const val NEW_REQUESTS = "\u0000new_requests"
        private const val KEY_LIST_VIEW_TYPE = "key_list_view_type"
        private const val KEY_USE_TITLE = "key_use_title"
    }
}

/** The views of the kit's contact list: its root, the title bar (null when not used) and the list. */
class ChatUIKitContactsListBinding internal constructor(
    val root: View,
    val titleContact: ChatUIKitTitleBar?,
    val listContact: ChatUIKitContactListLayout,
)

/** The contact list of the kit's contact list screen. */
class ChatUIKitContactListLayout internal constructor(private val adapter: ChatUIKitContactListAdapter) {
    fun getListAdapter(): ChatUIKitContactListAdapter? = adapter
}

/** The adapter of a contact list: [setSelectedMembers] ticks exactly those ids (in a selection list). */
class ChatUIKitContactListAdapter internal constructor(private val onSelected: (MutableList<String>) -> Unit) {
    fun setSelectedMembers(members: MutableList<String>) = onSelected(members.toMutableList())
}
