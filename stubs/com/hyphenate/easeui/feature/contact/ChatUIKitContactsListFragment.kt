// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.hyphenate.easeui.widget.ChatUIKitTwoLineList
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.launch

/**
 * The kit's contact list: the current user's contacts by name (else id), sorted. Reloads when shown.
 * As a selection list (LIST_SELECT_CONTACT) a tap ticks or unticks a contact and the
 * OnContactSelectedListener hears the picked ones.
 */
open class ChatUIKitContactsListFragment : Fragment() {
    private var list: ChatUIKitTwoLineList? = null
    private val repository = ChatUIKitContactListRepository()
    private var users: List<ChatUIKitUser> = emptyList()
    private val selected = linkedSetOf<String>()
    private var selectedListener: OnContactSelectedListener? = null

    private val selectable: Boolean
        get() = arguments?.getString(KEY_LIST_VIEW_TYPE) == ChatUIKitListViewType.LIST_SELECT_CONTACT.name

    class Builder {
        private val args = Bundle()
        private var selectedListener: OnContactSelectedListener? = null

        fun setListViewType(type: ChatUIKitListViewType) = apply { args.putString(KEY_LIST_VIEW_TYPE, type.name) }
        fun useTitleBar(use: Boolean) = apply { args.putBoolean("key_use_title", use) }
        fun setSideBarVisible(visible: Boolean) = apply { args.putBoolean("key_sidebar_visible", visible) }
        fun useSearchBar(use: Boolean) = apply { args.putBoolean("key_use_search", use) }
        fun setSearchType(type: ChatUIKitSearchType) = apply { args.putString("key_search_type", type.name) }
        fun setOnContactSelectedListener(listener: OnContactSelectedListener) = apply { selectedListener = listener }

        fun build(): ChatUIKitContactsListFragment = ChatUIKitContactsListFragment().also {
            it.arguments = args
            it.selectedListener = selectedListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ChatUIKitTwoLineList(inflater.context).also { view ->
            list = view
            view.onRowClick = { v, row ->
                if (selectable) {
                    if (!selected.remove(row.id)) selected.add(row.id)
                    show()
                    selectedListener?.onContactSelectedChanged(v, selected.toMutableList())
                }
            }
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
        users = userList
        show()
    }

    private fun show() {
        val rows = users.map { user ->
            ChatUIKitListRow(
                user.userId,
                ChatUIKitClient.getUserProvider()?.getSyncUser(user.userId)?.getRemarkOrName() ?: user.userId,
                checked = if (selectable) user.userId in selected else null,
            )
        }
        list?.show(rows.sortedBy { it.title.lowercase() })
    }

    private companion object {
        const val KEY_LIST_VIEW_TYPE = "key_list_view_type"
    }
}
