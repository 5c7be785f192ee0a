/*
 * Lets the user choose contacts for a broadcast and then opens the compose screen with them. A
 * contacts-list fragment in select-contact mode, with search, is embedded in the activity, and its
 * two selection callbacks replace a local list of user ids. The Next button is enabled and fully
 * opaque only while that list is non-empty. Next passes a copy of the ids to
 * ChatBroadcastComposeActivity and finishes this activity.
 */
package com.hyphenate.chat.ui.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ActivityBroadcastFriendSelectBinding
import com.hyphenate.chat.ui.chat.ChatBroadcastComposeActivity
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.enums.ChatUIKitListViewType
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.feature.contact.ChatUIKitContactsListFragment
import com.hyphenate.easeui.feature.search.ChatUIKitSearchType
import com.hyphenate.easeui.interfaces.OnContactSelectedListener

class ChatBroadcastFriendSelectActivity : ChatUIKitBaseActivity<ActivityBroadcastFriendSelectBinding>() {

    /**
     * Holds the latest selection reported by the fragment and is the only source onNext and
     * refreshNextActionState read.
     */
    private var selectedUserIds: MutableList<String> = mutableListOf()

    override fun getViewBinding(inflater: LayoutInflater): ActivityBroadcastFriendSelectBinding {
        return ActivityBroadcastFriendSelectBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.iconBack.setOnClickListener { finish() }
        binding.btnNext.setOnClickListener { onNext() }
        // Runs before any callback arrives, so Next starts disabled and dimmed with an empty
        // selection.
        refreshNextActionState()

        // The fragment is replaced on every creation, including recreation, so the attached
        // fragment always reports selection changes to this activity instance.
        run {
            val fragment = ChatUIKitContactsListFragment.Builder()
                .setListViewType(ChatUIKitListViewType.LIST_SELECT_CONTACT)
                .useTitleBar(false)
                .setSideBarVisible(true)
                .useSearchBar(true)
                .setSearchType(ChatUIKitSearchType.SELECT_USER)
                .setOnContactSelectedListener(object : OnContactSelectedListener {
                    override fun onContactSelectedChanged(v: View, selectedMembers: MutableList<String>) {
                        // A fresh copy is stored, so later changes the fragment makes to its own
                        // list do not alter this selection.
                        selectedUserIds = selectedMembers.toMutableList()
                        refreshNextActionState()
                    }

                    // Selections made through the search bar replace the list the same way as list
                    // taps do.
                    override fun onSearchSelectedResult(selectedMembers: MutableList<String>) {
                        selectedUserIds = selectedMembers.toMutableList()
                        refreshNextActionState()
                    }
                })
                .build()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, TAG_FRAGMENT)
                .commit()
        }
    }

    private fun onNext() {
        // Guards the click path as well, in case Next is pressed while the list is empty.
        if (selectedUserIds.isEmpty()) {
            showToast(R.string.broadcast_select_none)
            return
        }
        // The ids go out as a new ArrayList, so the compose screen gets its own list.
        ChatBroadcastComposeActivity.actionStart(mContext, ArrayList(selectedUserIds), false)
        finish()
    }

    private fun refreshNextActionState() {
        val enabled = selectedUserIds.isNotEmpty()
        binding.btnNext.isEnabled = enabled
        // Half opacity marks the button as disabled whenever the selection is empty.
        binding.btnNext.alpha = if (enabled) 1f else 0.5f
    }

    companion object {
        private const val TAG_FRAGMENT = "broadcast_select_contacts"
    }
}
