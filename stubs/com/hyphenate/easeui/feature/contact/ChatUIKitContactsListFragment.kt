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
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.common.enums.ChatUIKitListViewType
import com.hyphenate.easeui.feature.search.ChatUIKitSearchType
import com.hyphenate.easeui.interfaces.OnContactSelectedListener
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.provider.getSyncUser
import com.hyphenate.easeui.repository.ChatUIKitContactListRepository
import com.hyphenate.easeui.widget.ChatUIKitListRow
import com.hyphenate.easeui.widget.ChatUIKitTitleBar
import com.hyphenate.easeui.widget.ChatUIKitTwoLineList
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.launch

/**
 * The kit's contact list: the current user's contacts by name (else id), sorted. Reloads when shown.
 * Built by [Builder]: optionally under a title bar (title, menu), with a search field that filters
 * by name or id, and as a selecting list (LIST_SELECT_CONTACT: a tap toggles a contact's check box,
 * the listener hears the whole selection).
 */
open class ChatUIKitContactsListFragment : Fragment() {
    private var list: ChatUIKitTwoLineList? = null
    private val repository = ChatUIKitContactListRepository()
    private var settings = Builder()
    private var rows: List<ChatUIKitListRow> = emptyList()
    private var query = ""
    private val selectedMembers = mutableListOf<String>()

    class Builder {
        internal var listViewType = ChatUIKitListViewType.LIST_CONTACT
        internal var useTitleBar = false
        internal var title: String? = null
        internal var menuRes = 0
        internal var menuListener: ((MenuItem) -> Boolean)? = null
        internal var useSearchBar = false
        internal var selectedListener: OnContactSelectedListener? = null

        fun setListViewType(type: ChatUIKitListViewType) = apply { listViewType = type }

        fun useTitleBar(use: Boolean) = apply { useTitleBar = use }

        fun setTitleBarTitle(title: String?) = apply { this.title = title }

        /** The title bar's menu and who hears its taps. */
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

        fun build(): ChatUIKitContactsListFragment = ChatUIKitContactsListFragment().also { it.settings = this }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (settings.useTitleBar) {
            root.addView(ChatUIKitTitleBar(context).apply {
                navigationIcon = null
                title = settings.title
                if (settings.menuRes != 0) inflateMenu(settings.menuRes)
                setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener { settings.menuListener?.invoke(it) ?: false })
            })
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
        val contacts = ChatUIKitTwoLineList(context).also { list = it }
        contacts.onRowClick = { v, row -> if (settings.listViewType == ChatUIKitListViewType.LIST_SELECT_CONTACT) toggle(v, row.id) }
        root.addView(contacts, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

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
        rows = userList.map { user ->
            ChatUIKitListRow(user.userId, ChatUIKitClient.getUserProvider()?.getSyncUser(user.userId)?.getRemarkOrName() ?: user.userId)
        }.sortedBy { it.title.lowercase() }
        show()
    }

    private fun toggle(v: View, userId: String) {
        if (!selectedMembers.remove(userId)) selectedMembers.add(userId)
        show()
        val selection = selectedMembers.toMutableList()
        if (query.isEmpty()) {
            settings.selectedListener?.onContactSelectedChanged(v, selection)
        } else {
            settings.selectedListener?.onSearchSelectedResult(selection)
        }
    }

    private fun show() {
        val selecting = settings.listViewType == ChatUIKitListViewType.LIST_SELECT_CONTACT
        list?.show(rows.filter { query.isEmpty() || it.title.contains(query, true) || it.id.contains(query, true) }
            .map { if (selecting) ChatUIKitListRow(it.id, it.title, checked = it.id in selectedMembers) else it })
    }
}
