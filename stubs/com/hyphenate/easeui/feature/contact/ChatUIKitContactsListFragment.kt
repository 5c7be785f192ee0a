// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.contact

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.hyphenate.easeui.base.ChatUIKitBaseFragment
import com.hyphenate.easeui.common.enums.ChatUIKitListViewType
import com.hyphenate.easeui.feature.search.ChatUIKitSearchType
import com.hyphenate.easeui.interfaces.OnContactSelectedListener
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.model.nickname
import com.hyphenate.easeui.repository.ChatUIKitContactListRepository
import com.hyphenate.easeui.widget.ChatUIKitTitleBar
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.launch

/** The views of the kit's contact list: a title bar (shown if asked for), a search field (idem) and the list. */
class ChatUIKitContactsListBinding(
    private val root: LinearLayout,
    val titleContact: ChatUIKitTitleBar,
    val searchBar: EditText,
    val listContact: ChatUIKitContactListLayout,
) : ViewBinding {
    override fun getRoot(): View = root
}

/**
 * The kit's contact list: the current user's contacts by name (else id), sorted, reloaded when shown. As a
 * selecting list (LIST_SELECT_CONTACT) each row has a check box; [getSelectedMembers] holds the checked
 * ids and the OnContactSelectedListener hears of each change. The search field filters the rows by name or id.
 */
open class ChatUIKitContactsListFragment : ChatUIKitBaseFragment<ChatUIKitContactsListBinding>() {
    private val repository = ChatUIKitContactListRepository()
    private val selectedMembers = mutableListOf<String>()
    private var users: List<ChatUIKitUser> = emptyList()
    private var contactSelectedListener: OnContactSelectedListener? = null

    class Builder {
        private val args = Bundle()
        private var customFragment: ChatUIKitContactsListFragment? = null
        private var contactSelectedListener: OnContactSelectedListener? = null

        fun useTitleBar(use: Boolean) = apply { args.putBoolean(KEY_USE_TITLE_BAR, use) }
        fun setTitleBarTitle(title: String?) = apply { args.putString(KEY_TITLE, title) }
        fun useSearchBar(use: Boolean) = apply { args.putBoolean(KEY_USE_SEARCH, use) }
        fun setSearchType(type: ChatUIKitSearchType) = apply { args.putSerializable(KEY_SEARCH_TYPE, type) }
        fun setListViewType(type: ChatUIKitListViewType) = apply { args.putSerializable(KEY_VIEW_TYPE, type) }

        /** Kept for the builder's API; this list shows no letter index. */
        fun setSideBarVisible(visible: Boolean) = apply { args.putBoolean(KEY_SIDE_BAR, visible) }
        fun setOnContactSelectedListener(listener: OnContactSelectedListener?) = apply { contactSelectedListener = listener }

        /** Builds [fragment] (a subclass) instead of a plain list. */
        fun setCustomFragment(fragment: ChatUIKitContactsListFragment?) = apply { customFragment = fragment }

        fun build(): ChatUIKitContactsListFragment = (customFragment ?: ChatUIKitContactsListFragment()).also {
            it.arguments = Bundle(args)
            it.contactSelectedListener = contactSelectedListener
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ChatUIKitContactsListBinding {
        val ctx = inflater.context
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        val title = ChatUIKitTitleBar(ctx).apply { navigationIcon = null }
        val search = EditText(ctx).apply { setSingleLine() }
        val list = ChatUIKitContactListLayout(ctx)
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(search, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return ChatUIKitContactsListBinding(root, title, search, list)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val b = binding ?: return
        val args = arguments ?: Bundle()
        b.titleContact.visibility = if (args.getBoolean(KEY_USE_TITLE_BAR)) View.VISIBLE else View.GONE
        b.titleContact.title = args.getString(KEY_TITLE)
        b.searchBar.visibility = if (args.getBoolean(KEY_USE_SEARCH)) View.VISIBLE else View.GONE
        b.searchBar.hint = mContext.getString(android.R.string.search_go)
        b.listContact.adapter = ChatUIKitContactListAdapter(isSelecting()) { view, userId ->
            if (!selectedMembers.remove(userId)) selectedMembers.add(userId)
            binding?.listContact?.getListAdapter()?.notifyDataSetChanged()
            contactSelectedListener?.onContactSelectedChanged(view, selectedMembers)
        }.also { it.setSelectedMembers(selectedMembers) }
    }

    override fun initListener() {
        binding?.searchBar?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = showUsers()
        })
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

    /** The ids checked in a selecting list (the list itself: changes show after the adapter is told). */
    fun getSelectedMembers(): MutableList<String> = selectedMembers

    /** Shows the contacts just loaded. */
    open fun loadContactListSuccess(userList: MutableList<ChatUIKitUser>) {
        users = userList
        showUsers()
    }

    private fun showUsers() {
        val query = binding?.searchBar?.text?.toString()?.trim()?.lowercase().orEmpty()
        val shown = users.sortedBy { it.nickname.lowercase() }
            .filter { query.isEmpty() || it.nickname.lowercase().contains(query) || it.userId.lowercase().contains(query) }
        binding?.listContact?.getListAdapter()?.setData(shown)
    }

    private fun isSelecting(): Boolean =
        arguments?.getSerializable(KEY_VIEW_TYPE) == ChatUIKitListViewType.LIST_SELECT_CONTACT

    private companion object {
        const val KEY_USE_TITLE_BAR = "key_use_title_bar"
        const val KEY_TITLE = "key_title"
        const val KEY_USE_SEARCH = "key_use_search"
        const val KEY_SEARCH_TYPE = "key_search_type"
        const val KEY_VIEW_TYPE = "key_view_type"
        const val KEY_SIDE_BAR = "key_side_bar"
    }
}
