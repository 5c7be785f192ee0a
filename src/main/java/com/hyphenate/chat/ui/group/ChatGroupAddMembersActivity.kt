/*
 * Lets the user pick contacts to invite into one group. onCreate reads the group id from the
 * intent and finishes at once if it is missing, ties the done button to the selection, then loads
 * data off the main thread. The owner, admins and service-fetched members form the set of existing
 * ids, and the contact list is loaded alongside it. submitAddMembers drops ids already in that set
 * before calling addUsersToGroup, then returns RESULT_OK and closes, or shows the error and
 * re-enables the button.
 */
package com.hyphenate.chat.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ActivityGroupAddMembersBinding
import com.hyphenate.chat.repository.ChatContactRepository
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.repository.ChatUIKitGroupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 邀请成员：多选好友加入群聊。
 */
class ChatGroupAddMembersActivity : ChatUIKitBaseActivity<ActivityGroupAddMembersBinding>() {

    companion object {
        private const val EXTRA_GROUP_ID = "extra_group_id"

        /**
         * Callers should open this screen through this builder, because onCreate finishes
         * immediately when the group id extra is absent.
         */
        fun createIntent(context: Context, groupId: String): Intent =
            Intent(context, ChatGroupAddMembersActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId)
    }

    private var groupId: String = ""
    /**
     * Stays empty until loading finishes, so a submit made before then filters out nothing.
     */
    private var existingMemberIds: Set<String> = emptySet()
    private lateinit var adapter: GroupMemberSelectAdapter

    override fun getViewBinding(inflater: LayoutInflater): ActivityGroupAddMembersBinding {
        return ActivityGroupAddMembersBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gid = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        groupId = gid
        if (gid.isEmpty()) {
            finish()
            return
        }
        binding.iconBack.setOnClickListener { finish() }
        binding.btnDone.setOnClickListener { submitAddMembers() }
        // Called with the current selection, it disables the done button and dims it to 0.5 alpha
        // whenever that selection is empty.
        adapter = GroupMemberSelectAdapter { selected ->
            val empty = selected.isEmpty()
            binding.btnDone.isEnabled = !empty
            binding.btnDone.alpha = if (!empty) 1f else 0.5f
        }
        binding.rvMembers.layoutManager = LinearLayoutManager(mContext)
        binding.rvMembers.adapter = adapter
        // Starts in the empty-selection state because nothing is selected yet.
        binding.btnDone.isEnabled = false
        binding.btnDone.alpha = 0.5f
        loadInviteCandidates()
    }

    private fun loadInviteCandidates() {
        lifecycleScope.launch {
            var loadError: Throwable? = null
            // If a group lookup fails it yields null or empty and is ignored, so the existing set
            // may be incomplete; only a failed contact load is reported, through loadError.
            val (contacts, existingIds) = withContext(Dispatchers.IO) {
                val groupRepo = ChatUIKitGroupRepository()
                val detail = runCatching { groupRepo.fetchGroupDetails(groupId) }.getOrNull()
                val owner = detail?.owner?.trim().orEmpty()
                val admins = detail?.adminList?.filter { !it.isNullOrBlank() } ?: emptyList()
                val onlineUsers = runCatching { groupRepo.fetGroupMemberFromService(groupId) }.getOrNull().orEmpty()
                // Blank ids are skipped, and using a set means an owner who is also listed as a
                // member appears once.
                val ids = buildSet {
                    if (owner.isNotEmpty()) add(owner)
                    addAll(admins)
                    onlineUsers.forEach { u ->
                        if (u.userId.isNotBlank()) add(u.userId)
                    }
                }
                val list = runCatching {
                    ChatContactRepository().loadData()
                }.getOrElse { e ->
                    loadError = e
                    emptyList()
                }
                list to ids
            }
            existingMemberIds = existingIds
            // Gives the adapter the existing ids along with the label text to use for contacts
            // already in the group.
            adapter.submit(contacts, existingMemberIds, getString(R.string.group_member_already_in_group))
            loadError?.let { e ->
                showToast(e.message ?: getString(R.string.group_mgmt_operation_failed))
            }
        }
    }

    private fun submitAddMembers() {
        val selected = adapter.getSelectedIds()
        if (selected.isEmpty()) {
            showToast(R.string.group_members_select_none)
            return
        }
        // For example, selected [a, b, b] with existing {b} gives toAdd [a].
        val toAdd = selected.filterNot { existingMemberIds.contains(it) }.distinct()
        if (toAdd.isEmpty()) {
            showToast(R.string.group_members_add_all_exists)
            return
        }
        // Disabled so the call cannot be submitted twice while it runs; the failure path restores
        // both the enabled state and full alpha.
        binding.btnDone.isEnabled = false
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    EMClient.getInstance().groupManager().addUsersToGroup(groupId, toAdd.toTypedArray())
                }
            }.onSuccess {
                setResult(android.app.Activity.RESULT_OK)
                finish()
            }.onFailure { e ->
                showToast(e.message ?: getString(R.string.group_mgmt_operation_failed))
                binding.btnDone.isEnabled = true
                binding.btnDone.alpha = 1f
            }
        }
    }
}
