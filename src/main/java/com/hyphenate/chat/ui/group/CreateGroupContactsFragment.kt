/*
 * Keeps a deduplicated list of ids to preselect and copies it into the contact list's selection
 * once both the view binding and the list adapter exist, trying again after each successful
 * contact load.
 */
package com.hyphenate.chat.ui.group

import com.hyphenate.easeui.feature.contact.ChatUIKitContactsListFragment
import com.hyphenate.easeui.model.ChatUIKitUser

/**
 * 建群联系人列表：列表适配器就绪后（设置预选或联系人加载完成时）应用待预选的成员。
 */
class CreateGroupContactsFragment : ChatUIKitContactsListFragment() {

    private var pendingPreselect: List<String>? = null

    fun setPendingPreselect(ids: List<String>) {
        pendingPreselect = ids.distinct()
        tryApplyPreselect()
    }

    private fun tryApplyPreselect() {
        val ids = pendingPreselect ?: return
        val binding = binding ?: return
        val adapter = binding.listContact.getListAdapter() ?: return
        // Clearing first makes the preselect replace any earlier selection; pendingPreselect is
        // never reset here, so every later successful load applies it again.
        getSelectedMembers().clear()
        for (id in ids) {
            if (id !in getSelectedMembers()) {
                getSelectedMembers().add(id)
            }
        }
        adapter.setSelectedMembers(getSelectedMembers())
    }

    override fun loadContactListSuccess(userList: MutableList<ChatUIKitUser>) {
        super.loadContactListSuccess(userList)
        tryApplyPreselect()
    }
}
