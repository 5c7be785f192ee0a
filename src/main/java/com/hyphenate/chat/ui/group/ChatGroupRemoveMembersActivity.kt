/*
 * Lets the user pick members of a group and remove them from it. onCreate reads the group id from
 * the launching intent, wires the back and done buttons, attaches a selection adapter, then starts
 * loading candidates. Loading runs on the IO dispatcher, merges admin ids with members fetched
 * from the service, and hands the result to the adapter on the main thread. Submitting removes the
 * selected ids and, on success, returns RESULT_OK to the caller and closes.
 */
package com.hyphenate.chat.ui.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ActivityGroupRemoveMembersBinding
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.common.extensions.toUser
import com.hyphenate.easeui.model.ChatUIKitProfile
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.repository.ChatUIKitGroupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatGroupRemoveMembersActivity : ChatUIKitBaseActivity<ActivityGroupRemoveMembersBinding>() {

    private var groupId: String = ""
    private lateinit var adapter: GroupMemberSelectAdapter

    companion object {
        private const val EXTRA_GROUP_ID = "extra_group_id"

        /**
         * Builds the launch intent; onCreate finishes at once if this extra is missing or empty.
         */
        fun createIntent(context: Context, groupId: String): Intent {
            return Intent(context, ChatGroupRemoveMembersActivity::class.java)
                .putExtra("extra_group_id", groupId)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityGroupRemoveMembersBinding {
        return ActivityGroupRemoveMembersBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        // Leaving before the adapter is created is fine, since only the listeners set below reach
        // it.
        if (groupId.isEmpty()) {
            finish()
            return
        }
        binding.iconBack.setOnClickListener { finish() }
        binding.btnDone.setOnClickListener { submitRemoveMembers() }
        // The callback receives the current selection; the done button is enabled and fully opaque
        // only while it is non-empty.
        adapter = GroupMemberSelectAdapter { selected ->
            val any = selected.isNotEmpty()
            binding.btnDone.isEnabled = any
            binding.btnDone.alpha = if (any) 1f else 0.5f
        }
        binding.rvMembers.layoutManager = LinearLayoutManager(mContext)
        binding.rvMembers.adapter = adapter
        // Starts disabled and dimmed because nothing is selected until the adapter callback fires.
        binding.btnDone.isEnabled = false
        binding.btnDone.alpha = 0.5f
        loadRemovableMembers()
    }

    /**
     * 合并管理员与 [ChatUIKitGroupRepository.fetGroupMemberFromService] 返回的成员作为候选，排除群主和当前用户。
     */
    private fun loadRemovableMembers() {
        lifecycleScope.launch {
            var memberLoadError: Throwable? = null
            val members = withContext(Dispatchers.IO) {
                val repo = ChatUIKitGroupRepository()
                // Prefers fresh details from the repository; if that throws or yields null, it
                // falls back to the locally cached group. If that is null too, owner is empty and
                // there are no admins.
                val group = runCatching { repo.fetchGroupDetails(groupId) }.getOrNull()
                    ?: EMClient.getInstance().groupManager().getGroup(groupId)
                val me = EMClient.getInstance().currentUser?.trim() ?: ""
                val owner = group?.owner?.trim().orEmpty()
                val adminIds = group?.adminList?.filter { !it.isNullOrBlank() } ?: emptyList()
                // A failed member fetch does not abort loading: the error is kept, the admin-only
                // list is still submitted, and the message is shown afterwards.
                val fromMemberApi = runCatching {
                    repo.fetGroupMemberFromService(groupId)
                }.getOrElse { memberLoadError = it; emptyList() }
                val merged = mutableListOf<ChatUIKitUser>()
                // Admins are added first and seen keeps each id's first occurrence, so duplicates
                // collapse to the admin entry. Example: admins [a], service [b, a, me], owner o
                // gives [a, b].
                val seen = LinkedHashSet<String>()
                adminIds.forEach { id ->
                    if (id.isBlank() || id == owner || id == me) return@forEach
                    if (seen.add(id)) merged.add(toUikitUser(groupId, id))
                }
                fromMemberApi.forEach { user ->
                    val id = user.userId
                    if (id.isNotBlank() && id != owner && id != me && seen.add(id)) {
                        merged.add(user)
                    }
                }
                merged
            }
            adapter.submit(members)
            memberLoadError?.let {
                showToast(it.message ?: getString(R.string.group_mgmt_operation_failed))
            }
        }
    }

    internal fun toUikitUser(groupId: String, userId: String): ChatUIKitUser {
        // Uses the cached group-member profile when present, otherwise a user carrying only the
        // id.
        return ChatUIKitProfile.getGroupMember(groupId, userId)?.toUser() ?: ChatUIKitUser(userId)
    }

    private fun submitRemoveMembers() {
        val ids = adapter.getSelectedIds()
        if (ids.isEmpty()) {
            showToast(R.string.group_members_select_none)
            return
        }
        // Disabled while the request runs to block repeated submits; it is re-enabled only on
        // failure.
        binding.btnDone.isEnabled = false
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    EMClient.getInstance().groupManager().removeUsersFromGroup(groupId, ArrayList(ids))
                }
            }.onSuccess {
                // Lets the launching screen know members were removed.
                setResult(Activity.RESULT_OK)
                finish()
            }.onFailure {
                showToast(it.message ?: getString(R.string.group_mgmt_operation_failed))
                binding.btnDone.isEnabled = true
                binding.btnDone.alpha = 1f
            }
        }
    }
}
