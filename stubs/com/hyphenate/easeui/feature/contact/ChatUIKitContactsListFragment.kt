// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.contact

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.MenuRes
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
import com.hyphenate.easeui.provider.fetchUsersWithoutProfile
import com.hyphenate.easeui.provider.getSyncUser
import com.hyphenate.easeui.repository.ChatUIKitContactListRepository
import com.hyphenate.easeui.widget.ChatUIKitListRow
import com.hyphenate.easeui.widget.ChatUIKitTitleBar
import com.hyphenate.easeui.widget.ChatUIKitTwoLineList
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.launch

/**
 * The kit's contact list: the current user's contacts by name (else id; the app's user provider is asked
 * for the profiles it lacks), sorted. Reloads when shown and when a contact is added, changed or removed.
 * Built by [Builder].
 * As the contacts tab: a title bar (its title; the app's menu if it gives one, else an add action that
 * opens the add-contact screen), the new-requests entry (with the number of pending requests) before
 * the contacts; a contact opens its details. Those screens start through the app's custom route.
 * As a selection list (LIST_SELECT_CONTACT) a tap ticks or unticks a contact and the
 * OnContactSelectedListener hears the picked ones (onSearchSelectedResult while a search filters the list);
 * [getSelectedMembers] holds them, and the list's adapter ([binding]) can tick a given set.
 * A search field, if asked for, filters the list by name or id.
 */
open class ChatUIKitContactsListFragment : Fragment() {
    private var list: ChatUIKitTwoLineList? = null
    private val repository = ChatUIKitContactListRepository()
    private var settings = Builder()
    private var users: List<ChatUIKitUser> = emptyList()
    private var query = ""
    private val selected = mutableListOf<String>()

    /** The views while the fragment has a view: the list (its adapter). */
    var binding: ChatUIKitContactsListBinding? = null
        private set

    private val selectable: Boolean
        get() = settings.listViewType == ChatUIKitListViewType.LIST_SELECT_CONTACT

    class Builder {
        internal var listViewType = ChatUIKitListViewType.LIST_CONTACT
        internal var useTitleBar = true
        internal var title: String? = null
        internal var menuRes = 0
        internal var menuListener: ((MenuItem) -> Boolean)? = null
        internal var useSearchBar = false
        internal var selectedListener: OnContactSelectedListener? = null
        private var customFragment: ChatUIKitContactsListFragment? = null

        fun setListViewType(type: ChatUIKitListViewType) = apply { listViewType = type }

        fun useTitleBar(use: Boolean) = apply { useTitleBar = use }

        fun setTitleBarTitle(title: String?) = apply { this.title = title }

        /** The title bar's menu (instead of the add action) and who hears its taps. */
        fun setTitleBarMenu(@MenuRes menu: Int, listener: (MenuItem) -> Boolean) = apply {
            menuRes = menu
            menuListener = listener
        }

        /** The stand-in has no letter side bar. */
        fun setSideBarVisible(visible: Boolean) = apply {}

        fun useSearchBar(use: Boolean) = apply { useSearchBar = use }

        /** The stand-in's search field filters the list in place, whatever the type. */
        fun setSearchType(type: ChatUIKitSearchType) = apply {}

        fun setOnContactSelectedListener(listener: OnContactSelectedListener?) = apply { selectedListener = listener }

        /** Builds [fragment] (a subclass) instead of a plain list. */
        fun setCustomFragment(fragment: ChatUIKitContactsListFragment?) = apply { customFragment = fragment }

        fun build(): ChatUIKitContactsListFragment = (customFragment ?: ChatUIKitContactsListFragment()).also { it.settings = this }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val contacts = ChatUIKitTwoLineList(context).apply {
            onRowClick = { v, row ->
                when {
                    selectable -> toggle(v, row.id)
                    row.id == NEW_REQUESTS -> ChatUIKitNewRequestsActivity.actionStart(context)
                    else -> ChatUIKitContactDetailsActivity.actionStart(context, row.id)
                }
            }
        }
        list = contacts
        binding = ChatUIKitContactsListBinding(ChatUIKitContactListLayout(ChatUIKitContactListAdapter { members ->
            selected.clear()
            selected.addAll(members.distinct())
            show()
        }))
        if (!settings.useTitleBar && !settings.useSearchBar) return contacts
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (settings.useTitleBar) {
            root.addView(ChatUIKitTitleBar(context).apply {
                navigationIcon = null
                title = settings.title
                if (settings.menuRes != 0) {
                    inflateMenu(settings.menuRes)
                } else {
                    menu.add(0, ACTION_ADD_CONTACT, 0, "添加联系人").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
                setOnMenuItemClickListener { item ->
                    settings.menuListener?.invoke(item) ?: run {
                        if (item.itemId == ACTION_ADD_CONTACT) ChatUIKitContactCheckActivity.actionStart(context)
                        true
                    }
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        if (settings.useSearchBar) {
            root.addView(EditText(context).apply {
                hint = context.getString(android.R.string.search_go)
                isSingleLine = true
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(s: Editable?) {
                        query = s?.toString()?.trim().orEmpty()
                        show()
                    }
                })
            })
        }
        root.addView(contacts, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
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
                val loaded = repository.loadData().toMutableList()
                loadContactListSuccess(loaded)
                ChatUIKitClient.getUserProvider()?.fetchUsersWithoutProfile(loaded.map { it.userId }) { show() }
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

    private fun toggle(v: View, userId: String) {
        if (!selected.remove(userId)) selected.add(userId)
        show()
        val selection = selected.toMutableList()
        if (query.isEmpty()) {
            settings.selectedListener?.onContactSelectedChanged(v, selection)
        } else {
            settings.selectedListener?.onSearchSelectedResult(selection)
        }
    }

    private fun show() {
        val contacts = users.map { user ->
            ChatUIKitListRow(
                user.userId,
                ChatUIKitClient.getUserProvider()?.getSyncUser(user.userId)?.getRemarkOrName() ?: user.userId,
                checked = if (selectable) user.userId in selected else null,
            )
        }.filter { query.isEmpty() || it.title.contains(query, true) || it.id.contains(query, true) }
            .sortedBy { it.title.lowercase() }
        if (selectable) {
            list?.show(contacts)
            return
        }
        // The kit counts the requests that the SDK's contact listener reported; the stand-in reads them from the IM server stand-in.
        val pending = EMClient.getInstance().currentUser?.let { EMServerStandIn.getInstance().getFriendRequests(it).size } ?: 0
        list?.show(listOf(ChatUIKitListRow(NEW_REQUESTS, "新的请求", count = pending)) + contacts)
    }

    companion object {
        /** The title bar's add-contact action (when the app gives no menu of its own). */
        const val ACTION_ADD_CONTACT = 1

        private const val NEW_REQUESTS = "\u0000new_requests"
    }
}

/** The views of the kit's contact list: the list. */
class ChatUIKitContactsListBinding internal constructor(val listContact: ChatUIKitContactListLayout)

/** The contact list of the kit's contact list screen. */
class ChatUIKitContactListLayout internal constructor(private val adapter: ChatUIKitContactListAdapter) {
    fun getListAdapter(): ChatUIKitContactListAdapter? = adapter
}

/** The adapter of a contact list: [setSelectedMembers] ticks exactly those ids (in a selection list). */
class ChatUIKitContactListAdapter internal constructor(private val onSelected: (MutableList<String>) -> Unit) {
    fun setSelectedMembers(members: MutableList<String>) = onSelected(members.toMutableList())
}
